/*
 * Binds pattern addresses to tiles in the editor's pattern list. For each position it derives a
 * local file name from the address inside the app folder, then loads that file with Glide if it
 * exists and the address otherwise. The holder is passed to the load listener, and the spinner is
 * shown before each load. A tap goes to PatternClickListener, which receives the adapter and the
 * position.
 */
package app.editor.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.gallery.pro.GlobalAppData;
import com.bumptech.glide.Glide;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.editor.ActivityProfilePictureEditor;

import java.io.File;
import java.util.ArrayList;

/**
 * The editor's horizontal list of patterns. A pattern already downloaded into the app folder shows
 * from there, any other from its address; a tap runs PatternClickListener.
 */
public final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {
    public final ActivityProfilePictureEditor editor;
    public final ArrayList<String> items;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final View progressView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.img_pattern);
            this.progressView = itemView.findViewById(R.id.progress_pattern);
        }
    }

    public BackgroundAdapter(ActivityProfilePictureEditor editor, ArrayList<String> items) {
        this.editor = editor;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.autobackgrounditems, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = this.items.get(position);
        // The file name is the text after the last slash, so a/b/p1.png gives p1.png. An address
        // with no slash keeps the whole string, because lastIndexOf returns -1 and the substring
        // then starts at 0.
        File localFile = new File(GlobalAppData.getAppFolder(this.editor), url.substring(url.lastIndexOf('/') + 1));
        // Shown before each load because holders are reused across positions.
        holder.progressView.setVisibility(View.VISIBLE);
        if (localFile.exists()) {
            Glide.with(this.editor).load(localFile).listener(new ThumbnailLoadListener(holder)).into(holder.imageView);
        } else {
            Glide.with(this.editor).load(url).listener(new PreviewLoadListener(holder)).into(holder.imageView);
        }
        // The listener keeps the position from this bind.
        holder.itemView.setOnClickListener(new PatternClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
