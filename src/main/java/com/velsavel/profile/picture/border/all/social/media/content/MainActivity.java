/*
 * Shows one profile-picture ring over a circle-masked user photo, with a grid of all rings grouped
 * under category tabs, and can save the combined picture as a JPEG. The ring comes from the "link"
 * extra. A pro ring stays locked until the SharedPreferences flag keyed by that link is true; the
 * rewarded prompt, loadRewardedAd and updateUnlockState drive that flag's display. Views and state
 * are held in static fields so the static methods and helper classes can reach them, so they refer
 * to the most recently created instance. Saving runs savePhoto, then captureMainLayout, then
 * SaveImageTask with saveBitmap on a background thread, then sharing. Saving needs "PhotoSelected"
 * to be true.
 */
package com.velsavel.profile.picture.border.all.social.media.content;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.tabs.TabLayout;
import com.bramerel.gallery.pro.GlobalAppData;
import com.bramerel.gallery.pro.PhotoSelectionActivity;
import com.ralderel.share.creation.Activity_Share;
import com.ralderel.view.MaskableFrameLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import model.ImageItem;
import model.ProductCategory;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery2.Category;
import app.gallery2.GalleryItem;
import app.gallery2.ItemAdapter;
import app.tabs.RecyclerScrollListener;
import app.tabs.TabIndicatorSync;
import app.tabs.TabSelectedListener;
import app.tabs.TabSelection;

import peldeRo.InterstitialAdHelper;
import peldeRo.MainRunnable;
import peldeRo.MainScrollListener;
import peldeRo.RewardedAdLoadCallback2;
import peldeRo.UnlockStateMapper;

import loading.LoadingDialog;

