/*
 * Lets the user place a chosen photo inside a cover layout and saves it as two PNG crops in a
 * shared Pictures folder: a square profile image and a wide cover image. onCreate loads the path
 * from the "SelectPath" extra into a zoomable view with Glide, sets up an adaptive banner when
 * online, and wires the back, info and save buttons. Saving runs SavePhotoTask. Its onPreExecute
 * captures the layout on the main thread, doInBackground crops and writes both files through
 * fields on the activity, and onPostExecute opens ActivityFBSavedPhoto either directly or through
 * the interstitial helper.
 */
package com.ralderel.coverphoto;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.bramerel.gallery.pro.GlobalAppData;
import com.jsibbold.zoomage.ZoomageView;

import peldeRo.InterstitialAdHelper;

import com.bumptech.glide.request.RequestOptions;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class ActivityCoverPhoto extends AppCompatActivity {

    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Created in each onPreExecute and dismissed in onPostExecute; the offline branch and
     * SavePhotoSuccessCallback check it again and dismiss it only if it is still showing.
     */
    public ProgressDialog progressDialog;
    /**
     * selectedPath holds the image to show. The two file names and timestamp are set on the first
     * save and then kept, so every later save from this activity reuses the same names.
     */
    public String selectedPath, profileFileName, coverFileName, timestamp;
    /**
     * The folder and the two output files; SavePhotoSuccessCallback and the offline branch of
     * onPostExecute read profileFile and coverFile to build the next screen's extras.
     */
    public File saveDirectory, profileFile, coverFile;
    public FileOutputStream profileOutputStream, coverOutputStream;
    /**
     * Holds the last two crops: index 0 is the profile square and index 1 the cover strip,
     * mirrored into profileBitmap and coverBitmap.
     */
    public Bitmap[] bitmaps;
    public Bitmap profileBitmap, coverBitmap;
    /**
     * SavePhotoTask reads these views from its own activity.
     */
    public ZoomageView coverImageView;
    public RelativeLayout coverLayout;
    public ImageView profileImageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_photo);

        try {
            // Offline, no AdView is created, so adView stays null and the lifecycle methods below
            // skip it.
            if (GlobalAppData.isNetworkAvailable(this)) {
                adContainer = findViewById(R.id.ad_view_container);
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.banner_setting));
                // Adaptive banner width: container width, or the screen width before layout
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = adContainer.getWidth();
                // With a zero container width on a 1080-pixel-wide screen at density 2.625, the
                // requested width is 1080 / 2.625 = 411.43, which the int cast truncates to 411
                // dp.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                        (int) ((adWidthPixels == 0.0F ? outMetrics.widthPixels : adWidthPixels) / density));
                adView.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adContainer.addView(adView);
            } else {
                View relBannerAds = findViewById(R.id.relBannerAds);
                // Setting the banner row's height to zero hides its space; no layout pass has run
                // yet, so the changed params are used at the first measure.
                relBannerAds.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            // Any failure while building the banner is rethrown, and onCreate ends with a crash
            // instead of going on without ads.
            throw new RuntimeException(e);
        }
        // Get the selected photo from the intent
        selectedPath = getIntent().getStringExtra("SelectPath");

        // Initialize views...
        coverImageView = findViewById(R.id.cover_image);
        profileImageView = findViewById(R.id.profile_image);
        coverLayout = findViewById(R.id.cover_layout);
        // Zooming and panning let the user place the photo inside coverLayout, and the save
        // captures that layout as shown, so the placement decides what the crops contain.
        coverImageView.setZoomable(true);

        RequestOptions requestOptions = new RequestOptions();

        RequestManager glideRequests = Glide.with(this);
        // The empty options add nothing, so the load uses Glide's defaults, tied to this
        // activity's lifecycle by Glide.with(this).
        glideRequests.applyDefaultRequestOptions(requestOptions);
        glideRequests.load(selectedPath)
                .listener(new CoverPhotoLoadListener())
                .into(coverImageView);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });

        findViewById(R.id.txt_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Dialog dialog = new Dialog(ActivityCoverPhoto.this, R.style.AlertDialogDanger);

                    dialog.setContentView(R.layout.info_dialog);
                    Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.AlertDialogDanger;
                    // The dialog is not cancelable, so back presses and outside taps leave it
                    // open; only the OK button's DismissDialogClickListener closes it.
                    dialog.setCancelable(false);
                    TextView tv_info = dialog.findViewById(R.id.tv_info);
                    tv_info.setText(ActivityCoverPhoto.this.getResources().getString(R.string.info_fb_important_notes));
                    TextView okButton = dialog.findViewById(R.id.ok);
                    okButton.setOnClickListener(new DismissDialogClickListener(dialog));
                    dialog.show();
                } catch (Exception e) {
                }
            }
        });

        findViewById(R.id.txt_save_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An AsyncTask instance can run only once, so each tap builds a new task.
                    new SavePhotoTask().execute();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        try {
            // Each lifecycle hook touches the banner only if one was created while online.
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e){}
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        try {
            // The banner is paused before super.onPause and resumed after super.onResume, so it is
            // active only while the activity is in the foreground.
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e){}
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e){}
    }

    /**
     * Completion callbacks for the two media scans in doInBackground. They take no action, so
     * nothing waits for the scans to finish.
     */
    public final class CoverScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public final void onScanCompleted(String path, Uri uri) {
        }
    }

    public final class ProfileScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public final void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Captures the cover layout as a bitmap and crops it into a profile and a cover image. It
     * writes both as PNG, then either shows the interstitial or opens the saved screen directly, or
     * shows an error when they could not be written. The capture runs on the main thread.
     */
    public final class SavePhotoTask extends AsyncTask<Void, Void, Void> {
        // Outer activity, read by SavePhotoSuccessCallback
        public final ActivityCoverPhoto activity = ActivityCoverPhoto.this;
        // Captured on the main thread in onPreExecute
        public Bitmap drawingCache;
        // Set when the files could not be written, so onPostExecute reports an error
        public boolean saveFailed;

        @Override
        public final Void doInBackground(Void... params) {
            // On API 29 and up the capture is scaled to 1280 by 1040, otherwise to half that, 640
            // by 520. It is stretched to that exact size whatever its own aspect ratio.
            if (Build.VERSION.SDK_INT >= 29) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(drawingCache, 1280, 1040, true);
                bitmaps = new Bitmap[2];
                // The profile square is 640 wide starting at x 320, so it is centred (320 + 640 +
                // 320 = 1280). It starts at y 400, so it ends on the bottom edge (400 + 640 =
                // 1040).
                bitmaps[0] = Bitmap.createBitmap(scaledBitmap, 320, 400, 640, 640);
                // The cover is the top 1280 by 720 band, a 16:9 strip, and it overlaps the profile
                // square between y 400 and y 720.
                bitmaps[1] = Bitmap.createBitmap(scaledBitmap, 0, 0, 1280, 720);
            } else {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(drawingCache, 640, 520, true);
                bitmaps = new Bitmap[2];
                // The same geometry at half scale: a 320 square at (160, 200) that ends on the 640
                // by 520 edges, and a top cover band of 640 by 360.
                bitmaps[0] = Bitmap.createBitmap(scaledBitmap, 160, 200, 320, 320);
                bitmaps[1] = Bitmap.createBitmap(scaledBitmap, 0, 0, 640, 360);
            }
            ActivityCoverPhoto.this.profileBitmap = bitmaps[0];
            ActivityCoverPhoto.this.coverBitmap = bitmaps[1];
            // The streams are reset on every run. If opening fails, a stream stays null, compress
            // throws, and the outer catch skips the flush, close and scan, and marks the save
            // failed.
            ActivityCoverPhoto.this.profileOutputStream = null;
            ActivityCoverPhoto.this.coverOutputStream = null;
            try {
                // Saves go to a "FB Cover" folder under the shared Pictures directory;
                // ActivityFBSavedPhoto builds the same path for its on-screen hint.
                ActivityCoverPhoto.this.saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "FB Cover");
                if (!ActivityCoverPhoto.this.saveDirectory.exists()) {
                    ActivityCoverPhoto.this.saveDirectory.mkdirs();
                }
                // Names are set only on the first save. Later saves from this activity write to
                // the same two files, which FileOutputStream truncates and overwrites.
                if (ActivityCoverPhoto.this.profileFileName == null) {
                    // The pattern gives day, month, year, an underscore, then hour, minute and
                    // second. Both files of one save share this prefix and differ only by the
                    // _profile or _cover suffix.
                    ActivityCoverPhoto.this.timestamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.US).format(new Date());
                    ActivityCoverPhoto.this.profileFileName = ActivityCoverPhoto.this.timestamp + "_profile.PNG";
                    ActivityCoverPhoto.this.coverFileName = ActivityCoverPhoto.this.timestamp + "_cover.PNG";
                    ActivityCoverPhoto.this.profileFile = new File(ActivityCoverPhoto.this.saveDirectory.getAbsolutePath() + "/" + ActivityCoverPhoto.this.profileFileName);
                    ActivityCoverPhoto.this.coverFile = new File(ActivityCoverPhoto.this.saveDirectory.getAbsolutePath() + "/" + ActivityCoverPhoto.this.coverFileName);
                }
                try {
                    ActivityCoverPhoto.this.profileOutputStream = new FileOutputStream(ActivityCoverPhoto.this.profileFile);
                    ActivityCoverPhoto.this.coverOutputStream = new FileOutputStream(ActivityCoverPhoto.this.coverFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // PNG is lossless, so the quality value 100 does not change the output.
                ActivityCoverPhoto.this.profileBitmap.compress(Bitmap.CompressFormat.PNG, 100, ActivityCoverPhoto.this.profileOutputStream);
                ActivityCoverPhoto.this.coverBitmap.compress(Bitmap.CompressFormat.PNG, 100, ActivityCoverPhoto.this.coverOutputStream);
                try {
                    ActivityCoverPhoto.this.profileOutputStream.flush();
                    ActivityCoverPhoto.this.coverOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    ActivityCoverPhoto.this.profileOutputStream.close();
                    ActivityCoverPhoto.this.coverOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Scanning adds each file to the media store so gallery apps can list it. The
                // calls return at once and the scans finish asynchronously.
                MediaScannerConnection.scanFile(ActivityCoverPhoto.this, new String[]{ActivityCoverPhoto.this.profileFile.toString()}, null, new ProfileScanListener());
                MediaScannerConnection.scanFile(ActivityCoverPhoto.this, new String[]{ActivityCoverPhoto.this.coverFile.toString()}, null, new CoverScanListener());
            } catch (Exception e) {
                e.printStackTrace();
                saveFailed = true;
            }

            return null;
        }

        @Override
        public final void onPreExecute() {
            ActivityCoverPhoto.this.progressDialog = new ProgressDialog(ActivityCoverPhoto.this);
            ActivityCoverPhoto.this.progressDialog.setMessage("Please wait ...");
            ActivityCoverPhoto.this.progressDialog.setCanceledOnTouchOutside(false);
            ActivityCoverPhoto.this.progressDialog.show();
            // Destroying the old cache first makes buildDrawingCache capture the layout as it is
            // now, not a bitmap left over from an earlier save. This must run on the main thread,
            // which is why it is here and not in doInBackground.
            coverLayout.destroyDrawingCache();
            coverLayout.setDrawingCacheEnabled(true);
            coverLayout.buildDrawingCache();
            drawingCache = coverLayout.getDrawingCache();
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Void result) {
            ActivityCoverPhoto.this.profileImageView.setDrawingCacheEnabled(false);
            // Turning the cache off lets the view drop its captured bitmap. The crops in bitmaps
            // are smaller new bitmaps cut from the scaled capture.
            coverLayout.setDrawingCacheEnabled(false);
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // A failed write only shows an error. When online, the move to the saved screen is
                // handed to InterstitialAdHelper as pendingAction instead of being started here.
                if (saveFailed) {
                    Toast.makeText(ActivityCoverPhoto.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
                } else if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                    InterstitialAdHelper.pendingAction = new SavePhotoSuccessCallback(this);
                    InterstitialAdHelper.showInterstitialAd(ActivityCoverPhoto.this);
                } else {
                    if (ActivityCoverPhoto.this.progressDialog != null) {
                        if (ActivityCoverPhoto.this.progressDialog.isShowing()) {
                            ActivityCoverPhoto.this.progressDialog.dismiss();
                        }
                    }
                    Toast.makeText(ActivityCoverPhoto.this, "Profile Photo Saved Successfully.", Toast.LENGTH_LONG).show();
                    // The extras carry absolute file paths, and ActivityFBSavedPhoto needs both
                    // "Profile" and "Cover" to be present.
                    Intent intent = new Intent(ActivityCoverPhoto.this, ActivityFBSavedPhoto.class);
                    intent.putExtra("Profile", ActivityCoverPhoto.this.profileFile.toString());
                    intent.putExtra("Cover", ActivityCoverPhoto.this.coverFile.toString());
                    ActivityCoverPhoto.this.startActivity(intent);
                }
            } catch (Exception e) {
                // A failure here, such as in the ad call or the screen start, is rethrown and
                // crashes the app.
                throw new RuntimeException(e);
            }
            super.onPostExecute(result);
        }
    }
}
