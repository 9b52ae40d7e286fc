/*
 * Handles the ring load that MainActivity.onCreate starts with Glide. On success it hides the
 * progress bar and spins the ring once, a full turn about its centre in one second at constant
 * speed. On failure it keeps the progress bar showing. It reads MainActivity's static views, so
 * onCreate must have set them before the load finishes.
 */
package com.velsavel.profile.picture.border.all.social.media.content;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public final class RingLoadListener implements RequestListener<Drawable> {
    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        MainActivity.progressBar.setVisibility(View.GONE);
        Animation rotate = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        MainActivity.ringImage.startAnimation(rotate);
        // Returning false lets Glide still show the drawable in the target view.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        MainActivity.progressBar.setVisibility(View.VISIBLE);
        return false;
    }
}
