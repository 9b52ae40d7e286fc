/*
 * A Glide request listener that hides one list row's progress bar when that row's icon load ends;
 * ListAdapter creates one for each row it binds.
 */
package com.ralrelio;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ListProgressListener implements RequestListener<Drawable> {

    public final ProgressBar bar;

    @Override
    public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target,
                          final DataSource dataSource, final boolean isFirstResource) {
        // The bar is hidden once the load ends, whether the icon came or the load failed.
        bar.setVisibility(View.GONE);
        // Returning false lets Glide go on and set the drawable into the target.
        return false;
    }

    public ListProgressListener(final ProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target,
                                final boolean isFirstResource) {
        // Progress is reset to 0 only on failure; the success path leaves the value as it is.
        bar.setProgress(0);
        bar.setVisibility(View.GONE);
        // Returning false lets Glide pass the failure on to the target as well.
        return false;
    }
}
