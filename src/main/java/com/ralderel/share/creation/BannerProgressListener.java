/*
 * Glide listener for one ProgressBar: whatever the outcome, the bar is hidden, and on failure its
 * progress is also set back to 0.
 */
package com.ralderel.share.creation;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the progress bar once the drawable is ready, and resets and hides it when an icon load
 * fails.
 */
public final class BannerProgressListener implements RequestListener<Drawable> {
    public final ProgressBar progressBar;

    public BannerProgressListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on and hand its error placeholder, if any, to the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide still set the loaded drawable on the target.
        return false;
    }
}
