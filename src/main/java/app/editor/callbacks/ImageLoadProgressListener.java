package app.editor.callbacks;

import android.graphics.drawable.Drawable;

import com.velsavel.profile.picture.border.all.social.media.content.editor.ActivityProfilePictureEditor;

public final class ImageLoadProgressListener implements e3.f<Drawable> {
    @Override
    public final void a(final Drawable target, Object m, final f3.g_2 model, n2.a_2 dataSource) {
        ActivityProfilePictureEditor.loadingBar.setVisibility(8);
    }

    @Override
    public final void b(final Object target, final f3.g_2 model) {
        ActivityProfilePictureEditor.loadingBar.setVisibility(0);
    }
}
