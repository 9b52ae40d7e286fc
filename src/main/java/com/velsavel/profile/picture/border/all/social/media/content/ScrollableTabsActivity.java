/*
 * Shows a tabbed list of border categories with a bottom banner ad, a floating button menu that
 * leads to a photo picker, and an automatic cut-out step for the profile editor. onCreate clears
 * the shared category lists in GlobalAppData and starts AppDataLoadTask. That task parses the
 * bundled appdata.json off the main thread into per-category product lists, then on the main
 * thread builds ProductCategory folders and sets up the toolbar and thirteen fixed tabs. Each of
 * the three child buttons opens PhotoSelectionActivity with its own request code, and
 * onActivityResult sends the chosen path to the cover photo screen, the grid screen, or image
 * segmentation, whose foreground goes to the editor through a static field.
 */
package com.velsavel.profile.picture.border.all.social.media.content;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import peldeRo.EmptyTabListener;
import assets.AssetReader;
import app.editor.callbacks.ImageDecoder;

import com.ralrelio.Activity_Adnetwork;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.velsavel.profile.picture.border.all.social.media.content.editor.ActivityProfilePictureEditor;
import com.bramerel.gallery.pro.GlobalAppData;
import com.bramerel.gallery.pro.PhotoSelectionActivity;
import com.ralderel.coverphoto.ActivityCoverPhoto;
import com.ralderel.instagrid.Activity_Create_Instagram_Grid;
import com.ralderel.share.creation.Activity_Creation;

import taskapi.Task;