import touch.ImageTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class MainActivity extends AppCompatActivity {
    /**
     * Opened in onCreate on the "MyPREFERENCES" file. Holds "PhotoSelected" and one unlock flag
     * per ring, keyed by the ring's link string itself.
     */
    public static SharedPreferences prefs;
    /**
     * Address of the current ring, read from the "link" extra. It is both the Glide load source
     * and the key of the ring's unlock flag.
     */
    public static String link;
    /**
     * Start category from the "Position_Category" extra, default 0. It indexes indexOffsets, which
     * has one entry more than there are categories.
     */
    public static int categoryPosition;
    /**
     * Set on the UI thread by savePhoto before SaveImageTask starts, then read on the background
     * thread by saveBitmap.
     */
    public Bitmap photoBitmap;
    /**
     * Written by saveBitmap in doInBackground and read in onPostExecute; "" means the write
     * failed.
     */
    public String savedPath;
    public static ImageView ringImage;
    public static Boolean isPro;
    public static ProgressBar progressBar;
    public static Context appContext;
    public static AppCompatImageView newBadge;
    public static AppCompatTextView saveButton;
    public static RelativeLayout rewardedLayout;
    public RewardedAd rewardedAd;
    public FrameLayout adContainer;
    public AdView adView;
    public ImageView maskImage;
    /**
     * Entry k is the grid position where category k's items start, and the last entry is the total
     * item count. For example, categories of 3 and 5 items give [0, 3, 8].
     */
    public ArrayList<Integer> indexOffsets;
    public TabIndicatorSync pagerController;
    /**
     * Sent with the photo-picker request and matched in onActivityResult to recognise its reply.
     */
    public final int requestCode = 2020;

    /**
     * Holds the items of every category as one flat list, in category order, so positions line up
     * with indexOffsets.
     */
    public ItemAdapter gridAdapter;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if ((requestCode == this.requestCode) && (resultCode == RESULT_OK) && (data != null)) {
            // The chosen image address is kept in GlobalAppData.selectedImagePath so other screens can
            // read the current photo.
            GlobalAppData.selectedImagePath = data.getStringExtra("imgUrl");
            Glide.with(appContext).load(GlobalAppData.selectedImagePath).into(maskImage);
            // Re-selects the position the tab sync last tracked and resets its state to Idle, the
            // same two steps onCreate uses for the start category.
            pagerController.selection.setSelectedPosition(pagerController.lastPosition);
            pagerController.selection.state = TabSelection.Idle.INSTANCE;
            gridAdapter.notifyDataSetChanged();
            // commit writes synchronously, so the flag is stored before the save button can next
            // read it.
            SharedPreferences.Editor editPref = prefs.edit();
            editPref.putBoolean("PhotoSelected", true);
            editPref.commit();
            Boolean checked = prefs.getBoolean(link, false);
            if (isPro) {
                if (checked) {
                    saveButton.setBackgroundResource(R.drawable.btn_creation);
                } else {
                    saveButton.setBackgroundResource(R.drawable.btn_save_deem);
                }
            } else {
                saveButton.setBackgroundResource(R.drawable.btn_creation);
            }
        }
    }

    /**
     * Both are sized to the same square in onCreate.
     */
    public RelativeLayout mainLayout, centerLayout;

    public MaskableFrameLayout maskLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_making);
        // The banner is built only when the network is available. Otherwise the banner area's
        // height is set to 0. Any exception in this block is rethrown as a RuntimeException, which
        // ends onCreate.
        try {
            if (GlobalAppData.isNetworkAvailable(this)) {
                adContainer = this.findViewById(R.id.ad_view_container);
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.banner_setting));
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                // Before the first layout pass the container's width is normally 0, so the screen
                // width is used instead. For example, 1080 px at density 2.75 gives an adaptive
                // width of 392 dp.
                float widthPx = adContainer.getWidth();
                if (widthPx == 0) {
                    widthPx = outMetrics.widthPixels;
                }
                int adWidth = (int) (widthPx / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                adView.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adContainer.addView(adView);
            } else {
                View relBannerAds = findViewById(R.id.relBannerAds);
                ViewGroup.LayoutParams params = relBannerAds.getLayoutParams();
                // The existing params object is changed in place; no requestLayout follows here.
                params.height = 0;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        try {
            if (!GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_warning1), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The application context is kept in a static field so the static methods can show toasts
        // and start Glide loads without an activity reference.
        appContext = getApplicationContext();
        // Every new screen starts with no photo chosen. The flag is reset and selectedImagePath is
        // cleared, so a pick from an earlier visit cannot enable saving.
        prefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editPref = prefs.edit();
        editPref.putBoolean("PhotoSelected", false);
        editPref.commit();
        GlobalAppData.selectedImagePath = null;
        AppCompatImageView backButton = this.findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View photoSelector = findViewById(R.id.img_gallery);
        photoSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(MainActivity.this, PhotoSelectionActivity.class);
                    // The picker's answer arrives in onActivityResult under requestCode.
                    startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                }
            }
        });
        // The rewarded prompt starts hidden and is shown below only for a locked pro ring. Tapping
        // it slides it down, hides it, and requests a rewarded ad when online.
        rewardedLayout = findViewById(R.id.rel_rewarded);
        rewardedLayout.setVisibility(View.GONE);
        rewardedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animPopDown = AnimationUtils.loadAnimation(MainActivity.this,
                        R.anim.down1);
                rewardedLayout.startAnimation(animPopDown);
                rewardedLayout.setVisibility(View.GONE);
                try {
                    if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                        loadRewardedAd(MainActivity.this);
                    } else {
                        Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_warning1), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        progressBar = findViewById(R.id.progres);
        maskLayout = findViewById(R.id.mask_main);
        maskImage = findViewById(R.id.mask_img_1);
        ringImage = findViewById(R.id.img_ring);
        mainLayout = findViewById(R.id.rel_main_new);
        centerLayout = findViewById(R.id.rel_main_center);
        // The preview is a square as wide as the screen minus a _20sdp margin, applied to both
        // layouts. For example, a 1080 px screen with a 55 px margin gives 1025 × 1025.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int marginPx = (int) getResources().getDimension(R.dimen._20sdp);
        int maskSize = displayMetrics.widthPixels - marginPx;
        centerLayout.getLayoutParams().height = maskSize;
        centerLayout.getLayoutParams().width = maskSize;
        centerLayout.requestLayout();
        mainLayout.getLayoutParams().height = maskSize;
        mainLayout.getLayoutParams().width = maskSize;
        mainLayout.requestLayout();
        // Touch handling for the user's photo is left to ImageTouchListener.
        maskImage.setOnTouchListener(new ImageTouchListener());
        link = getIntent().getStringExtra("link");
        isPro = getIntent().getBooleanExtra("isPro", false);
        categoryPosition = getIntent().getIntExtra("Position_Category", 0);
        Log.e("Position_Category", "" + categoryPosition);
        newBadge = findViewById(R.id.img_new);
        // The "new" badge and the rewarded prompt appear only for a pro ring whose unlock flag is
        // still false; every other case hides the badge.
        Boolean check = prefs.getBoolean(link, false);
        if (isPro) {
            if (check) {
                newBadge.setVisibility(View.GONE);
            } else {
                Animation  animation = AnimationUtils.loadAnimation(appContext, R.anim.bottom_up);
                rewardedLayout.startAnimation(animation);
                rewardedLayout.setVisibility(View.VISIBLE);
                newBadge.setVisibility(View.VISIBLE);
            }
        } else {
            newBadge.setVisibility(View.GONE);
        }
        saveButton = findViewById(R.id.txt_save_pic);
        // The button starts dimmed because "PhotoSelected" was just reset to false.
        saveButton.setBackgroundResource(R.drawable.btn_save_deem);
        // Both flags are read fresh on each tap. A pro ring needs its unlock flag and a chosen
        // photo; any other ring needs only the photo. Exceptions are swallowed, so a failed save
        // shows nothing.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Boolean checkPhotoSelection = prefs.getBoolean("PhotoSelected", false);
                    Boolean checkUnlock = prefs.getBoolean(link, false);
                    if (isPro) {
                        if (checkUnlock) {
                            if (checkPhotoSelection) {
                                savePhoto(MainActivity.this);
                            } else {
                                Toast.makeText(getApplicationContext(), "Please Select Photo...", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Watch ad to unlock.", Toast.LENGTH_SHORT).show();
                            saveButton.setBackgroundResource(R.drawable.btn_save_deem);
                        }
                    } else {
                        if (checkPhotoSelection) {
                            savePhoto(MainActivity.this);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Select Photo...", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        RequestOptions requestOptions = new RequestOptions();
        // The progress bar stays visible until RingLoadListener sees the ring arrive.
        progressBar.setVisibility(View.VISIBLE);
        RequestManager requestManager = Glide
                .with(this);
        requestManager.applyDefaultRequestOptions(requestOptions);
        requestManager.load(link)
                .listener(new RingLoadListener())
                .into(ringImage);
        // Clearing the mask first, then setting the circle, applies the circle mask on a fresh
        // start.
        maskLayout.setMask(null);
        maskLayout.setMask(R.drawable.mask_circle);
        // Each GlobalAppData.items entry is cast to ProductCategory, so any entry of another type
        // throws a ClassCastException here.
        ArrayList<Object> categoryNames = new ArrayList<Object>();
        ArrayList<Object> categoryIdList = new ArrayList<Object>();
        // categoryIds must have at least as many entries as items, or get(i) throws.
        for (int i = 0; i < GlobalAppData.items.size(); i++) {
            categoryNames.add(((ProductCategory) GlobalAppData.items.get(i)).name);
            categoryIdList.add(GlobalAppData.categoryIds.get(i));
        }
        ArrayList<Category> categories = new ArrayList<Category>();
        Iterator<Object> nameIterator = categoryNames.iterator();
        int categoryIndex = 0;
        int nextIndex = 0;
        ImageItem item;
        while (nameIterator.hasNext()) {
            String catName = nameIterator.next().toString();
            // categoryIndex matches the position in GlobalAppData.items, because categoryNames was
            // filled from that list in the same order.
            categoryIndex = nextIndex;
            nextIndex = categoryIndex + 1;
            ArrayList<GalleryItem> galleryItems = new ArrayList<GalleryItem>();
            ProductCategory productCategory = (ProductCategory) GlobalAppData.items.get(categoryIndex);
            List<ImageItem> images = productCategory.images;
            int imageCount = images.size();
            Log.e("var16 ", "" + imageCount);
            // Each GalleryItem gets its index within its own category, not its grid position, and
            // the image link is passed for both of its URL arguments.
            for (int imageIndex = 0; imageIndex < imageCount; ++imageIndex) {
                item = images.get(imageIndex);
                String imageUrl = item.link;
                galleryItems.add(new GalleryItem(imageIndex, imageUrl, imageUrl, item.category, item.isPro));
            }

            categories.add(new Category(categoryIndex, catName, galleryItems));
        }
        gridAdapter= new ItemAdapter();
        ItemAdapter adapter = gridAdapter;
        ArrayList allItems = new ArrayList();

        // Categories are appended in order, so the items of category k begin at indexOffsets[k] in
        // this flat list.
        for (Category category: categories) {
            allItems.addAll(category.itemList);
        }
        // The adapter's own list is cleared and refilled in place rather than replaced.
        ArrayList<GalleryItem> items = adapter.itemList;
        items.clear();
        items.addAll(allItems);
        adapter.notifyDataSetChanged();
        ((RecyclerView)findViewById(R.id.recyclerView)).setAdapter(gridAdapter);
        TabLayout categoryTabs = findViewById(R.id.tabLayout);
        for (Category category : categories) {
            TabLayout.Tab newTab = categoryTabs.newTab();
            String tabName = category.categoryName;
            newTab.setText(tabName);
            // The second argument is true only for the first tab added, so only the first tab is
            // selected.
            categoryTabs.addTab(newTab, categoryTabs.getTabCount() == 0);
        }


        // Start position of each category's items in the grid
        indexOffsets  = new ArrayList<Integer>();
        indexOffsets.add(0);
        Iterator<Category> iterator = categories.iterator();

        // Running sum: each category's start is the previous start plus the item count of the
        // category before it. For example, sizes 3 and 5 give [0, 3, 8].
        while(iterator.hasNext()) {
            Category category = iterator.next();
            ArrayList<Integer> offsets = this.indexOffsets;
            if (offsets.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            int lastOffset = offsets.get(offsets.size() - 1);
            offsets.add(lastOffset + category.itemList.size());
        }

        for (int offsetIndex = 0; offsetIndex < indexOffsets.size(); offsetIndex++) {
            Log.e("indexOffsets",""+indexOffsets.get(offsetIndex));
        }
        // Link the tabs with the grid scroll position
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        UnlockStateMapper mapper = new UnlockStateMapper();

        TabIndicatorSync tabIndicatorSync = new TabIndicatorSync(tabLayout, recyclerView, indexOffsets, mapper);
        pagerController = tabIndicatorSync;
        // listenersAttached makes sure the scroll and tab listeners are attached only once per
        // TabIndicatorSync.
        if (!tabIndicatorSync.listenersAttached) {
            RecyclerScrollListener scrollListener = tabIndicatorSync.scrollListener;
            tabIndicatorSync.recyclerView.addOnScrollListener(scrollListener);
            TabSelectedListener tabListener = tabIndicatorSync.tabListener;
            tabIndicatorSync.tabLayout.addOnTabSelectedListener(tabListener);
            tabIndicatorSync.listenersAttached = true;
        }

        // Starts at the category from the extra. For example, with offsets [0, 3, 8] and position
        // 1, the grid scrolls to item 3.
        pagerController.selection.setSelectedPosition(categoryPosition);
        pagerController.selection.state = TabSelection.Idle.INSTANCE;
        tabLayout.setSmoothScrollingEnabled(true);
        recyclerView.scrollToPosition(indexOffsets.get(categoryPosition));
        // A second scroll listener, separate from the tab sync's, is given this activity.
        recyclerView.addOnScrollListener(new MainScrollListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Re-reads the unlock flag and updates the screen to match. If unlocked, or if the ring is not
     * pro, it activates the save button (only if a photo is chosen), hides the badge and reloads
     * the ring through loadImage. Otherwise it dims the button and shows the rewarded prompt
     * again. It relies on the static fields that onCreate sets.
     */
    public static void updateUnlockState() {
        try {
            if (!GlobalAppData.isNetworkAvailable(appContext)) {
                Toast.makeText(appContext, appContext.getResources().getString(R.string.internet_warning1), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Boolean checkPhotoSelection = prefs.getBoolean("PhotoSelected", false);
        if (isPro) {
            if (prefs.getBoolean(link, false)) {
                if (checkPhotoSelection) {
                    saveButton.setBackgroundResource(R.drawable.btn_creation);
                }
                loadImage();
                newBadge.setVisibility(View.GONE);
            } else {
                saveButton.setBackgroundResource(R.drawable.btn_save_deem);
                Animation animation = AnimationUtils.loadAnimation(appContext, R.anim.bottom_up);
                rewardedLayout.startAnimation(animation);
                rewardedLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (checkPhotoSelection) {
                saveButton.setBackgroundResource(R.drawable.btn_creation);
            }
            newBadge.setVisibility(View.GONE);
            loadImage();
        }
    }

    /**
     * If the rewarded prompt is showing, it slides it down and sets it GONE 750 ms later so the
     * animation can play first. It then reloads the ring with the same spin-on-load handling as
     * RingLoadListener.
     */
    public static void loadImage() {
        if (rewardedLayout.getVisibility() == View.VISIBLE) {
            Animation animPopDown = AnimationUtils.loadAnimation(appContext,
                    R.anim.down1);
            rewardedLayout.startAnimation(animPopDown);
            // Handler() with no arguments binds to the calling thread's Looper, so this must run
            // on a thread that has one.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rewardedLayout.setVisibility(View.GONE);
                }
            }, 750);
        }
        RequestOptions requestOptions = new RequestOptions();
        progressBar.setVisibility(View.VISIBLE);
        RequestManager requestManager = Glide
                .with(appContext);
        requestManager.applyDefaultRequestOptions(requestOptions);
        requestManager.load(link)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        Animation rotate = new RotateAnimation(
                                0, 360,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                        );
                        rotate.setDuration(1000);
                        rotate.setInterpolator(new LinearInterpolator());
                        ringImage.startAnimation(rotate);
                        // Returning false lets Glide still put the drawable into ringImage.
                        return false;
                    }

                    @Override
                    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the progress bar stays visible. Returning false leaves
                        // Glide's own error handling in place.
                        progressBar.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(ringImage);
    }

    /**
     * Draws rel_main at its current size into an ARGB_8888 bitmap. Bitmap.createBitmap throws if
     * the width or height is 0, which is the case before layout.
     */
    public final Bitmap captureMainLayout() {
        RelativeLayout captureLayout = this.findViewById(R.id.rel_main);
        Bitmap bitmap = Bitmap.createBitmap(captureLayout.getWidth(),
                captureLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        captureLayout.draw(canvas);
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        try {
            finish();
        } catch (Exception e) {
        }
    }

    public ProgressDialog progressDialog;

    /**
     * The layout is captured into photoBitmap before the task starts, because doInBackground reads
     * that field. Any exception is swallowed.
     */
    public static void savePhoto(MainActivity activity) {
        try {
            if (activity.captureMainLayout() != null) {
                activity.photoBitmap = activity.captureMainLayout();
                activity.new SaveImageTask().execute();
            } else {
                Toast.makeText(activity.getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows a non-cancelable dialog, writes the JPEG off the UI thread, then dismisses the dialog.
     * Offline, it opens Activity_Share straight away. Online, it hands a ShareFileAction to
     * InterstitialAdHelper and shows an interstitial.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public final MainActivity activity = MainActivity.this;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                savedPath = saveBitmap(MainActivity.this);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (savedPath.equals("")) {
                Toast.makeText(MainActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (!GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Asks the media scanner to index the new file, then opens the share
                        // screen with the file path parsed as the intent's data Uri.
                        new MediaScanClient(getApplicationContext(), new File(savedPath));
                        Intent intent = new Intent().setClass(MainActivity.this, Activity_Share.class);
                        intent.setData(Uri.parse(MainActivity.this.savedPath));
                        startActivity(intent);


                    } else {
                        // The share step is stored as pendingAction before the interstitial is
                        // requested.
                        InterstitialAdHelper.pendingAction = new ShareFileAction(this);

                        InterstitialAdHelper.showInterstitialAd(MainActivity.this);
                    }
                } catch (Exception e) {
                    // Any exception on this path is rethrown and ends the app's UI thread.
                    throw new RuntimeException(e);
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Connects to the scanner on construction, scans the one file once connected, and disconnects
     * when the scan reports completion.
     */
    public static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public final String filePath;
        public final MediaScannerConnection scanner;

        public MediaScanClient(Context context, File file) {
            filePath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            scanner.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }

    /**
     * The path is the public Pictures directory, then the address_file string, then the current
     * time in milliseconds and ".jpg". The timestamp keeps each save from overwriting the previous
     * one.
     */
    public static String saveBitmap(MainActivity activity) throws InterruptedException {
        String targetPath = Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_PICTURES) + activity.getString(R.string.address_file) + System.currentTimeMillis() + ".jpg";
        // The result of mkdirs is not checked; if the folder can't be made, opening the stream
        // throws FileNotFoundException and "" is returned.
        new File(targetPath).getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(targetPath)) {
            // Writes a JPEG at quality 100; try-with-resources closes the stream on every path.
            activity.photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // A failed write returns "", which onPostExecute reports as an error.
        return targetPath;
    }

    public LoadingDialog rewardDialog;

    /**
     * Shows a non-cancelable loading dialog, posts MainRunnable to run 10 s later, and requests a
     * rewarded ad only if none is already held. The load result goes to RewardedAdLoadCallback2
     * with this activity.
     */
    public static void loadRewardedAd(MainActivity activity) {
        activity.rewardDialog = new LoadingDialog();
        activity.rewardDialog.message = "Ad is Loading....";
        activity.rewardDialog.colorRes = R.color.colorAccent;
        activity.rewardDialog.cancelable = false;

        Dialog dialog = activity.rewardDialog.dialog;
        // Before show the fragment's dialog may not exist yet, so cancelable is also set through
        // the field above.
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        activity.rewardDialog.show(activity.getSupportFragmentManager(), "");
        Handler handler = new Handler();
        handler.postDelayed(new MainRunnable(activity), 10000);
        if (activity.rewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(activity, activity.getResources().getString(R.string.reward_video),
                    adRequest, new RewardedAdLoadCallback2(activity));
        }
    }
}
