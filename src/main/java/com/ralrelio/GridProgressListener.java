package com.ralrelio;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import imageloader.ImageLoadListener;

import imagetarget.ImageTarget;

import imagesource.LoadSource;

/**
 * Shows the grid item's progress bar while its icon loads.
 */
public final class GridProgressListener implements ImageLoadListener<Drawable> {

    public final ProgressBar bar;

    @Override
    public void onSuccess(final Drawable resource, final Object o, final ImageTarget target,
                          final LoadSource dataSource) {
        // Only this callback hides the bar. No other load outcome changes it here.
        bar.setVisibility(View.GONE);
    }

    public GridProgressListener(final ProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onStart(final Object model, final ImageTarget target) {
        bar.setProgress(0);
        bar.setVisibility(View.VISIBLE);
    }
}
