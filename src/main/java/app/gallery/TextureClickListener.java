package app.gallery;

/** Opens the tapped frame of TextureGridAdapter. */
public final class TextureClickListener extends FrameClickListener {
    public TextureClickListener(TextureGridAdapter adapter, int position) {
        super(adapter.context, adapter.items, position);
    }
}
