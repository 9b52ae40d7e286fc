/*
 * Glide listener for the ring mask that onCreate loads into topRingImage; it hides the editor's
 * shared loading bar when ready and shows it on failure.
 */
package com.velsavel.profile.picture.border.all.social.media.content.editor;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class MaskLoadListener implements RequestListener<Drawable> {
    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> imageTarget, DataSource dataSource, boolean isFirstResource) {
        ActivityProfilePictureEditor.loadingBar.setVisibility(View.GONE);
        // Returning false lets Glide set the image or error itself.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> imageTarget, boolean isFirstResource) {
        ActivityProfilePictureEditor.loadingBar.setVisibility(View.VISIBLE);
        return false;
    }
}
