/*
 * Glide request listener driving the editor's static loadingBar: it is hidden on a successful load
 * and made visible on a failed one.
 */
package app.editor.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.velsavel.profile.picture.border.all.social.media.content.editor.ActivityProfilePictureEditor;

public final class ImageLoadVisibilityListener implements RequestListener<Drawable> {

    /**
     * Returning false means Glide still puts the drawable on the target itself.
     */
    @Override
    public final boolean onResourceReady(final Drawable resource, Object model, final Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ActivityProfilePictureEditor.loadingBar.setVisibility(View.GONE);
        return false;
    }

    /**
     * Returning false keeps Glide's usual error handling running after this.
     */
    @Override
    public final boolean onLoadFailed(GlideException e, final Object model, final Target<Drawable> target, boolean isFirstResource) {
        ActivityProfilePictureEditor.loadingBar.setVisibility(View.VISIBLE);
        return false;
    }
}
