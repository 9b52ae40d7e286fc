package com.ralderel.coverphoto;

import android.graphics.drawable.Drawable;

import imagerequest.ImageLoadListener;

import imagetarget.ImageTarget;

import imagesource.LoadSource;

/**
 * Load listener for the chosen cover photo. Both callbacks are empty, so load results are ignored.
 */
public final class CoverPhotoLoadListener implements ImageLoadListener<Drawable> {
    @Override
    public final void onImageFailed(Object error, ImageTarget target) {
    }

    @Override
    public final void onImageReady(Object resource, Object model, ImageTarget target, LoadSource dataSource) {
    }
}
