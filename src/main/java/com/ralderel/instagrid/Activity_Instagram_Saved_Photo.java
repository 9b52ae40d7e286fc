package com.ralderel.instagrid;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velsavel.profile.picture.border.all.social.media.content.R;

import java.io.File;

/**
 * Shows the tiles of one grid save: Pictures/Insta Grid/<photoinsta>photo_<k>.png for k = 1 to
 * photocount (both String extras).
 */
public class Activity_Instagram_Saved_Photo extends AppCompatActivity {
    public String photoPrefix;
    public int photoCount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_saved_photo);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The same folder Activity_Create_Instagram_Grid writes to.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Insta Grid");
        ((TextView) findViewById(R.id.txt_saved_path)).setText("Photo Path:- Go to Storage > " + folder.getAbsolutePath());

        photoPrefix = getIntent().getStringExtra("photoinsta");
        photoCount = Integer.parseInt(getIntent().getStringExtra("photocount"));

        // Three tiles a row. photo_<count> is the top-left tile and photo_1 the bottom-right one,
        // so laying them out from the highest number down puts the picture back together.
        GridLayout grid = findViewById(R.id.grid_saved_photos);
        int tileSize = getResources().getDisplayMetrics().widthPixels / 3;
        for (int k = photoCount; k >= 1; k--) {
            ImageView tile = new ImageView(this);
            grid.addView(tile, tileSize, tileSize);
            Glide.with(this).load(folder.getAbsolutePath() + File.separator + photoPrefix + "photo_" + k + ".png").into(tile);
        }
    }
}
