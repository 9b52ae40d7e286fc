/*
 * Keeps only the ProgressBar it is given, not a holder, so any grid whose tile has a spinner can
 * reuse it, as TextureProgressListener does by passing its holder's bar.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Hides a tile's spinner once its frame has loaded, or when the load fails. */
public class FrameProgressListener implements RequestListener<Drawable> {
    public final ProgressBar progressBar;

    public FrameProgressListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on with its usual failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide still put the drawable into the target; returning true would
        // leave the image unset.
        return false;
    }
}
