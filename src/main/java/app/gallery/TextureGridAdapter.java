/*
 * Shows ImageItem rows as square grid tiles. onCreateViewHolder inflates pixabay_items_grid into a
 * TextureViewHolder. onBindViewHolder sets the badge, queues a Glide load of the item's link with
 * a TextureProgressListener attached, and gives the tile a TextureClickListener for its index. The
 * list and context passed to the constructor are read on every bind and stay reachable through the
 * public fields.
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

public final class TextureGridAdapter extends RecyclerView.Adapter {
    public final List<ImageItem> items;
    public final Context context;

    /**
     * Stores the caller's list itself, not a copy. The raw ArrayList is unchecked, so an element
     * that is not an ImageItem throws ClassCastException only when its row is bound.
     */
    public TextureGridAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TextureViewHolder(LayoutInflater.from(this.context).inflate(R.layout.pixabay_items_grid, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        TextureViewHolder holder = (TextureViewHolder) viewHolder;

        // The flag is read from MyPREFERENCES under the item's link, false when absent. Only a pro
        // item without a true flag shows the badge. For example, isPro with no key gives VISIBLE,
        // isPro with true stored gives GONE, and a non-pro item gives GONE. Every branch sets
        // visibility since recycled holders keep old state.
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
        holder.progressBar.setVisibility(View.VISIBLE);
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.context);
        requestManager.applyDefaultRequestOptions(imageOptions);

        // Glide ties the request to borderImage, so binding a reused holder cancels its earlier
        // load.
        requestManager.load(this.items.get(i).link.toString()).listener(new TextureProgressListener(holder)).into(holder.borderImage);
        holder.clickArea.setOnClickListener(new TextureClickListener(this, i));

        // The side is a truncated share of the screen width: 1080 / 4.8 = 225 px. A screenWidth of
        // 0 gives tiles of size 0.
        int dimen = (int) (ScrollableTabsActivity.screenWidth / 4.8);
        holder.gradientLayout.getLayoutParams().height = dimen;
        holder.gradientLayout.getLayoutParams().width = dimen;
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Holds one tile's views, looked up once per inflation. A missing id leaves a null field, and
     * binding then throws.
     */
    public final class TextureViewHolder extends RecyclerView.ViewHolder {


        public final RelativeLayout gradientLayout;
        public final View clickArea;
        public final ImageView borderImage;
        public final ProgressBar progressBar;
        public final AppCompatImageView imgNew;

        public TextureViewHolder(View view) {
            super(view);
            this.imgNew = view.findViewById(R.id.img_new);
            this.progressBar = view.findViewById(R.id.progres);
            this.clickArea = view.findViewById(R.id.click);
            this.gradientLayout = view.findViewById(R.id.rel_gradiant);
            this.borderImage = view.findViewById(R.id.imgItemBorder);
        }
    }
}