import fragments.NatureFragment;
import fragments.NeonFragment;
import fragments.PatternFragment;
import fragments.PopularFragment;
import fragments.TextFragment;
import fragments.TextureFragment;
import fragments.AnimalPrintFragment;
import fragments.BohoFragment;
import fragments.BasicFragment;
import fragments.BadgeFragment;
import fragments.CuteFragment;
import fragments.FloralFragment;
import fragments.GoldFragment;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import model.ImageItem;
import model.ProductCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollableTabsActivity extends AppCompatActivity {

    /**
     * onActivityResult can only tell the three picker launches apart by these codes, because all
     * three open the same PhotoSelectionActivity.
     */
    public final int profileEditorRequestCode = 2020, coverPhotoRequestCode = 2030, instaGridRequestCode = 2040;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FloatingActionButton fabProfileEditor, fabFbCover, fabInstagramGrid;
    /**
     * Boxed toggle for the floating menu. It starts false, meaning collapsed, and is flipped on
     * each tap of the main button.
     */
    public Boolean isFabMenuOpen = false;

    public FrameLayout adContainer;
    public AdView adView;

    // CutOut Data

    public static Dialog cutOutDialog;
    /**
     * Screen width in pixels, written on every onCreate from the default display's metrics. It
     * stays 0 until the first onCreate.
     */
    public static int screenWidth = 0;

    /**
     * Kept between picks so the previous analyzer can be stopped before a new one replaces it.
     */
    public MLImageSegmentationAnalyzer analyzer;
    /**
     * The picked image, decoded at twice the preview parent's size. It is both shown in the
     * preview and passed to segmentation.
     */
    public Bitmap sourceBitmap;
    public AppCompatImageView cutOutPreview;
    /**
     * Preview parent size, measured on the first profile pick and reused afterwards. While these
     * are null, onSaveInstanceState skips them.
     */
    public Integer cutOutMaxWidth, cutOutMaxHeight;
    public AlertDialog.Builder exitDialogBuilder;
    /**
     * Prefix added in front of each product's Preview value. It is set in onCreate before the load
     * task starts, and doInBackground reads it.
     */
    public String previewBaseUrl;

    /**
     * Returns 0 for an id with no entry, so the copy loop in onPostExecute runs no times for a
     * category without products.
     */
    public static int countProducts(String categoryId) {
        ArrayList<ImageItem> categoryProducts = GlobalAppData.productsByCategory.get(categoryId);
        if (categoryProducts == null)
            return 0;
        return categoryProducts.size();
    }
    /**
     * An unknown id gets a new empty list that is not stored in productsByCategory, so anything added to
     * it is lost.
     */
    public static ArrayList<ImageItem> getProducts(String categoryId) {
        ArrayList<ImageItem> categoryProducts = GlobalAppData.productsByCategory.get(categoryId);
        if (categoryProducts == null)
            categoryProducts = new ArrayList<>();
        return categoryProducts;
    }

    /**
     * Inner class, so it reads the activity's previewBaseUrl and context. doInBackground runs on a
     * worker thread, and only onPostExecute touches views. The String result is always null.
     */
    public final class AppDataLoadTask extends AsyncTask<String, String, String> {

        /**
         * These hold the most recently parsed arrays; productArray is replaced for each category.
         */
        public JSONArray dataArray = null, productArray = null;

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final String doInBackground(String... params) {

            try {
                // The whole asset is read into one string. A JSONException from any missing or
                // mistyped key ends parsing at that point, and the categories and products already
                // added stay in GlobalAppData.
                JSONObject jsonObject = new JSONObject(AssetReader.readAsset(ScrollableTabsActivity.this,"appdata.json"));
                // This starting list is never filled; for each product it is replaced by the list
                // looked up from productsByCategory.
                ArrayList<ImageItem> categoryProducts = new ArrayList<>();

                dataArray = jsonObject.getJSONArray("data");

                // Example: two entries, {cat_id "7", cat_name "Neon", type 1} with two products
                // and {cat_id "9", cat_name "Gold", type 1} with one. The result is categoryIds
                // ["7","9"], categoryNames ["Neon","Gold"], categoryIndexes [0,1], categoryTypes
                // [1], and map sizes 2 and 1.
                for (int i = 0; i < dataArray.length(); i++) {

                    JSONObject object = dataArray.getJSONObject(i);
                    String categoryName = object.getString("cat_name");
                    String categoryId = object.getString("cat_id");
                    // getInt throws when type is missing or not numeric, which ends the whole
                    // parse.
                    int type = object.getInt("type");
                    // Each list drops its own duplicates. onPostExecute pairs categoryIds and
                    // categoryNames by index, so both categoryId and categoryName must be unique across
                    // categories to keep that pairing.
                    if (!GlobalAppData.categoryIds.contains(categoryId)) {
                        GlobalAppData.categoryIds.add(categoryId);
                    }
                    // i increases on every pass, so each index is added exactly once, in order.
                    if (!GlobalAppData.categoryIndexes.contains(i)) {
                        GlobalAppData.categoryIndexes.add(i);
                    }
                    if (!GlobalAppData.categoryNames.contains(categoryName)) {
                        GlobalAppData.categoryNames.add(categoryName);
                    }
                    // Each distinct type is kept only once, so this list can be shorter than
                    // categoryIds and does not line up with it by index.
                    if (!GlobalAppData.categoryTypes.contains(type)) {
                        GlobalAppData.categoryTypes.add(type);
                    }

                    // A category without product_details throws here, after its id, name and type
                    // have already been recorded.
                    productArray = object.getJSONArray("product_details");

                    for (int j = 0; j < productArray.length(); j++) {

                        JSONObject productObject = productArray.getJSONObject(j);

                        // Looked up for each product, so a categoryId that appears again later in the
                        // file adds to its existing list.
                        categoryProducts = GlobalAppData.productsByCategory.get(categoryId);
                        if (categoryProducts == null) {
                            categoryProducts = new ArrayList<>();
                        }
                        ImageItem product = new ImageItem();

                        product.category = categoryName;
                        // getBoolean throws when isPro is missing.
                        product.isPro = productObject.getBoolean("isPro");
                        // Plain concatenation: a base of "B/" and a Preview of "x.png" give
                        // "B/x.png". If previewBaseUrl is null, the link starts with "null".
                        product.link = previewBaseUrl + productObject.getString("Preview");
                        categoryProducts.add(product);
                        // For an existing id this stores the same list object again. A category
                        // whose product_details array is empty never gets a map entry, so
                        // countProducts returns 0 for it.
                        GlobalAppData.productsByCategory.put(categoryId, categoryProducts);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Only passes the call to the superclass; no shared state is reset on cancel.
         */
        @Override
        public final void onCancelled(String result) {
            super.onCancelled(result);
        }

        /**
         * Runs on the main thread after parsing. The catch ignores any failure, for instance an
         * IndexOutOfBoundsException when categoryNames is shorter than categoryIds, and
         * initToolbarAndTabs is then skipped.
         */
        @Override
        public final void onPostExecute(String result) {

            try {
                // New lists, so running this again rebuilds the folders instead of adding to the
                // old ones.
                GlobalAppData.folders = new ArrayList<>();
                GlobalAppData.items = new ArrayList<>();

                for (int i = 0; i < GlobalAppData.categoryIds.size(); i++) {
                    // A fresh list for each category. After the loop the static field points to
                    // the last category's list.
                    GlobalAppData.categoryItems = new ArrayList<>();
                    // The same ProductCategory object goes into both folders and items, sharing
                    // one item list.
                    ProductCategory category = new ProductCategory(GlobalAppData.categoryNames.get(i), GlobalAppData.categoryItems);
                    GlobalAppData.folders.add(category);
                    GlobalAppData.items.add(category);
                    String categoryId = GlobalAppData.categoryIds.get(i);

                    // Each pass looks the id up again through countProducts and getProducts.
                    // Products keep the order they had in the JSON.
                    for (int j = 0; j < countProducts(categoryId); j++) {
                        ImageItem product = getProducts(categoryId).get(j);
                        GlobalAppData.categoryItems.add(product);
                    }
                }
                // Set Data
                initToolbarAndTabs(ScrollableTabsActivity.this);

            } catch (Exception e) {
            }
        }
    }

    /**
     * The tabs are a fixed set of fragments and are not built from the parsed categories. The
     * order of the addFragment calls is the order of the tabs. It only runs through
     * initToolbarAndTabs once loading has finished.
     */
    private void setupTabs() {

        viewPager = findViewById(R.id.viewpager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PopularFragment(), "Popular");
        adapter.addFragment(new NeonFragment(), "Neon");
        adapter.addFragment(new BohoFragment(), "Boho");
        adapter.addFragment(new TextFragment(), "Text");
        adapter.addFragment(new BasicFragment(), "Basic");
        adapter.addFragment(new BadgeFragment(), "Badge");
        adapter.addFragment(new CuteFragment(), "Cute");
        adapter.addFragment(new FloralFragment(), "Floral");
        adapter.addFragment(new GoldFragment(), "Gold");
        adapter.addFragment(new NatureFragment(), "Nature");
        adapter.addFragment(new PatternFragment(), "Pattern");
        adapter.addFragment(new TextureFragment(), "Texture");
        adapter.addFragment(new AnimalPrintFragment(), "Animal Print");
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.tabs);
        // Creates one tab for each adapter page and takes its label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new EmptyTabListener());

    }

    /**
     * Must run on the main thread after setContentView, because it looks up views.
     * setSupportActionBar has to come before getSupportActionBar, or getSupportActionBar returns
     * null.
     */
    public static void initToolbarAndTabs(ScrollableTabsActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.setupTabs();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below.
        setContentView(R.layout.activity_scrollable_tabs);

        try {
            // The banner is only built when the network is available; otherwise the banner area is
            // collapsed to height zero.
            if (GlobalAppData.isNetworkAvailable(ScrollableTabsActivity.this)) {

                // The banner is created in code and added to the ad container of the layout.
                adContainer = findViewById(R.id.ad_view_container);

                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.banner_setting));

                // getAdSize reads adContainer's width, so adContainer has to be assigned before
                // this call.
                AdSize adSize = getAdSize();
                adView.setAdSize(adSize);

                Bundle extras = new Bundle();
                // This extra, passed through the AdMob adapter, asks for a collapsible banner
                // anchored to the bottom.
                extras.putString("collapsible", "bottom");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                // Start loading the ad in the background.
                adView.loadAd(adRequest);
                adContainer.addView(adView);
            } else {
                findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            // Any exception during ad setup is rethrown unchecked, so it ends onCreate.
            throw new RuntimeException(e);
        }

        cutOutPreview = findViewById(R.id.img_cut_out_demo);
        fabProfileEditor = findViewById(R.id.fab_profile_editor);
        fabFbCover = findViewById(R.id.fab_fb_cover);
        fabInstagramGrid = findViewById(R.id.fab_instagram_fancy_grid);

        // Opening moves the three child buttons up by 90, 170 and 250 sdp so they stack above the
        // main button. Closing moves all three back to 0.
        findViewById(R.id.fab).setOnClickListener(view -> {

            if (!isFabMenuOpen) {
                isFabMenuOpen = true;
                fabProfileEditor.animate().translationY(-getResources().getDimension(R.dimen._90sdp));
                fabFbCover.animate().translationY(-getResources().getDimension(R.dimen._170sdp));
                fabInstagramGrid.animate().translationY(-getResources().getDimension(R.dimen._250sdp));
            } else {
                isFabMenuOpen = false;
                fabProfileEditor.animate().translationY(0);
                fabFbCover.animate().translationY(0);
                fabInstagramGrid.animate().translationY(0);
            }
        });

        // Each child button opens the same picker. Only the request code decides where the chosen
        // image goes next.
        findViewById(R.id.fab_fb_cover).setOnClickListener(view -> {
            try {
                Intent intent = new Intent(ScrollableTabsActivity.this, PhotoSelectionActivity.class);
                startActivityForResult(intent, coverPhotoRequestCode);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        findViewById(R.id.fab_instagram_fancy_grid).setOnClickListener(view -> {

            try {
                Intent intent = new Intent(ScrollableTabsActivity.this, PhotoSelectionActivity.class);
                startActivityForResult(intent, instaGridRequestCode);

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        findViewById(R.id.fab_profile_editor).setOnClickListener(view -> {

            try {
                Intent intent = new Intent(ScrollableTabsActivity.this, PhotoSelectionActivity.class);
                startActivityForResult(intent, profileEditorRequestCode);

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        try {

            // A separate try block, so a failure while showing the offline toast only prints a
            // stack trace.
            if (!GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(),
                        getApplicationContext().getResources().getString(R.string.internet_warning1),
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = (metrics.widthPixels);

        // Decodes a shared value from GlobalAppData and replaces one fixed substring. This must
        // happen before the load task starts, because doInBackground builds every product link
        // from it.
        previewBaseUrl = GlobalAppData.decrypt(GlobalAppData.defaultText);
        previewBaseUrl = previewBaseUrl.replace("AutoCut", "DPBorder");

        // App data json load
        try {

            // Lets this thread run any operation without StrictMode penalties.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Reset before loading because the task only appends. Without this, a recreated
            // activity would add each product to productsByCategory a second time.
            GlobalAppData.categoryIds = new ArrayList<>();
            GlobalAppData.categoryIndexes = new ArrayList<>();
            GlobalAppData.categoryNames = new ArrayList<>();
            GlobalAppData.categoryTypes = new ArrayList<>();
            GlobalAppData.productsByCategory = new HashMap<>();
            // Runs after the resets above, so the task starts from empty lists and map.
            new AppDataLoadTask().execute();
        } catch (Exception e) {
        }
        try {
            // Errors while loading gallery images are ignored, so the activity still opens.
            GlobalAppData.instance.loadGalleryImages();

        } catch (Exception e) {
        }
    }

    /**
     * Saves the editor's static source Uri and the cached preview sizes. The sizes are written
     * only when they have been measured.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("KEY_CUTCUT_URI", ActivityProfilePictureEditor.sourceUri);
        if (null != cutOutMaxWidth) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", cutOutMaxWidth);
        }
        if (null != cutOutMaxHeight) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", cutOutMaxHeight);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled picker does nothing. Each branch below also needs RESULT_OK and a non-null
        // intent, so any other result code is ignored as well.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if (requestCode == coverPhotoRequestCode && resultCode == RESULT_OK && intent != null) {
            // The picker returns the chosen path in "imgUrl". It is stored globally and passed on
            // as "SelectPath".
            GlobalAppData.selectedImagePath = intent.getStringExtra("imgUrl");

            Intent nextIntent = new Intent(this, ActivityCoverPhoto.class);
            nextIntent.putExtra("SelectPath", GlobalAppData.selectedImagePath);
            startActivity(nextIntent);

        }
        if (requestCode == instaGridRequestCode && resultCode == RESULT_OK && intent != null) {
            GlobalAppData.selectedImagePath = intent.getStringExtra("imgUrl");
            Intent nextIntent = new Intent(this, Activity_Create_Instagram_Grid.class);

            nextIntent.putExtra("SelectPath", GlobalAppData.selectedImagePath);
            startActivity(nextIntent);

        }

        if ((requestCode == profileEditorRequestCode) && (resultCode == RESULT_OK) && intent != null) {

            // A dialog that cannot be cancelled covers decoding and segmentation. Every outcome
            // below dismisses it if it is still showing.
            cutOutDialog = new Dialog(this, R.style.AlertDialogDanger);
            cutOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cutOutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cutOutDialog.setCancelable(false);
            cutOutDialog.setCanceledOnTouchOutside(false);
            cutOutDialog.setContentView(R.layout.autocutoutdialog);
            cutOutDialog.show();
            GlobalAppData.selectedImagePath = intent.getStringExtra("imgUrl");

            ActivityProfilePictureEditor.sourceUri = Uri.fromFile(new File(GlobalAppData.selectedImagePath));

            if (ActivityProfilePictureEditor.sourceUri != null) {

                // Load the selected image at twice the size of the preview's parent
                if (cutOutMaxWidth == null) {
                    // Example: a preview parent measured at 540×720 px gives a decode target of
                    // 1080×1440. If the parent has not been laid out yet, both are 0.
                    cutOutMaxWidth = ((View) cutOutPreview.getParent()).getWidth();
                }
                Integer maxWidth = cutOutMaxWidth;
                if (cutOutMaxHeight == null) {
                    cutOutMaxHeight = ((View) cutOutPreview.getParent()).getHeight();
                }
                Integer maxHeight = cutOutMaxHeight;

                Log.i("CutCutSize", "height " + maxHeight + ", width " + maxWidth);
                Pair<Integer, Integer> targetedSize = new Pair<>(maxWidth, maxHeight);

                int targetWidth = targetedSize.first * 2;
                int targetHeight = targetedSize.second * 2;

                // A null result skips the preview. The hasBitmap check below then takes the branch
                // that shows a warning instead of segmenting.
                sourceBitmap = ImageDecoder.decode(this, ActivityProfilePictureEditor.sourceUri, targetWidth, targetHeight);

                // Show the loaded image
                if (sourceBitmap != null) {
                    Log.i("loadImage_CutCut", "width " + sourceBitmap.getWidth() + ", height " + sourceBitmap.getHeight());
                    cutOutPreview.setImageBitmap(sourceBitmap);
                }
            }
            // Create an analyzer. You can create an analyzer using the provided customized
            // MLImageSegmentationSetting class.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .setExact(true)
                    .create();

            // A new analyzer is built for each pick, using exact segmentation. The previous pick's
            // analyzer is stopped first.
            if (analyzer != null) {
                // An IOException from stop is ignored, so a new analyzer is still created.
                try {
                    analyzer.stop();
                } catch (IOException e) {
                }
            }
            // Built from the setting above: analyzer type 0 with exact segmentation.
            analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            boolean hasBitmap = sourceBitmap != null;

            if (hasBitmap) {

                // asyncAnalyseFrame returns right away. The listeners attached below run when the
                // analysis finishes.
                MLFrame frame = new MLFrame.Creator().setBitmap(sourceBitmap).create();
                Task<MLImageSegmentation> task = analyzer.asyncAnalyseFrame(frame);
                task.addOnSuccessListener(new taskapi.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // The listener takes a plain Object, so the result is cast to
                        // MLImageSegmentation.
                        MLImageSegmentation mlImageSegmentation = (MLImageSegmentation) result;
                        // Processing for successful detection.
                        if (mlImageSegmentation != null) {

                            // The foreground goes into the editor's static field before the editor
                            // starts. The intent below carries no extras.
                            ActivityProfilePictureEditor.foregroundBitmap = mlImageSegmentation.getForeground();
                            if (ActivityProfilePictureEditor.foregroundBitmap != null) {

                                // Guards against dismissing a dialog that is no longer shown.
                                if (cutOutDialog.isShowing()){
                                    cutOutDialog.dismiss();
                                }

                                startActivity(new Intent(getApplicationContext(), ActivityProfilePictureEditor.class));
                            } else {

                                if (cutOutDialog.isShowing()){
                                    cutOutDialog.dismiss();
                                }
                                // A result with no foreground bitmap keeps the user here with a
                                // retry message.
                                Toast.makeText(ScrollableTabsActivity.this, "Please try again...",
                                        Toast.LENGTH_LONG).show();; }

                        } else {
                            if (cutOutDialog.isShowing()) {
                                cutOutDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
                // Any failure of the analysis task dismisses the dialog and shows "Fail".
                task.addOnFailureListener(new taskapi.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                        if (cutOutDialog.isShowing()){
                            cutOutDialog.dismiss();
                        }

                        Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT)
                                .show();
                        // Detection failure.
                    }
                });

            } else {

                // Reached when decoding gave no bitmap. The toast reuses the internet warning
                // text.
                if (cutOutDialog.isShowing()) {
                    cutOutDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), R.string.internet_warning1, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow goes through onBackPressed, so it shows the exit dialog instead
        // of navigating up. Every item then also reaches super.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (menuItem.getItemId() == R.id.action_ad) {
            try {
                // An error while opening this screen is ignored, while the creation screen below
                // rethrows its error.
                startActivity(new Intent(getApplicationContext(), Activity_Adnetwork.class));
            } catch (Exception e) {
            }
        } else if (menuItem.getItemId() == R.id.action_creation) {
            try {
                startActivity(new Intent(getApplicationContext(), Activity_Creation.class));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    @SuppressLint("InlinedApi")
    public final void onBackPressed() {
        try {
            // A new builder and dialog are made on every press.
            exitDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogDanger);
            exitDialogBuilder.setMessage("Are you sure want to exit this application?");
            // Cancelable, so Back or a tap outside the dialog closes it without exiting.
            exitDialogBuilder.setCancelable(true);
            exitDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                @SuppressLint("InlinedApi")
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });

            // The button listener does nothing; the dialog closes itself after any button is
            // pressed.
            exitDialogBuilder.setNegativeButton("No", new NoOpClickListener());
            AlertDialog alert = exitDialogBuilder.create();
            alert.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Gives the adaptive banner width in dp: the container's pixel width, or the screen width if
     * the container has not been laid out, divided by density. Example: 1080 px at density 2.75
     * gives 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates, so 392.7 becomes 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get the adaptive ad size to set on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * The ad is paused before super.onPause. onResume resumes it after super, and onDestroy
     * destroys it before super.
     */
    @Override
    public final void onPause() {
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

    @Override
    public final void onDestroy() {
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
    /**
     * Two parallel lists that addFragment keeps at the same length, so one position indexes both
     * the fragment and its title.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragmentList = new ArrayList<>();
        public final ArrayList<String> titleList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public final void addFragment(Fragment fragment, String title) {
            this.fragmentList.add(fragment);
            this.titleList.add(title);
        }

        @Override
        public final int getCount() {
            return this.fragmentList.size();
        }

        @Override
        public final Fragment getItem(int position) {
            // Returns the instance created in setupTabs. FragmentPagerAdapter only asks for it
            // when the position has no fragment yet.
            return this.fragmentList.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return this.titleList.get(position);
        }
    }

}
