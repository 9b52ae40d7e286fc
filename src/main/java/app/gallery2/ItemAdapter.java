/*
 * RecyclerView adapter that shows GalleryItem rows from its public itemList. onCreateViewHolder
 * inflates the row layout and stores the parent's context in MainActivity.appContext.
 * onBindViewHolder uses that context to load the mask image and the item preview with Glide, reads
 * a preference that decides the badge, and attaches a click listener for the item. Nothing here
 * notifies the adapter when itemList changes, so callers that edit the list must do that
 * themselves.
 */
package app.gallery2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.velsavel.profile.picture.border.all.social.media.content.MainActivity;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.bramerel.gallery.pro.GlobalAppData;
import com.ralderel.view.MaskableFrameLayout;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * getItemCount() reports the size of itemList, and onBindViewHolder() binds the item at that position into a recycled row.
 */
public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled from outside; onBindViewHolder uses each position as a direct index into this list.
     */
    public final ArrayList<GalleryItem> itemList = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GalleryItem item;
        // The cast assumes every holder was created by onCreateViewHolder in this adapter.
        View view = ((ItemViewHolder) viewHolder).itemView;
        MaskableFrameLayout maskLayout = view.findViewById(R.id.mask_main);
        ImageView maskImage = view.findViewById(R.id.mask_img_1);
        AppCompatImageView previewImage = view.findViewById(R.id.img);
        ProgressBar progressBar = view.findViewById(R.id.progres);
        AppCompatImageView newBadge = view.findViewById(R.id.img_new);

        item = this.itemList.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "itemList[position]");

        GalleryItem item2 = item;

        maskLayout.setMask(null);
        maskLayout.setMask(R.drawable.mask_circle);

        // With no selected path, the mask image keeps whatever a previous bind loaded into this
        // recycled row.
        if (GlobalAppData.selectedImagePath != null) {
            Glide.with(MainActivity.appContext).load(GlobalAppData.selectedImagePath).into(maskImage);
        }

        RequestOptions imageOptions = new RequestOptions();
        // The spinner is shown on every bind. ProgressBarListener hides it in onResourceReady() and in
        // onLoadFailed().
        progressBar.setVisibility(View.VISIBLE);

        RequestManager glideRequestManager = Glide.with(MainActivity.appContext);
        // The options become defaults on this request manager, so they also apply to its later
        // loads.
        glideRequestManager.applyDefaultRequestOptions(imageOptions);
        glideRequestManager.load(item2.preview).listener(new ProgressBarListener(progressBar)).into(previewImage);

        SharedPreferences prefs = MainActivity.appContext.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere…S\", Context.MODE_PRIVATE)");

        // The preview string is the preference key, read as false when absent. The badge shows
        // only for pro items whose key is not yet true.
        boolean hasDownloaded = prefs.getBoolean(item2.preview, false);

        if (item2.isPro) {
            if (hasDownloaded) {
                newBadge.setVisibility(View.GONE);
            } else {
                newBadge.setVisibility(View.VISIBLE);
            }
        } else {
            newBadge.setVisibility(View.GONE);
        }

        // A new listener on each bind captures the current item, so a recycled row never reports
        // its former item.
        previewImage.setOnClickListener(new ItemClickListener(item2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        int defaultIndex = ItemViewHolder.DEFAULT_INDEX;
        // Each new row overwrites the static MainActivity.appContext, which onBindViewHolder()
        // then uses for image loads and preferences.
        MainActivity.appContext = parent.getContext();
        // Inflated with attachToRoot false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_demo, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ItemViewHolder(view);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_INDEX;

        static {
            DEFAULT_INDEX = 0;
        }

        public ItemViewHolder(View view) {
            super(view);
        }
    }
}
