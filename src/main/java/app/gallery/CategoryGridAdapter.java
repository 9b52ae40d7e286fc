/*
 * Binds image items to square grid tiles for any category. Each bind reads a MyPREFERENCES boolean
 * keyed by the item's link to decide the badge, shows the spinner, loads the link with Glide
 * through the listener from progressListener, and sets the tap handler from clickListener.
 * newHolder, clickListener and progressListener are hooks a subclass can override to swap the
 * holder and the two listeners while the binding steps stay the same.
 */
package app.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.ScrollableTabsActivity;

import java.util.ArrayList;
import java.util.List;

import model.ImageItem;

/**
 * Grid of the frames of any category, built like CuteGridAdapter: a square tile with a spinner and a
 * badge on pro frames not yet unlocked. A tap opens the frame with its own category's position.
 */
public class CategoryGridAdapter extends RecyclerView.Adapter {
    public final List<ImageItem> items;
    public final Context context;

    public CategoryGridAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    protected TileViewHolder newHolder(View view) {
        return new TileViewHolder(view);
    }

    /**
     * By default the frame opens through FrameClickListener, which gets the same list and the
     * position from this bind.
     */
    protected View.OnClickListener clickListener(int position) {
        return new FrameClickListener(context, items, position);
    }

    protected RequestListener<Drawable> progressListener(TileViewHolder holder) {
        return new FrameProgressListener(holder.progressBar);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return newHolder(LayoutInflater.from(context).inflate(R.layout.pixabay_items_grid, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TileViewHolder holder = (TileViewHolder) viewHolder;
        ImageItem item = items.get(position);
        // A link that was never stored reads as false, so a pro item shows the badge until a true
        // entry exists for its link.
        boolean unlocked = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getBoolean(item.link, false);
        // Both outcomes set the visibility, so a reused holder never keeps an earlier item's
        // badge.
        holder.imgNew.setVisibility(item.isPro && !unlocked ? View.VISIBLE : View.GONE);
        // Shown on every bind before the load is queued, because a recycled holder may have it
        // hidden.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(item.link).listener(progressListener(holder)).into(holder.borderImage);
        holder.clickArea.setOnClickListener(clickListener(position));
        // The tile side is the screen width divided by 4.8 and truncated, for example 1440 / 4.8 =
        // 300 px.
        int dimen = (int) (ScrollableTabsActivity.screenWidth / 4.8);
        holder.gradientLayout.getLayoutParams().height = dimen;
        holder.gradientLayout.getLayoutParams().width = dimen;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TileViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout gradientLayout;
        public final View clickArea;
        public final ImageView borderImage;
        public final ProgressBar progressBar;
        public final AppCompatImageView imgNew;

        public TileViewHolder(View view) {
            super(view);
            this.imgNew = view.findViewById(R.id.img_new);
            this.progressBar = view.findViewById(R.id.progres);
            this.clickArea = view.findViewById(R.id.click);
            this.gradientLayout = view.findViewById(R.id.rel_gradiant);
            this.borderImage = view.findViewById(R.id.imgItemBorder);
        }
    }
}
