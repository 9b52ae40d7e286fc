package app.gallery;

/** Opens the tapped frame of PixabayGridAdapterAlt. */
public final class PixabayGridAltClickListener extends FrameClickListener {
    public PixabayGridAltClickListener(PixabayGridAdapterAlt adapter, int position) {
        super(adapter.context, adapter.items, position);
    }
}
