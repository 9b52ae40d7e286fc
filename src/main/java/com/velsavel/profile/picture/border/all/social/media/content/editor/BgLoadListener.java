package com.velsavel.profile.picture.border.all.social.media.content.editor;

import android.graphics.drawable.Drawable;

import imagedata.LoadSource;

import imagerequest.ImageLoadListener;

import imagetarget.ImageTarget;

/**
 * Hides the shared progress bar once the background image loads, and keeps it shown (0, VISIBLE)
 * on failure.
 */
public final class BgLoadListener implements ImageLoadListener<Drawable> {
    @Override
    public final void onResourceReady(Object resource, Object model, ImageTarget imageTarget, LoadSource dataSource) {
        ActivityProfilePictureEditor.loadingBar.setVisibility(8);
    }

    @Override
    public final void onLoadFailed(Object model, ImageTarget imageTarget) {
        ActivityProfilePictureEditor.loadingBar.setVisibility(0);
    }
}
