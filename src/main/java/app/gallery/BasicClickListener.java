package app.gallery;

/** Opens the tapped frame of BasicGridAdapter. */
public final class BasicClickListener extends FrameClickListener {
    public BasicClickListener(BasicGridAdapter adapter, int position) {
        super(adapter.context, adapter.items, position);
    }
}
