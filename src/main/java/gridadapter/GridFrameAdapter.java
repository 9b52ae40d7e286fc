/*
 * Fills the grid screen's frame picker from two lists read by the same index: frames sets the item
 * count and gives the image loaded on tap, while the shared FrameEntries.previews gives each
 * cell's thumbnail, so previews needs at least as many entries as frames.
 */
package gridadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import model.FrameEntries;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralderel.instagrid.Activity_Create_Instagram_Grid;
import com.velsavel.profile.picture.border.all.social.media.content.R;

import java.util.ArrayList;

/**
 * The frame picker of the grid screen. Each cell shows the entry's preview (FrameEntries.previews at the same
 * index); a tap loads the frame into the screen's frame view and closes the picker.
 */
public final class GridFrameAdapter extends RecyclerView.Adapter<GridFrameAdapter.FrameViewHolder> {
    public final Activity_Create_Instagram_Grid activity;
    public final ArrayList frames;

    public GridFrameAdapter(Activity_Create_Instagram_Grid activity, ArrayList frames) {
        this.activity = activity;
        this.frames = frames;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(activity).inflate(R.layout.grid_frame_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, final int position) {
        // Each element is turned into a string with toString and handed to Glide as the load
        // source.
        Glide.with(activity).load(FrameEntries.previews.get(position).toString()).into(holder.previewImage);
        holder.previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position used is the one captured at bind time; the tap writes straight into
                // the activity's frameImage and then closes its gridDialog, so both must be set
                // before the picker is shown.
                Glide.with(activity).load(frames.get(position).toString()).into(activity.frameImage);
                activity.gridDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public static final class FrameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView previewImage;

        public FrameViewHolder(View view) {
            super(view);
            this.previewImage = view.findViewById(R.id.img_grid_frame);
        }
    }
}
