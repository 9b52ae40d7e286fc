package com.ralderel.coverphoto;

import android.graphics.drawable.Drawable;

import imagerequest.ImageLoadListener;

import imagetarget.ImageTarget;

import imagesource.LoadSource;

// Load listener for the saved profile image; takes no action
public final class SavedProfileLoadListener implements ImageLoadListener<Drawable> {
    /**
     * Nothing happens on failure; the error is neither logged nor shown.
     */
    @Override
    public final void onImageFailed(Object error, ImageTarget target) {}

    /**
     * Nothing happens on success either.
     */
    @Override
    public final void onImageReady(Object resource, Object model, ImageTarget target, LoadSource dataSource) {}
}
