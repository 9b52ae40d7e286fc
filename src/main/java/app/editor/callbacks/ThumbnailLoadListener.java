/*
 * Glide request listener tied to one BackgroundAdapter.ViewHolder. It hides that holder's
 * progressView as soon as the image request finishes, on success and on failure alike.
 */
package app.editor.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ThumbnailLoadListener implements RequestListener<Drawable> {

    /**
     * Holder whose progressView gets hidden; it is fixed in the constructor.
     */
    public final BackgroundAdapter.ViewHolder owner;

    /**
     * Returning false lets Glide set the loaded drawable on the target itself.
     */
    @Override
    public final boolean onResourceReady(final Drawable resource, Object model, final Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Hide the progress view once the image is ready
        owner.progressView.setVisibility(View.GONE);
        return false;
    }

    /**
     * Returning false leaves Glide's own failure handling to run as well.
     */
    @Override
    public final boolean onLoadFailed(GlideException e, final Object model, final Target<Drawable> target, boolean isFirstResource) {
        // Hide the progress view once the load has failed too
        owner.progressView.setVisibility(View.GONE);
        return false;
    }

    public ThumbnailLoadListener(final BackgroundAdapter.ViewHolder owner) {
        this.owner = owner;
    }
}
