package app.editor.callbacks;

import android.graphics.drawable.Drawable;

public final class ThumbnailLoadListener implements e3.f<Drawable> {

    public final BackgroundAdapter.ViewHolder owner;

    @Override
    public final void a(final Drawable target, Object m, final f3.g_2 model, n2.a_2 dataSource) {
        // Hide the progress view once the image is ready
        owner.progressView.setVisibility(8);
    }

    @Override
    public final void b(final Object target, final f3.g_2 model) {
        // Show the progress view while the image is not ready
        owner.progressView.setVisibility(0);
    }

    public ThumbnailLoadListener(final BackgroundAdapter.ViewHolder owner) {
        this.owner = owner;
    }
}
