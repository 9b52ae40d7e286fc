/*
 * Glide request listener for the cover photo load in ActivityCoverPhoto. Both callbacks return
 * false, so Glide goes on to set the loaded image or handle the failure itself.
 */
package com.ralderel.coverphoto;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class CoverPhotoLoadListener implements RequestListener<Drawable> {
    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
