package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shows or hides the spinner of one GridAdapter1 holder, fixed when the listener is made, as the
 * load reports back.
 */
public final class GlideProgressListener7 implements e3.f<Drawable> {
    public final GridAdapter1.CategoryViewHolder7 holder;

    @Override
    public void b(Object model, f3.g_2 target) {
        this.holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(Object resource, Object model, f3.g_2 target, n2.a_2 dataSource) {
        Drawable drawable = (Drawable) resource;
        // Hides the spinner of the holder this listener was made for.
        holder.progressBar.setVisibility(View.GONE);
    }

    public GlideProgressListener7(GridAdapter1.CategoryViewHolder7 categoryViewHolder7) {
        this.holder = categoryViewHolder7;
    }
}
