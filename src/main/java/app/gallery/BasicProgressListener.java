package app.gallery;

/** The spinner of one BasicGridAdapter tile. */
public final class BasicProgressListener extends FrameProgressListener {
    public BasicProgressListener(BasicGridAdapter.BasicViewHolder holder) {
        super(holder.progressBar);
    }
}
