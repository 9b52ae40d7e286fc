/*
 * Shows file paths from Activity_Creation as square thumbnails. Each bind loads the path with
 * Glide, sizes the tile from Activity_Creation.screenWidth, and attaches a CreationClickListener.
 * That listener hands the path back to the activity's openShare. The adapter keeps the caller's
 * list and activity, and the listener reads both through the public fields, so a tap sees the same
 * list the bind used.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.ralderel.share.creation.Activity_Creation;

import java.util.ArrayList;

public final class CreationGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<String> paths;
    public final Activity_Creation activity;

    public CreationGridAdapter(Activity_Creation creationActivity, ArrayList<String> paths) {
        this.paths = paths;
        this.activity = creationActivity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CreationViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.items_grid_creation, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int i) {
        CreationViewHolder holder = (CreationViewHolder) viewHolder;
        // Both the disk and memory caches are bypassed, so each bind decodes the file again. A
        // file rewritten under the same path therefore shows its new content.
        Glide.with(this.activity).load(this.paths.get(i)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.borderImage);
        // 1080 / 2.2 = 490.9, which the cast truncates to 490 px for both sides.
        int dimen = (int) (Activity_Creation.screenWidth / 2.2);
        holder.gradientLayout.getLayoutParams().height = dimen;
        holder.gradientLayout.getLayoutParams().width = dimen;
        // Logs every bound path at error level under the tag path.
        Log.e("path", "" + this.paths.get(i));
        holder.clickArea.setOnClickListener(new CreationClickListener(this,i));
    }


    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    public final class CreationViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout gradientLayout;

        public final View clickArea;
        public final ImageView borderImage;


        public CreationViewHolder(View view) {
            super(view);
            this.clickArea = view.findViewById(R.id.click);
            this.gradientLayout = view.findViewById(R.id.rel_gradiant);
            this.borderImage = view.findViewById(R.id.imgItemBorder);

        }
    }
}
