/*
 * Shows ImageItem rows as square grid tiles. onCreateViewHolder inflates pixabay_items_grid into a
 * BasicViewHolder. onBindViewHolder then sets the tile's badge, queues a Glide load of the item's
 * link with a BasicProgressListener attached, and gives the tile a BasicClickListener for its
 * index. The list and context passed to the constructor are read on every bind, and the click
 * listener reaches them through the public fields.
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

public final class BasicGridAdapter extends RecyclerView.Adapter {
    public final List<ImageItem> items;
    public final Context context;

    /**
     * Keeps the caller's list itself, not a copy. The raw ArrayList is unchecked, so an element
     * that is not an ImageItem fails with ClassCastException only when its row is bound.
     */
    public BasicGridAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BasicViewHolder(LayoutInflater.from(this.context).inflate(R.layout.pixabay_items_grid, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        BasicViewHolder holder = (BasicViewHolder) viewHolder;

        // The flag is read from MyPREFERENCES under the item's link and is false when absent. The
        // badge shows only for a pro item whose flag is not true; a non-pro item hides it whatever
        // is stored. Every branch sets visibility because a recycled holder keeps the state of its
        // last row.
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

        // Glide ties the request to borderImage, so a new load on a recycled holder cancels the
        // earlier one.
        requestManager.load(this.items.get(i).link.toString()).listener(new BasicProgressListener(holder)).into(holder.borderImage);
        holder.clickArea.setOnClickListener(new BasicClickListener(this, i));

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
     * Holds the views of one inflated tile, looked up once. Each id must exist in the layout, or
     * its field is null and binding throws.
     */
    public final class BasicViewHolder extends RecyclerView.ViewHolder {


        public final RelativeLayout gradientLayout;
        public final View clickArea;
        public final ImageView borderImage;
        public final ProgressBar progressBar;
        public final AppCompatImageView imgNew;

        public BasicViewHolder(View view) {
            super(view);
            this.imgNew = view.findViewById(R.id.img_new);
            this.progressBar = view.findViewById(R.id.progres);
            this.clickArea = view.findViewById(R.id.click);
            this.gradientLayout = view.findViewById(R.id.rel_gradiant);
            this.borderImage = view.findViewById(R.id.imgItemBorder);
        }
    }
}
