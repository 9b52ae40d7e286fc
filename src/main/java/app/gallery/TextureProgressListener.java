package app.gallery;

/** The spinner of one TextureGridAdapter tile. */
public final class TextureProgressListener extends FrameProgressListener {
    public TextureProgressListener(TextureGridAdapter.TextureViewHolder holder) {
        super(holder.progressBar);
    }
}
