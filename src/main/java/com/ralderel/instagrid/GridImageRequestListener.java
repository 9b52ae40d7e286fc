package com.ralderel.instagrid;

import android.graphics.drawable.Drawable;

import imageload.ImageLoadListener;

import imagesource.ImageDataSource;

import imagetarget.ImageTarget;

/**
 * Listener for the main photo load. Neither callback changes any state, so load success or failure
 * has no effect here.
 */
public final class GridImageRequestListener implements ImageLoadListener<Drawable> {
    @Override
    public final void onResourceReady(Object obj, Object obj2, ImageTarget imageTarget, ImageDataSource dataSource) {
        Drawable drawable = (Drawable) obj;
    }

    @Override
    public final void onLoadFailed(Object obj, ImageTarget imageTarget) {
    }
}
