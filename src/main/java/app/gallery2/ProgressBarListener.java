package app.gallery2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import e3.f;

import f3.g_2;

/**
 * Controls one row's spinner: a() hides it and b() shows it again. The resource argument is never
 * read.
 */
public final class ProgressBarListener implements f<Drawable> {
    public final ProgressBar progressBar;

    public ProgressBarListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void a(Object resource, Object model, g_2 target, n2.a_2 dataSource) {
        y9.g_2.f(model, "model");
        y9.g_2.f(target, "target");
        y9.g_2.f(dataSource, "dataSource");
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void b(Object model, g_2 target) {
        y9.g_2.f(model, "model");
        y9.g_2.f(target, "target");
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
