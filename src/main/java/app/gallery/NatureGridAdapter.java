/*
 * Supplies the Nature types for the hooks CategoryGridAdapter declares: the holder, the tap
 * listener and the spinner listener.
 */
package app.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.RequestListener;

import java.util.ArrayList;

/** The Nature grid, whose taps and spinners go through NatureClickListener and NatureProgressListener. */
public final class NatureGridAdapter extends CategoryGridAdapter {
    public NatureGridAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    protected TileViewHolder newHolder(View view) {
        return new NatureViewHolder(view);
    }

    @Override
    protected View.OnClickListener clickListener(int position) {
        // NatureClickListener reads context and items from this adapter when tapped and keeps only
        // this position.
        return new NatureClickListener(this, position);
    }

    @Override
    protected RequestListener<Drawable> progressListener(TileViewHolder holder) {
        // The cast holds because newHolder makes a NatureViewHolder for every view; any other
        // holder type would throw ClassCastException.
        return new NatureProgressListener((NatureViewHolder) holder);
    }

    /**
     * It adds nothing to TileViewHolder and only gives NatureProgressListener its own holder type.
     */
    public static final class NatureViewHolder extends TileViewHolder {
        public NatureViewHolder(View view) {
            super(view);
        }
    }
}
