package app.gallery;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Hides the spinner of one GridAdapter1 holder, fixed when the listener is made, once the load
 * reports back.
 */
public final class GlideProgressListener7 implements RequestListener<Drawable> {
    public final GridAdapter1.CategoryViewHolder7 holder;

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // Hides the spinner of the holder this listener was made for.
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    public GlideProgressListener7(GridAdapter1.CategoryViewHolder7 categoryViewHolder7) {
        this.holder = categoryViewHolder7;
    }
}
