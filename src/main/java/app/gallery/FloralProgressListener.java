/*
 * Links the finish of a Glide load, whether it worked or failed, to a FloralViewHolder's progress
 * bar and lets Glide still handle the image.
 */
package app.gallery;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Hides the spinner of one holder, fixed when the listener is made, once the load reports back.
 */
public final class FloralProgressListener implements RequestListener<Drawable> {
    /**
     * A new listener is built on each bind, so it keeps the holder whose load it watches.
     */
    public final FloralGridAdapter.FloralViewHolder holder;

    /**
     * Returning false leaves Glide free to show its error drawable, if any.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    /**
     * Returning false lets Glide set the drawable on the ImageView as usual.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    public FloralProgressListener(FloralGridAdapter.FloralViewHolder holder) {
        this.holder = holder;
    }
}
