package app.gallery;

/** Opens the tapped frame of PixabayGridAdapter. */
public final class PixabayGridClickListener extends FrameClickListener {
    public PixabayGridClickListener(PixabayGridAdapter adapter, int position) {
        super(adapter.context, adapter.items, position);
    }
}
