/*
 * Returning false from both callbacks leaves Glide to put the saved profile image into its view,
 * or to apply its own failure handling, just as with no listener; ActivityFBSavedPhoto attaches it
 * to the profile load.
 */
package com.ralderel.coverphoto;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

// Load listener for the saved profile image; takes no action
public final class SavedProfileLoadListener implements RequestListener<Drawable> {
    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) { return false; }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) { return false; }
}
