/*
 * ItemAdapter attaches one of these per bind after showing the row's spinner, and only this
 * listener hides it again. Both callbacks return false, so Glide's own handling of the target
 * still runs.
 */
package app.gallery2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Controls one row's spinner: onResourceReady and onLoadFailed both hide it. The resource
 * argument is never read.
 */
public final class ProgressBarListener implements RequestListener<Drawable> {
    public final ProgressBar progressBar;

    public ProgressBarListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // A null model, target or data source throws before the bar is hidden.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on to set the drawable on the target.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
        this.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide still run the target's failure handling, such as showing an
        // error drawable.
        return false;
    }
}
