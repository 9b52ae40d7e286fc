package app.gallery;

/** The spinner of one PixabayGridAdapterAlt tile. */
public final class PixabayGridAltProgressListener extends FrameProgressListener {
    public PixabayGridAltProgressListener(PixabayGridAdapterAlt.PixabayAltViewHolder holder) {
        super(holder.progressBar);
    }
}
