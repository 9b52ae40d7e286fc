package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shows or hides the spinner of one holder, fixed when the listener is made, as the load reports
 * back.
 */
public final class GlideProgressListener5 implements e3.f<Drawable> {
    public final PixabayCategoryAdapter5.CategoryViewHolder5 holder;

    @Override
    public void b(Object model, f3.g_2 target) {
        this.holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(Object resource, Object model, f3.g_2 target, n2.a_2 dataSource) {
        Drawable drawable = (Drawable) resource;
        // Hides the spinner that the adapter made visible before the load started.
        holder.progressBar.setVisibility(View.GONE);
    }

    public GlideProgressListener5(PixabayCategoryAdapter5.CategoryViewHolder5 categoryViewHolder5) {
        this.holder = categoryViewHolder5;
    }
}
