/*
 * Shows a chosen photo in a zoomable preview, lets the user pick a layout of 3, 6, 9 or 12 tiles,
 * and saves what the grid view draws as that many PNG files under Pictures/Insta Grid. Picking a
 * size resizes the preview to a whole number of rows of screenWidth / 3, swaps the grid-lines
 * drawable, sets the asset name to read and opens a dialog whose list LoadGridConfigTask and
 * populateGrid fill through the shared FrameEntries lists. Saving goes through SavePhotosTask:
 * onPreExecute captures the grid view into capturedGrid on the main thread, doInBackground runs
 * savePhotos, which calls splitBitmap and writes the tiles, and onPostExecute reads saveFailed to
 * report an error or move on. gridSize, capturedGrid, pieceBitmaps and the per-tile fields are
 * state shared by these steps, so the capture has to come before savePhotos runs.
 */
package com.ralderel.instagrid;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import model.FrameEntries;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.bramerel.gallery.pro.EmptyRecyclerView;
import com.bramerel.gallery.pro.GlobalAppData;
import com.jsibbold.zoomage.ZoomageView;

import peldeRo.InterstitialAdHelper;
import assets.AssetReader;
import androidx.appcompat.app.AppCompatActivity;
import gridadapter.GridFrameAdapter;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Create_Instagram_Grid extends AppCompatActivity
{
    /**
     * Built in onCreate from a decrypted app value, with any "AutoCut/" removed and a fixed folder
     * appended; LoadGridConfigTask puts it in front of every Preview and BG entry it reads, with
     * no separator added between them.
     */
    public String basePath;
    /**
     * The number of tiles: only 3, 6, 9 and 12 are used. The default of 9 matches the square
     * preview set in onCreate, which puts it back to 9 on each visit. It is static so that
     * SaveCompleteCallback can read it.
     */
    public static int gridSize = 9;
    /**
     * Copied from dateStamp when the file names are built, and passed on as the photoinsta
     * extra.
     */
    public static String savedTimestamp;
    /**
     * Cleared and resized together with the preview on each size change.
     */
    public ImageView frameImage;
    /**
     * Looked up inside gridDialog by populateGrid on each load, not in the activity's own layout,
     * so it belongs to whichever dialog was opened last.
     */
    public EmptyRecyclerView recyclerView;
    /**
     * Filled by splitBitmap with gridSize tiles in row order, left to right and top to bottom; a
     * size other than 3, 6, 9 or 12 leaves the previous array in place.
     */
    public Bitmap[] pieceBitmaps;
    /**
     * The asset that LoadGridConfigTask parses; each size listener sets it before it calls
     * showGridDialog, so the dialog always loads the list for the size just chosen.
     */
    public String gridJsonName = "grid_3.json";
    /**
     * Display width in pixels, read once in onCreate. One row of the preview is screenWidth / 3
     * high, so on a 1080 px wide screen a row is 360 px and 12 tiles (4 rows) give 1440 px.
     */
    public int screenWidth;

    /**
     * Glide loads selectedPath into it; its height follows the chosen number of rows.
     */
    public ZoomageView zoomView;
    /**
     * Created anew by every showGridDialog call; populateGrid finds the recycler view through it.
     */
    public Dialog gridDialog;
    /**
     * Shown in onPreExecute and dismissed in onPostExecute, so it covers the whole background
     * save.
     */
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    /**
     * The view whose drawing cache becomes capturedGrid: what it draws at the moment of capture is
     * what gets cut into tiles.
     */
    public RelativeLayout gridLayout;
    /**
     * Replaced by populateGrid each time the dialog's list is loaded.
     */
    public GridFrameAdapter gridAdapter;
    /**
     * Shows the grid-lines drawable that matches gridSize.
     */
    public ImageView gridLinesImage;
    /**
     * The four labels each get their own size listener in onCreate; tapping one sets gridSize to
     * 3, 6, 9 or 12.
     */
    public TextView grid3Label;
    public TextView grid6Label;
    public TextView grid9Label;
    public TextView grid12Label;
    /**
     * The "SelectPath" intent extra, passed to Glide as the model of the preview load.
     */
    public String selectedPath;
    /**
     * Created only when onCreate finds a network, so it stays null offline and each lifecycle
     * method checks it first.
     */
    public AdView adView;
    /**
     * Looked up only on the network path of onCreate; getAdSize reads its width.
     */
    public FrameLayout adContainer;
    /**
     * Fields with the same number, outputStreamN, outputFileN, fileNameN and pieceNBitmap,
     * describe one tile. They are fields rather than locals, so they keep the values of the last
     * save until the next save sets them again.
     */
    public FileOutputStream outputStream1;
    public String fileName1;
    public File outputFile1;
    public Bitmap piece1Bitmap;
    public FileOutputStream outputStream2;
    public File outputFile2;
    public Bitmap piece2Bitmap;
    public FileOutputStream outputStream3;
    public Bitmap piece3Bitmap;
    public File outputFile3;
    public String fileName2;
    public String fileName3;
    /**
     * Reset at the start of every save, so each save builds its names afresh in the pattern of
     * its own grid size.
     */
    public String dateStamp;
    /**
     * The grid view as SavePhotosTask's onPreExecute captures it on the main thread. savePhotos
     * cuts it into the tiles.
     */
    public Bitmap capturedGrid;
    /**
     * Reset at the start of every save and set when a tile could not be written, so that
     * onPostExecute reports an error instead of success.
     */
    public boolean saveFailed;
    /**
     * Streams 4 to 12 are used only by the 6, 9 and 12 tile branches of savePhotos.
     */
    public FileOutputStream outputStream4;
    public FileOutputStream outputStream5;
    public FileOutputStream outputStream6;
    public FileOutputStream outputStream7;
    public FileOutputStream outputStream8;
    public FileOutputStream outputStream9;
    public FileOutputStream outputStream10;
    public FileOutputStream outputStream11;
    public FileOutputStream outputStream12;
    /**
     * Pictures/Insta Grid in public external storage, set again at the start of each branch of
     * savePhotos.
     */
    public File saveDirectory;

    /**
     * Files 4 to 12 are set only by the branches that have that many tiles; a 3-tile save leaves
     * them as an earlier save set them.
     */
    public File outputFile9;
    public File outputFile10;
    public File outputFile11;
    public File outputFile12;
    public File outputFile6;
    public File outputFile7;
    public File outputFile8;
    public File outputFile5;
    public File outputFile4;
    public String fileName4;
    public String fileName5;
    public String fileName6;
    public String fileName10;
    public String fileName7;
    public String fileName11;
    public String fileName8;
    public String fileName12;
    public String fileName9;

    /**
     * Tiles 4 to 12 from pieceBitmaps, set only by the branches large enough to have them.
     */
    public Bitmap piece5Bitmap;
    public Bitmap piece4Bitmap;
    public Bitmap piece6Bitmap;
    public Bitmap piece10Bitmap;
    public Bitmap piece7Bitmap;
    public Bitmap piece11Bitmap;
    public Bitmap piece8Bitmap;
    public Bitmap piece12Bitmap;
    public Bitmap piece9Bitmap;

    /**
     * Captures the grid view on the UI thread and runs savePhotos off it behind a progress dialog,
     * then moves on either through an interstitial or straight to the saved-photo screen, or shows
     * an error when a tile could not be written.
     */
    public final class SavePhotosTask extends AsyncTask<Void, Void, Void> {
        // Outer activity, read by SaveCompleteCallback
        public final Activity_Create_Instagram_Grid activity = Activity_Create_Instagram_Grid.this;

        /**
         * Runs on a worker thread. Its only input, capturedGrid, was set by onPreExecute, and the
         * outcome goes back through the saveFailed field rather than the return value, which is
         * always null.
         */
        @Override
        public final Void doInBackground(Void... voids) {
            savePhotos();
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            // Any exception here is rethrown unchecked on the main thread instead of being shown
            // to the user.
            try {
                // The dialog is dismissed before any toast, ad or new screen, so it never stays
                // over them.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // saveFailed comes from the savePhotos call that just finished, since savePhotos
                // clears it at its start.
                if (saveFailed) {
                    Toast.makeText(Activity_Create_Instagram_Grid.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
                } else if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                    // The callback is stored in the helper's static field before
                    // showInterstitialAd is called, so it is already in place whatever the helper
                    // does next; it gets this task, whose activity field leads back to the screen.
                    InterstitialAdHelper.pendingAction = new SaveCompleteCallback(this);

                    InterstitialAdHelper.showInterstitialAd(Activity_Create_Instagram_Grid.this);
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Without a network there is no ad, so the result screen opens at once.
                    Toast.makeText(Activity_Create_Instagram_Grid.this, "Photos Saved Successfully.", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Activity_Create_Instagram_Grid.this, Activity_Instagram_Saved_Photo.class);
                    // The two extras are the name prefix and the tile count of the save just done;
                    // after a 9-tile save they describe prefix + "photo_1.png" to prefix +
                    // "photo_9.png".
                    intent.putExtra("photoinsta", savedTimestamp);
                    intent.putExtra("photocount", String.valueOf(gridSize));
                    startActivity(intent);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            super.onPostExecute(aVoid);
        }

        @Override
        public final void onPreExecute() {
            // Runs on the main thread before doInBackground, which is where views may be touched,
            // so both the dialog and the capture happen here.
            progressDialog = new ProgressDialog(Activity_Create_Instagram_Grid.this);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Destroying the cache first makes buildDrawingCache render the grid as it looks now
            // and not return an earlier capture.
            gridLayout.destroyDrawingCache();
            gridLayout.setDrawingCacheEnabled(true);
            gridLayout.buildDrawingCache();
            // savePhotos scales and cuts this bitmap; it is not touched again on the main thread
            // during the save.
            capturedGrid = gridLayout.getDrawingCache();
            super.onPreExecute();
        }
    }

    @Override
    public final void onCreate( Bundle bundle) {
        // The layout has to be set before any findViewById below.
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_instagram_grid);
        try {
            // The banner is built only with a network; otherwise its area is given zero height so
            // it takes no space. Exceptions from either path are rethrown unchecked.
            if (GlobalAppData.isNetworkAvailable(this)) {
                adContainer = findViewById(R.id.ad_view_container);
                adView = new AdView(this);
                // The ad unit id comes from a string resource.
                adView.setAdUnitId(getString(R.string.banner_setting));
                // Has to come after adContainer is assigned, since getAdSize reads the container's
                // width.
                AdSize adSize = getAdSize();
                adView.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adContainer.addView(adView);
            } else {
                // This runs before the first layout pass, so the changed height is used without a
                // requestLayout.
                findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // May be null when the extra is missing; it goes to Glide as it is.
        selectedPath = getIntent().getStringExtra("SelectPath");
        // The three steps build basePath: decrypt, remove every "AutoCut/" occurrence, then append
        // the fixed folder directly to the end.
        basePath = GlobalAppData.decrypt(GlobalAppData.defaultText);
        basePath = basePath.replace("AutoCut/", "");
        basePath = basePath + "VMWMPE/ProfilePic";

        // The on-screen back arrow behaves like the system back key; any exception from it is
        // rethrown.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });

        zoomView = findViewById(R.id.img_photo_zoom_view);
        // Lets the user pinch and pan the photo inside the preview, so the framing the grid view
        // captures is the one the user set.
        zoomView.setZoomable(true);
        // Empty options are applied as the request manager's defaults before the load is started
        // with them.
        RequestOptions options = new RequestOptions();
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this);
        requestManager.applyDefaultRequestOptions(options);
        // GridImageRequestListener returns false from both callbacks, so Glide puts the result
        // into zoomView itself.
        requestManager.load(selectedPath).listener(new GridImageRequestListener()).into(zoomView);

        frameImage = findViewById(R.id.img_frame);
        gridLayout = findViewById(R.id.rel_grid_view);
        grid3Label = findViewById(R.id.txt_grid_3);
        grid6Label = findViewById(R.id.txt_grid_6);
        grid9Label = findViewById(R.id.txt_grid_9);
        grid12Label = findViewById(R.id.txt_grid_12);
        gridLinesImage = findViewById(R.id.img_grid_lines);
        // Reads the default display's metrics to get the width in pixels that sizes every preview
        // row.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Used by every size listener as the base for the row height.
        screenWidth = displayMetrics.widthPixels;

        // Setting the height equal to the screen width makes the preview
        // square, which means 3 rows of width / 3 and fits the default gridSize of 9.
        zoomView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Set before the first layout pass, so no requestLayout is needed here, unlike in the size
        // listeners.
        zoomView.getLayoutParams().height = screenWidth;
        gridSize = 9;

        // Each label has its own listener class; all four follow the same steps with a different
        // row count, drawable and asset name.
        grid3Label.setOnClickListener(new GridThreeClickListener());
        grid6Label.setOnClickListener(new GridSixClickListener());
        grid9Label.setOnClickListener(new GridNineClickListener());
        grid12Label.setOnClickListener(new GridTwelveClickListener());
        // A new task is made on each tap, because an AsyncTask instance can be executed only once;
        // any exception thrown while starting it is ignored.
        findViewById(R.id.txt_save_photo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    new SavePhotosTask().execute(new Void[0]);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        // adView is null when onCreate found no network, so the check skips ad cleanup for offline
        // sessions.
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pausing happens before super.onPause, and resuming after super.onResume, so the ad is
        // paused for as long as the activity is.
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Parses the asset named by gridJsonName into FrameEntries.previews and FrameEntries.images,
     * then fills the dialog's list on the main thread through populateGrid.
     */
    public final class LoadGridConfigTask extends AsyncTask<String, Void, String> {
        /**
         * Holds the "Applications" array of the last parse; it is only used within doInBackground.
         */
        JSONArray gridItems = null;


        @Override
        public final void onPreExecute() {
        }

        @Override
        public final String doInBackground(String... params) {
            // The asset must be a JSON object with an "Applications" array whose entries each have
            // string fields "Preview" and "BG".
            try {
                // If the asset text is not valid JSON, this throws before the lists are replaced,
                // so the lists from the last successful load stay and the dialog shows those.
                JSONObject gridJson = new JSONObject(AssetReader.readAsset(Activity_Create_Instagram_Grid.this, gridJsonName));
                // Fresh lists drop the entries of an earlier size; an error partway through the
                // array leaves only the entries read so far.
                FrameEntries.previews = new ArrayList();
                FrameEntries.images = new ArrayList();
                this.gridItems = gridJson.getJSONArray("Applications");
                for (int i = 0; i < this.gridItems.length(); i++) {
                    JSONObject entry = this.gridItems.getJSONObject(i);
                    // Both lists get one item per entry in the same order, so previews.get(i) and
                    // images.get(i) come from the same entry.
                    FrameEntries.previews.add(basePath + entry.getString("Preview"));
                    FrameEntries.images.add(basePath + entry.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result is not used; onPostExecute reads the shared FrameEntries lists instead.
            return null;
        }

        /**
         * Runs on the main thread after the parse; any exception while building the list is
         * ignored, which leaves the dialog without a filled list.
         */
        @Override
        public final void onPostExecute(String result) {
            try {
                Activity_Create_Instagram_Grid.populateGrid(Activity_Create_Instagram_Grid.this);
            } catch (Exception e) {
            }
        }

        @Override
        public final void onCancelled(String result) {
            super.onCancelled(result);
        }
    }


    /**
     * Builds an adaptive banner size from the container width in dp: width in pixels divided by
     * density, so 1080 px at density 2.75 gives 392 dp after truncation.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float width = adContainer.getWidth();
        // In onCreate the container has not been laid out yet and reports width 0, so the full
        // screen width is used instead.
        if (width == 0.0f) {
            width = displayMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / density));
    }

    public final void showGridDialog() {
        // A full-screen light theme with a transparent background; each call makes a new dialog
        // and leaves the old one to whatever dismissed it.
        gridDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        gridDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // It has to be requested before setContentView.
        gridDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gridDialog.setContentView(R.layout.insta_grid_fram);
        // The dialog closes with the back key, a touch outside it or its own back button.
        gridDialog.setCancelable(true);
        gridDialog.setCanceledOnTouchOutside(true);
        gridDialog.findViewById(R.id.img_back_dialog).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gridDialog.dismiss();
            }
        });
        // The task's onPostExecute is posted to the main thread, so it cannot run before this
        // method returns; by then the dialog has its content and is shown, which populateGrid
        // needs to find the recycler view.
        new LoadGridConfigTask().execute(new String[0]);
        gridDialog.show();
    }

    /**
     * One row of three: the preview becomes screenWidth / 3 high, for example 360 px on a 1080 px
     * screen, and the grid-3 asset is loaded.
     */
    public final class GridThreeClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            // Exceptions are swallowed, so a failure leaves the layout changed as far as it got.
            try {
                // Offline, nothing on the screen changes apart from a warning toast, and gridSize
                // keeps its old value.
                if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                    gridSize = 3;
                    // Clears any frame picked for an earlier size so it does not stay over the
                    // resized preview.
                    frameImage.setImageDrawable(null);
                    // Changing layout params does not trigger a layout by itself, so both views
                    // request one after their heights change.
                    zoomView.getLayoutParams().height = screenWidth / 3;
                    frameImage.getLayoutParams().height = screenWidth / 3;
                    zoomView.requestLayout();
                    frameImage.requestLayout();
                    gridLinesImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.gridlines3));
                    gridJsonName = "grid_3.json";
                    showGridDialog();
                    return;
                }
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_warning1), Toast.LENGTH_LONG).show();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Two rows: the height is worked out as (screenWidth / 3) * 2, with integer division first, so
     * 1080 gives 720 and 1081 also gives 720.
     */
    public final class GridSixClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            try {
                if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                    gridSize = 6;
                    frameImage.setImageDrawable(null);
                    // Dividing before multiplying keeps the height an exact multiple of the row
                    // height that the grid lines split into.
                    int i = (screenWidth / 3) * 2;
                    zoomView.getLayoutParams().height = i;
                    frameImage.getLayoutParams().height = i;
                    zoomView.requestLayout();
                    frameImage.requestLayout();
                    gridLinesImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.gridlines6));
                    gridJsonName = "grid_6.json";
                    showGridDialog();
                    return;
                }
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_warning1), Toast.LENGTH_LONG).show();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Three rows: (screenWidth / 3) * 3 can be up to 2 px less than the screenWidth height set in
     * onCreate, for example 1080 for a 1082 px screen.
     */
    public final class GridNineClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            try {
                if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                    gridSize = 9;
                    frameImage.setImageDrawable(null);
                    int i = (screenWidth / 3) * 3;
                    zoomView.getLayoutParams().height = i;
                    frameImage.getLayoutParams().height = i;
                    zoomView.requestLayout();
                    frameImage.requestLayout();
                    gridLinesImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.gridlines9));
                    gridJsonName = "grid_9.json";
                    showGridDialog();
                    return;
                }
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_warning1), Toast.LENGTH_LONG).show();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Four rows: (screenWidth / 3) * 4, which is 1440 px on a 1080 px screen, so the preview is
     * taller than it is wide.
     */
    public final class GridTwelveClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            try {
                if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                    gridSize = 12;
                    frameImage.setImageDrawable(null);
                    int i = (screenWidth / 3) * 4;
                    zoomView.getLayoutParams().height = i;
                    frameImage.getLayoutParams().height = i;
                    zoomView.requestLayout();
                    frameImage.requestLayout();
                    gridLinesImage.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.gridlines12));
                    gridJsonName = "grid_12.json";
                    showGridDialog();
                    return;
                }
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_warning1), Toast.LENGTH_LONG).show();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Cuts the captured grid view into gridSize tiles and writes each tile to Pictures/Insta
     * Grid, then asks the media scanner to index it. A gridSize other than 3, 6, 9 or 12 writes
     * nothing.
     */
    public final void savePhotos() {
        dateStamp = null;
        saveFailed = false;
        // splitBitmap must run first, since each branch below reads its tiles from pieceBitmaps.
        // It is outside the try blocks, so an exception from it leaves savePhotos rather than
        // setting saveFailed.
        splitBitmap(capturedGrid, gridSize);
        // The four blocks follow the same steps with 3, 6, 9 or 12 tiles: name the files, open the
        // streams, write PNGs, flush, close and ask the media scanner to index each file.
        if (gridSize == 3) {
            // Tiles 0 to 2 of the single row, from left to right.
            Bitmap[] pieces = pieceBitmaps;
            piece1Bitmap = pieces[0];
            piece2Bitmap = pieces[1];
            piece3Bitmap = pieces[2];
            // Cleared so that no stream from an earlier save is written to here.
            outputStream3 = null;
            outputStream2 = null;
            outputStream1 = null;
            try {
                // The folder under the public Pictures directory is created when missing, along
                // with any missing parents.
                saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Insta Grid");
                if (!saveDirectory.exists()) {
                    saveDirectory.mkdirs();
                }
                // Names are built on every save, in this branch's pattern.
                if (dateStamp == null) {
                    // Day, month, four-digit year, underscore, then hours, minutes and seconds on
                    // the 24-hour clock; Locale.US keeps the digits ASCII. Two saves within the
                    // same second get the same prefix and overwrite each other's files.
                    dateStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.US).format(new Date());
                    savedTimestamp = dateStamp;
                    // The numbers run backwards: tile 1, the leftmost, is saved as photo_3 and
                    // tile 3 as photo_1, so in a 3-tile save photo_1 is the rightmost piece.
                    fileName1 = dateStamp + "photo_3.png";
                    fileName2 = dateStamp + "photo_2.png";
                    fileName3 = dateStamp + "photo_1.png";
                    outputFile1 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName1);
                    outputFile2 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName2);
                    outputFile3 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName3);
                }
                // Each FileOutputStream creates its file, or empties an existing one, before
                // anything is written to it.
                try {
                    outputStream1 = new FileOutputStream(outputFile1);
                    outputStream2 = new FileOutputStream(outputFile2);
                    outputStream3 = new FileOutputStream(outputFile3);
                } catch (FileNotFoundException fileNotFoundException) {
                    fileNotFoundException.printStackTrace();
                }
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                piece1Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream1);
                piece2Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream2);
                piece3Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream3);
                // Errors while flushing or closing are only logged; saveFailed is set only by the
                // outer catch.
                try {
                    outputStream1.flush();
                    outputStream2.flush();
                    outputStream3.flush();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                try {
                    outputStream1.close();
                    outputStream2.close();
                    outputStream3.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                // Indexing makes each file show up in gallery apps. The callbacks are empty, so
                // nothing waits for the scans, and savePhotos can return before they finish.
                MediaScannerConnection.scanFile(this, new String[]{outputFile1.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile2.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile3.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                gridLayout.setDrawingCacheEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
                saveFailed = true;
            }
        }
        // Two rows of three: pieces[0..2] are the top row and pieces[3..5] the bottom row.
        if (gridSize == 6) {
            Bitmap[] pieces = pieceBitmaps;
            piece1Bitmap = pieces[0];
            piece2Bitmap = pieces[1];
            piece3Bitmap = pieces[2];
            piece4Bitmap = pieces[3];
            piece5Bitmap = pieces[4];
            piece6Bitmap = pieces[5];
            // All six streams are cleared before the new ones are opened.
            outputStream5 = null;
            outputStream4 = null;
            outputStream3 = null;
            outputStream2 = null;
            outputStream1 = null;
            outputStream6 = null;
            try {
                saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Insta Grid");
                if (!saveDirectory.exists()) {
                    saveDirectory.mkdirs();
                }
                if (dateStamp == null) {
                    dateStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.US).format(new Date());
                    savedTimestamp = dateStamp;
                    // Numbered backwards as in the 3-tile branch: the top-left tile becomes
                    // photo_6 and the bottom-right tile photo_1.
                    fileName1 = dateStamp + "photo_6.png";
                    fileName2 = dateStamp + "photo_5.png";
                    fileName3 = dateStamp + "photo_4.png";
                    fileName4 = dateStamp + "photo_3.png";
                    fileName5 = dateStamp + "photo_2.png";
                    fileName6 = dateStamp + "photo_1.png";
                    outputFile1 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName1);
                    outputFile2 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName2);
                    outputFile3 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName3);
                    outputFile4 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName4);
                    outputFile5 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName5);
                    outputFile6 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName6);
                }
                // The streams are opened in tile order; if one fails to open, it and the ones
                // after it stay null.
                try {
                    outputStream1 = new FileOutputStream(outputFile1);
                    outputStream2 = new FileOutputStream(outputFile2);
                    outputStream3 = new FileOutputStream(outputFile3);
                    outputStream4 = new FileOutputStream(outputFile4);
                    outputStream5 = new FileOutputStream(outputFile5);
                    outputStream6 = new FileOutputStream(outputFile6);
                } catch (FileNotFoundException fileNotFoundException) {
                    fileNotFoundException.printStackTrace();
                }
                piece1Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream1);
                piece2Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream2);
                piece3Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream3);
                piece4Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream4);
                piece5Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream5);
                piece6Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream6);
                // Flush and close errors are logged only, as in the 3-tile branch.
                try {
                    outputStream1.flush();
                    outputStream2.flush();
                    outputStream3.flush();
                    outputStream4.flush();
                    outputStream5.flush();
                    outputStream6.flush();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                try {
                    outputStream1.close();
                    outputStream2.close();
                    outputStream3.close();
                    outputStream4.close();
                    outputStream5.close();
                    outputStream6.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                // Six separate scan requests, one per file, with callbacks that do nothing.
                MediaScannerConnection.scanFile(this, new String[]{outputFile1.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile2.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile3.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile4.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile5.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile6.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                gridLayout.setDrawingCacheEnabled(true);
            } catch (Exception e2) {
                e2.printStackTrace();
                saveFailed = true;
            }
        }
        // Three rows of three: pieces[0..2], [3..5] and [6..8] are the top, middle and bottom
        // rows.
        if (gridSize == 9) {
            Bitmap[] pieces = pieceBitmaps;
            piece1Bitmap = pieces[0];
            piece2Bitmap = pieces[1];
            piece3Bitmap = pieces[2];
            piece4Bitmap = pieces[3];
            piece5Bitmap = pieces[4];
            piece6Bitmap = pieces[5];
            piece7Bitmap = pieces[6];
            piece8Bitmap = pieces[7];
            piece9Bitmap = pieces[8];
            outputStream7 = null;
            outputStream6 = null;
            outputStream5 = null;
            outputStream4 = null;
            outputStream3 = null;
            outputStream2 = null;
            outputStream1 = null;
            outputStream8 = null;
            outputStream9 = null;
            try {
                saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Insta Grid");
                if (!saveDirectory.exists()) {
                    saveDirectory.mkdirs();
                }
                if (dateStamp == null) {
                    dateStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.US).format(new Date());
                    savedTimestamp = dateStamp;
                    // The top-left tile becomes photo_9 and the bottom-right tile photo_1, so
                    // photo_5 is always the centre tile.
                    fileName1 = dateStamp + "photo_9.png";
                    fileName2 = dateStamp + "photo_8.png";
                    fileName3 = dateStamp + "photo_7.png";
                    fileName4 = dateStamp + "photo_6.png";
                    fileName5 = dateStamp + "photo_5.png";
                    fileName6 = dateStamp + "photo_4.png";
                    fileName7 = dateStamp + "photo_3.png";
                    fileName8 = dateStamp + "photo_2.png";
                    fileName9 = dateStamp + "photo_1.png";
                    outputFile1 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName1);
                    outputFile2 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName2);
                    outputFile3 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName3);
                    outputFile4 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName4);
                    outputFile5 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName5);
                    outputFile6 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName6);
                    outputFile7 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName7);
                    outputFile8 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName8);
                    outputFile9 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName9);
                }
                // Nine streams are opened in tile order, each creating or emptying its file.
                try {
                    outputStream1 = new FileOutputStream(outputFile1);
                    outputStream2 = new FileOutputStream(outputFile2);
                    outputStream3 = new FileOutputStream(outputFile3);
                    outputStream4 = new FileOutputStream(outputFile4);
                    outputStream5 = new FileOutputStream(outputFile5);
                    outputStream6 = new FileOutputStream(outputFile6);
                    outputStream7 = new FileOutputStream(outputFile7);
                    outputStream8 = new FileOutputStream(outputFile8);
                    outputStream9 = new FileOutputStream(outputFile9);
                } catch (FileNotFoundException fileNotFoundException) {
                    fileNotFoundException.printStackTrace();
                }
                // Every tile is written as lossless PNG in the same order its stream was opened.
                piece1Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream1);
                piece2Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream2);
                piece3Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream3);
                piece4Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream4);
                piece5Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream5);
                piece6Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream6);
                piece7Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream7);
                piece8Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream8);
                piece9Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream9);
                try {
                    outputStream1.flush();
                    outputStream2.flush();
                    outputStream3.flush();
                    outputStream4.flush();
                    outputStream5.flush();
                    outputStream6.flush();
                    outputStream7.flush();
                    outputStream8.flush();
                    outputStream9.flush();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                try {
                    outputStream1.close();
                    outputStream2.close();
                    outputStream3.close();
                    outputStream4.close();
                    outputStream5.close();
                    outputStream6.close();
                    outputStream7.close();
                    outputStream8.close();
                    outputStream9.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                // One scan request per file; none of them is waited for.
                MediaScannerConnection.scanFile(this, new String[]{outputFile1.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile2.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile3.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile4.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile5.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile6.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile7.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile8.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile9.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                gridLayout.setDrawingCacheEnabled(true);
            } catch (Exception e3) {
                e3.printStackTrace();
                saveFailed = true;
            }
        }
        // Four rows of three: pieces[9..11] are the bottom row added to the 9-tile layout.
        if (gridSize == 12) {
            Bitmap[] pieces = pieceBitmaps;
            piece1Bitmap = pieces[0];
            piece2Bitmap = pieces[1];
            piece3Bitmap = pieces[2];
            piece4Bitmap = pieces[3];
            piece5Bitmap = pieces[4];
            piece6Bitmap = pieces[5];
            piece7Bitmap = pieces[6];
            piece8Bitmap = pieces[7];
            piece9Bitmap = pieces[8];
            piece10Bitmap = pieces[9];
            piece11Bitmap = pieces[10];
            piece12Bitmap = pieces[11];
            outputStream9 = null;
            outputStream8 = null;
            outputStream7 = null;
            outputStream6 = null;
            outputStream5 = null;
            outputStream4 = null;
            outputStream3 = null;
            outputStream2 = null;
            outputStream1 = null;
            outputStream10 = null;
            outputStream11 = null;
            outputStream12 = null;
            try {
                saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Insta Grid");
                if (!saveDirectory.exists()) {
                    saveDirectory.mkdirs();
                }
                if (dateStamp == null) {
                    dateStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.US).format(new Date());
                    savedTimestamp = dateStamp;
                    // The top-left tile becomes photo_12 and the bottom-right photo_1; for example
                    // pieces[9], the start of the bottom row, is saved as photo_3.
                    fileName1 = dateStamp + "photo_12.png";
                    fileName2 = dateStamp + "photo_11.png";
                    fileName3 = dateStamp + "photo_10.png";
                    fileName4 = dateStamp + "photo_9.png";
                    fileName5 = dateStamp + "photo_8.png";
                    fileName6 = dateStamp + "photo_7.png";
                    fileName7 = dateStamp + "photo_6.png";
                    fileName8 = dateStamp + "photo_5.png";
                    fileName9 = dateStamp + "photo_4.png";
                    fileName10 = dateStamp + "photo_3.png";
                    fileName11 = dateStamp + "photo_2.png";
                    fileName12 = dateStamp + "photo_1.png";
                    outputFile1 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName1);
                    outputFile2 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName2);
                    outputFile3 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName3);
                    outputFile4 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName4);
                    outputFile5 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName5);
                    outputFile6 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName6);
                    outputFile7 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName7);
                    outputFile8 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName8);
                    outputFile9 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName9);
                    outputFile10 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName10);
                    outputFile11 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName11);
                    outputFile12 = new File(saveDirectory.getAbsolutePath() + File.separator + fileName12);
                }
                // Twelve streams are opened in tile order, each creating or emptying its file.
                try {
                    outputStream1 = new FileOutputStream(outputFile1);
                    outputStream2 = new FileOutputStream(outputFile2);
                    outputStream3 = new FileOutputStream(outputFile3);
                    outputStream4 = new FileOutputStream(outputFile4);
                    outputStream5 = new FileOutputStream(outputFile5);
                    outputStream6 = new FileOutputStream(outputFile6);
                    outputStream7 = new FileOutputStream(outputFile7);
                    outputStream8 = new FileOutputStream(outputFile8);
                    outputStream9 = new FileOutputStream(outputFile9);
                    outputStream10 = new FileOutputStream(outputFile10);
                    outputStream11 = new FileOutputStream(outputFile11);
                    outputStream12 = new FileOutputStream(outputFile12);
                } catch (FileNotFoundException fileNotFoundException) {
                    fileNotFoundException.printStackTrace();
                }
                // All twelve tiles are written as lossless PNG in the order their streams were
                // opened.
                piece1Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream1);
                piece2Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream2);
                piece3Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream3);
                piece4Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream4);
                piece5Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream5);
                piece6Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream6);
                piece7Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream7);
                piece8Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream8);
                piece9Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream9);
                piece10Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream10);
                piece11Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream11);
                piece12Bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream12);
                try {
                    outputStream1.flush();
                    outputStream2.flush();
                    outputStream3.flush();
                    outputStream4.flush();
                    outputStream5.flush();
                    outputStream6.flush();
                    outputStream7.flush();
                    outputStream8.flush();
                    outputStream9.flush();
                    outputStream10.flush();
                    outputStream11.flush();
                    outputStream12.flush();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                try {
                    outputStream1.close();
                    outputStream2.close();
                    outputStream3.close();
                    outputStream4.close();
                    outputStream5.close();
                    outputStream6.close();
                    outputStream7.close();
                    outputStream8.close();
                    outputStream9.close();
                    outputStream10.close();
                    outputStream11.close();
                    outputStream12.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                // Twelve separate scan requests follow, one per file, none of them waited for.
                MediaScannerConnection.scanFile(this, new String[]{outputFile1.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile2.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile3.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile4.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile5.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile6.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile7.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile8.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile9.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile10.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile11.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                MediaScannerConnection.scanFile(this, new String[]{outputFile12.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                gridLayout.setDrawingCacheEnabled(true);
            } catch (Exception e4) {
                e4.printStackTrace();
                saveFailed = true;
            }
        }
    }

    // Scales the captured grid and cuts it into square tiles, row by row.
    public final void splitBitmap(Bitmap bitmap, int i) {
        // Each size scales to three tile widths by rows tile heights before cutting: 3 tiles give
        // 1800 x 600 with 600 px tiles, and the other sizes use 800 px tiles. A null bitmap throws
        // here, and any other size leaves pieceBitmaps unchanged.
        if (i == 3) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 1800, 600, true);
            pieceBitmaps = new Bitmap[i];
            // Tile k of the single row starts at x = 600 * k, so the three tiles together cover
            // the full 1800 px width.
            pieceBitmaps[0] = Bitmap.createBitmap(scaled, 0, 0, 600, 600);
            pieceBitmaps[1] = Bitmap.createBitmap(scaled, 600, 0, 600, 600);
            pieceBitmaps[2] = Bitmap.createBitmap(scaled, 1200, 0, 600, 600);
        } else if (i == 6) {
            // 2 rows x 800 = 1600 high; tile k is cut at x = 800 * (k % 3), y = 800 * (k / 3), so
            // pieces[4] starts at (800, 800).
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 2400, 1600, true);
            pieceBitmaps = new Bitmap[i];
            pieceBitmaps[0] = Bitmap.createBitmap(scaled, 0, 0, 800, 800);
            pieceBitmaps[1] = Bitmap.createBitmap(scaled, 800, 0, 800, 800);
            pieceBitmaps[2] = Bitmap.createBitmap(scaled, 1600, 0, 800, 800);
            pieceBitmaps[3] = Bitmap.createBitmap(scaled, 0, 800, 800, 800);
            pieceBitmaps[4] = Bitmap.createBitmap(scaled, 800, 800, 800, 800);
            pieceBitmaps[5] = Bitmap.createBitmap(scaled, 1600, 800, 800, 800);
        } else if (i == 9) {
            // 3 rows give a 2400 x 2400 square; pieces[8] starts at (1600, 1600) and ends exactly
            // at the bottom-right corner.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 2400, 2400, true);
            pieceBitmaps = new Bitmap[i];
            pieceBitmaps[0] = Bitmap.createBitmap(scaled, 0, 0, 800, 800);
            pieceBitmaps[1] = Bitmap.createBitmap(scaled, 800, 0, 800, 800);
            pieceBitmaps[2] = Bitmap.createBitmap(scaled, 1600, 0, 800, 800);
            pieceBitmaps[3] = Bitmap.createBitmap(scaled, 0, 800, 800, 800);
            pieceBitmaps[4] = Bitmap.createBitmap(scaled, 800, 800, 800, 800);
            pieceBitmaps[5] = Bitmap.createBitmap(scaled, 1600, 800, 800, 800);
            pieceBitmaps[6] = Bitmap.createBitmap(scaled, 0, 1600, 800, 800);
            pieceBitmaps[7] = Bitmap.createBitmap(scaled, 800, 1600, 800, 800);
            pieceBitmaps[8] = Bitmap.createBitmap(scaled, 1600, 1600, 800, 800);
        } else if (i == 12) {
            // 4 rows give 2400 x 3200; pieces[11] starts at (1600, 2400) and reaches the bottom
            // edge at y = 3200.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 2400, 3200, true);
            pieceBitmaps = new Bitmap[i];
            pieceBitmaps[0] = Bitmap.createBitmap(scaled, 0, 0, 800, 800);
            pieceBitmaps[1] = Bitmap.createBitmap(scaled, 800, 0, 800, 800);
            pieceBitmaps[2] = Bitmap.createBitmap(scaled, 1600, 0, 800, 800);
            pieceBitmaps[3] = Bitmap.createBitmap(scaled, 0, 800, 800, 800);
            pieceBitmaps[4] = Bitmap.createBitmap(scaled, 800, 800, 800, 800);
            pieceBitmaps[5] = Bitmap.createBitmap(scaled, 1600, 800, 800, 800);
            pieceBitmaps[6] = Bitmap.createBitmap(scaled, 0, 1600, 800, 800);
            pieceBitmaps[7] = Bitmap.createBitmap(scaled, 800, 1600, 800, 800);
            pieceBitmaps[8] = Bitmap.createBitmap(scaled, 1600, 1600, 800, 800);
            pieceBitmaps[9] = Bitmap.createBitmap(scaled, 0, 2400, 800, 800);
            pieceBitmaps[10] = Bitmap.createBitmap(scaled, 800, 2400, 800, 800);
            pieceBitmaps[11] = Bitmap.createBitmap(scaled, 1600, 2400, 800, 800);
        }
    }

    /**
     * Runs on the main thread from LoadGridConfigTask.onPostExecute, after the dialog has its
     * content, since the recycler view is looked up inside gridDialog.
     */
    public static void populateGrid(final Activity_Create_Instagram_Grid activity) {
        activity.recyclerView = activity.gridDialog.findViewById(R.id.recycler_view_bg);
        // A span count of 2 with horizontal orientation lays the items out in two rows that scroll
        // sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity.getApplicationContext(), 2, LinearLayoutManager.HORIZONTAL, false);
        activity.recyclerView.setLayoutManager(gridLayoutManager);
        activity.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the BG image paths, not the previews, and holds the FrameEntries list
        // that the next load replaces with a new one.
        GridFrameAdapter adapter = new GridFrameAdapter(activity, FrameEntries.images);
        activity.gridAdapter = adapter;
        activity.recyclerView.setAdapter(adapter);
        // The adapter is new, so the redraw and the data-change notice come after setAdapter.
        activity.recyclerView.invalidate();
        activity.gridAdapter.notifyDataSetChanged();
    }
}
