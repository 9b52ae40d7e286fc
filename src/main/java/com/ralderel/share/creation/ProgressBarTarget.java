package com.ralderel.share.creation;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import imagerequest.ImageLoadListener;

import imagetarget.ImageTarget;

import imageload.LoadSource;

/**
 * Resets and shows the progress bar when an icon load starts, and hides it once the drawable is
 * ready.
 */
public final class ProgressBarTarget implements ImageLoadListener<Drawable> {
    public final ProgressBar progressBar;

    public ProgressBarTarget(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onLoadStarted(Object placeholder, ImageTarget target) {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResourceReady(Drawable resource, Object model, ImageTarget target, LoadSource dataSource) {
        progressBar.setVisibility(View.GONE);
    }
}
