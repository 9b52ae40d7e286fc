package app.gallery;

/** The spinner of one PixabayGridAdapter tile. */
public final class PixabayGridProgressListener extends FrameProgressListener {
    public PixabayGridProgressListener(PixabayGridAdapter.PixabayViewHolder holder) {
        super(holder.progressBar);
    }
}
