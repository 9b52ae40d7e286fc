package app.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.RequestListener;

import java.util.ArrayList;

/** The Nature grid, whose taps and spinners go through CategoryClickListener7 and GlideProgressListener7. */
public final class GridAdapter1 extends GridAdapter2 {
    public GridAdapter1(Context context, ArrayList arrayList) {
        super(context, arrayList);
    }

    @Override
    protected GridHolder2 newHolder(View view) {
        return new CategoryViewHolder7(view);
    }

    @Override
    protected View.OnClickListener clickListener(int position) {
        return new CategoryClickListener7(this, position);
    }

    @Override
    protected RequestListener<Drawable> progressListener(GridHolder2 holder) {
        return new GlideProgressListener7((CategoryViewHolder7) holder);
    }

    public static final class CategoryViewHolder7 extends GridHolder2 {
        public CategoryViewHolder7(View view) {
            super(view);
        }
    }
}
