/*
 * Shows an image whose file path arrives as the intent's data and offers it to other apps through
 * a chooser; the File set in onCreate is what share later reads.
 */
package com.ralderel.share.creation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsavel.profile.picture.border.all.social.media.content.R;

import java.io.File;

/** Shows a saved image, given as the intent's data (a plain path), and shares it. */
public class Activity_Share extends AppCompatActivity {
    public File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        file = new File(getIntent().getData().getPath());
        // Both Glide caches are skipped so a file rewritten under the same path is shown as it is
        // now.
        Glide.with(this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into((ImageView) findViewById(R.id.img_saved));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_share).setOnClickListener(v -> share());
    }

    private void share() {
        // The authority must match a FileProvider declared as the package name plus ".provider",
        // or getUriForFile throws. Names ending in .png in any letter case get image/png, all
        // others image/jpeg; the read grant lets the receiving app open the content URI.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share_with)));
    }
}
