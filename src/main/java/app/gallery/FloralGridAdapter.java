/*
 * Shows ImageItem rows as square tiles for the category that FloralClickListener opens as number
 * 5. A bind sets the badge from isPro and a stored flag, and queues a Glide load of the link with
 * a FloralProgressListener attached. It also sets a click listener for the index. The list and
 * context given to the constructor are shared with the click listener through the public fields.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import model.ImageItem;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.ScrollableTabsActivity;

import java.util.ArrayList;
import java.util.List;

public final class FloralGridAdapter extends RecyclerView.Adapter {
    public final List<ImageItem> items;
    public final Context context;

    /**
     * Stores the caller's list rather than a copy. Because the type is raw, an element that is not
     * an ImageItem only fails, with ClassCastException, when its row binds.
     */
    public FloralGridAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FloralViewHolder(LayoutInflater.from(this.context).inflate(R.layout.pixabay_items_grid, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        FloralViewHolder holder = (FloralViewHolder) viewHolder;


        // The badge of a pro item hides once MyPREFERENCES holds true under its link, and a
        // missing key reads as false. For example, isPro with no key gives VISIBLE, and a non-pro
        // item gives GONE whatever is stored. All branches set visibility since holders are
        // recycled.
        Boolean isPro_obj = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getBoolean(items.get(i).link, false);
        if (items.get(i).isPro) {
            if (isPro_obj) {
                holder.imgNew.setVisibility(View.GONE);
            } else {
                holder.imgNew.setVisibility(View.VISIBLE);
            }
        } else {
            holder.imgNew.setVisibility(View.GONE);
        }
        com.bumptech.glide.request.RequestOptions imageOptions = new com.bumptech.glide.request.RequestOptions();
        // Shown before the load is queued. FloralProgressListener hides it again for this holder.
        holder.progressBar.setVisibility(View.VISIBLE);
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.context);
        requestManager.applyDefaultRequestOptions(imageOptions);


        // Targeting borderImage makes Glide cancel the earlier load on that view when a holder is
        // reused.
        requestManager.load(this.items.get(i).link.toString()).listener(new FloralProgressListener(holder)).into(holder.borderImage);


        holder.clickArea.setOnClickListener(new FloralClickListener(this, i));

        // 1080 / 4.8 = 225 px per side, truncated by the cast. A screenWidth of 0 yields 0-size
        // tiles.
        int dimen = (int) (ScrollableTabsActivity.screenWidth / 4.8);
        holder.gradientLayout.getLayoutParams().height = dimen;
        holder.gradientLayout.getLayoutParams().width = dimen;
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Caches one tile's views from a single lookup. If an id is missing from the layout, its field
     * is null and binding throws.
     */
    public final class FloralViewHolder extends RecyclerView.ViewHolder {


        public final RelativeLayout gradientLayout;


        public final View clickArea;
        public final ImageView borderImage;
        public final ProgressBar progressBar;
        public final AppCompatImageView imgNew;

        public FloralViewHolder(View view) {
            super(view);
            this.imgNew = view.findViewById(R.id.img_new);
            this.progressBar = view.findViewById(R.id.progres);
            this.clickArea = view.findViewById(R.id.click);
            this.gradientLayout = view.findViewById(R.id.rel_gradiant);
            this.borderImage = view.findViewById(R.id.imgItemBorder);
        }
    }
}
