/*
 * Lists the images found by the shared gallery loader in a three-column grid and returns the
 * tapped one's path to the caller. onCreate wires the grid and asks for read access if it is
 * missing, onResume reloads whenever access is held, and a refusal closes the screen. loadPhotos
 * fills the photos list that PhotoAdapter reads by position, and a tap sets the result and
 * finishes.
 */
package com.bramerel.gallery.pro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velsavel.profile.picture.border.all.social.media.content.R;

import java.util.ArrayList;

import gallery.ImageItem;

/** The app's photo picker: the device's photos, bucket by bucket; a tap returns the photo's path as "imgUrl". */
public class PhotoSelectionActivity extends AppCompatActivity {
    /**
     * From API 33 images need READ_MEDIA_IMAGES; older releases use READ_EXTERNAL_STORAGE.
     */
    private static final String READ_IMAGES = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Read by the adapter by position; only loadPhotos changes it, and it notifies the adapter
     * right after.
     */
    private final ArrayList<ImageItem> photos = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selection);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        recyclerView = findViewById(R.id.recycler_photos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new PhotoAdapter());
        if (ContextCompat.checkSelfPermission(this, READ_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1, which the result handler does not check. When access is granted,
            // loading happens in onResume, which runs again once the permission dialog closes.
            ActivityCompat.requestPermissions(this, new String[]{READ_IMAGES}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the picker comes to the front, so photos taken meanwhile (or just allowed) show.
        if (ContextCompat.checkSelfPermission(this, READ_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted; both that and a refusal close the
        // picker without setting a result, so the caller sees RESULT_CANCELED.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    private void loadPhotos() {
        GlobalAppData gallery = GlobalAppData.instance;
        gallery.loadGalleryImages();
        // Cleared first because onResume calls this repeatedly and photos would otherwise pile up.
        // Buckets are appended in bucketIdList order, and every id there must map to a list, since
        // addAll throws on null.
        photos.clear();
        for (String bucketId : gallery.bucketIdList) {
            photos.addAll(gallery.itemsByBucket.get(bucketId));
        }
        findViewById(R.id.txt_no_photos).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // A third of the screen width matches the three grid columns, giving square cells that
            // CENTER_CROP fills.
            int side = parent.getResources().getDisplayMetrics().widthPixels / 3;
            image.setLayoutParams(new ViewGroup.LayoutParams(side, side));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(image) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String path = photos.get(position).path;
            Glide.with(PhotoSelectionActivity.this).load(path).into((ImageView) holder.itemView);
            holder.itemView.setContentDescription(path);
            // The listener is replaced on every bind, so a recycled cell always returns the path
            // it currently shows.
            holder.itemView.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("imgUrl", path));
                finish();
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
