/*
 * Builds a square profile-picture composite from a picked photo. The photo is cut out by an image
 * segmentation analyzer, shown inside a masked frame between a background image and a top ring
 * image, and can be adjusted through a GPU image view. Pattern entries are read from a JSON asset
 * into FrameEntries and feed the background list. A chosen entry is loaded from a local copy or
 * downloaded, then shown in the ring or the background depending on the static editTarget. Many
 * views and the cut-out bitmap live in static fields, so listener classes and later editor
 * instances read the same state, and onCreate must run first to bind them; saving goes capture,
 * background write, optional interstitial, media scan, share screen.
 */
package com.velsavel.profile.picture.border.all.social.media.content.editor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import model.FrameEntries;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;
import com.bramerel.gallery.pro.EmptyRecyclerView;
import com.bramerel.gallery.pro.GlobalAppData;
import com.bramerel.gallery.pro.PhotoSelectionActivity;
import com.ralderel.share.creation.Activity_Share;
import com.ralderel.view.MaskableFrameLayout;

import peldeRo.InterstitialAdHelper;
import peldeRo.PendingAction;

import androidx.appcompat.app.AppCompatActivity;

import assets.AssetReader;

import app.editor.callbacks.BackgroundAdapter;
import app.editor.callbacks.BitmapResizer;
import app.editor.callbacks.EditorExitDialog;
import app.editor.callbacks.DismissAdLoadingTask;
import app.editor.callbacks.FilterSeekBarListener;
import app.editor.callbacks.HideRewardBannerTask;
import app.editor.callbacks.ImageDecoder;
import app.editor.callbacks.ImageLoadIndicatorListener;
import app.editor.callbacks.ImageLoadProgressListener;
import app.editor.callbacks.ImageLoadVisibilityListener;
import app.editor.callbacks.RewardAdLoadHandler;

import touch.ImageTouchListener;

import loading.LoadingDialog;

import taskapi.OnFailureListener;
import taskapi.OnSuccessListener;
import taskapi.Task;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import nl.joery.animatedbottombar.AnimatedBottomBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityProfilePictureEditor extends AppCompatActivity {
    /**
     * The last cut-out foreground produced by segmentation. Being static, it outlives the
     * activity, and onCreate puts it back into the mask and GPU views when it is non-null.
     */
    public static Bitmap foregroundBitmap = null;
    /**
     * Read before every change of the save button's look and on every save click; onCreate sets it
     * to FALSE, which switches the rewarded-ad gating off at that point.
     */
    public static Boolean isRewardEnabled;
    public static AppCompatImageView newBadgeImage = null;
    public static AppCompatTextView saveButton = null;
    /**
     * Decides where a chosen pattern image goes: 0 loads it into topRingImage, any other value
     * into bgImage. The background tab sets 1; onCreate, showPatterns and the no-effect button set
     * 0.
     */
    public static int editTarget = 0;
    public static ImageView bgImage = null;
    /**
     * Prefix joined without a separator onto each Preview and BG path that LoadPatternTask reads;
     * onCreate derives it from a decrypted GlobalAppData string.
     */
    public static String appFolderPath;
    public static RelativeLayout rewardLayout = null;

    public static ProgressBar loadingBar = null;
    public static Context appContext = null;

    public static SharedPreferences prefs = null;
    /**
     * Non-cancelable dialog shared by the photo pick and pattern download flows; their success and
     * failure paths dismiss it when it is showing.
     */
    public static Dialog loadingDialog = null;
    public static ImageView topRingImage = null;
    public static GPUImageView gpuImageView = null;
    /**
     * File Uri of the last picked photo, written into the saved instance state.
     */
    public static Uri sourceUri = null;
    // The display width in pixels, measured once by the first editor.
    public static int displayWidth;
    /**
     * Copy of displayWidth that drives the seek bar geometry built in onCreate.
     */
    public int screenWidth;
    public String downloadUrl;
    public ProgressDialog waitDialog;
    public BackgroundAdapter backgroundAdapter;
    public AppCompatImageView cutOutDemoImage;
    public AppCompatImageView cutOutIntentImage;
    public EmptyRecyclerView bgRecyclerView;
    public MaskableFrameLayout maskLayout;
    public ImageView maskImage;
    public RelativeLayout mainNewLayout;
    public RelativeLayout mainCenterLayout;
    public AnimatedBottomBar bottomBar;
    public LinearLayout effectsPanel;
    /**
     * Composite rendered by captureLayout; SaveImageTask writes it to disk in the background.
     */
    public Bitmap editedBitmap;
    /**
     * Path returned by saveBitmapToFile, or an empty string when the write failed;
     * SaveImageTask.onPostExecute and SaveAdCallback read it.
     */
    public String savedPath;
    /**
     * The picked photo decoded at twice the preview parent's size; it is what the segmentation
     * analyzer works on.
     */
    public Bitmap cutOutBitmap;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public RewardedAd rewardedAd;
    public LoadingDialog adLoadingDialog;
    public FrameLayout adContainer;
    public AdView bannerAd;
    /**
     * Which adjustment the seek bar edits, as mapped in updateEffectName and updateSeekValue;
     * onCreate starts it at 1.
     */
    public int effectIndex = 0;
    public SeekBar effectSeekBar;
    public RelativeLayout seekEffectLayout;
    public TextView seekValueText;
    public TextView effectNameText;
    public Button exposureButton;
    public Button contrastButton;
    public Button sharpenButton;
    public Button highlightButton;
    public Button shadowButton;
    public Button temperatureButton;
    public Button noEffectButton;
    public Button applyEffectButton;
    /**
     * Seek bar geometry in pixels, set in onCreate: thumb size is 30 dp rounded, seekCenterX is
     * half the screen width and seekStep is the gap between the 13 tick marks.
     */
    public int seekThumbSize;
    public int seekCenterX;
    public int seekStep;
    /**
     * Stored slider positions, one per effect. Exposure and temperature start at 6, which
     * updateSeekValue displays as 0; the others start at 0.
     */
    public int exposureValue = 6;
    public int contrastValue = 0;
    public int sharpenValue = 0;
    public int highlightValue = 0;
    public int shadowValue = 0;
    public int temperatureValue = 6;
    public EditorExitDialog exitDialog;
    /**
     * Asset that LoadPatternTask parses; every assignment here sets the same file name.
     */
    public String patternFileName = "pattern.json";
    /**
     * Width and height of the cut-out preview's parent, null until the first pick measures them;
     * later picks reuse these values so each decode asks for the same size.
     */
    public Integer maxWidth;
    public Integer maxHeight;
    /**
     * Request codes that tell onActivityResult whether a result comes from the cut-out refine
     * screen or from the photo picker.
     */
    public final int cutOutRequestCode = 202020;
    public final int pickRequestCode = 2020;

    /**
     * Renders the composite into editedBitmap and starts SaveImageTask, which writes it off the
     * main thread. Any exception during capture, such as Bitmap.createBitmap rejecting a zero-size
     * layout, is swallowed without a message.
     */
    public static void saveEditedPhoto(ActivityProfilePictureEditor activity) {
        try {
            if (activity.captureLayout() != null) {
                activity.editedBitmap = activity.captureLayout();
                activity.new SaveImageTask().execute(new Void[0]);
            } else {
                Toast.makeText(activity.getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the editor to pattern mode: later pattern picks load into the ring image, the
     * pattern list reloads and replaces the effects panel, which turns INVISIBLE rather than GONE,
     * so back presses close the list and then the panel before the exit dialog appears.
     */
    public static void showPatterns(ActivityProfilePictureEditor activity) {
        editTarget = 0;
        topRingImage.setVisibility(View.VISIBLE);
        activity.patternFileName = "pattern.json";
        // No clearSelection() in AnimatedBottomBar 1.1.0: the last tab stays marked.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // A new task is needed each time, since an AsyncTask instance can execute only once.
        activity.new LoadPatternTask().execute(new String[0]);
        activity.bgRecyclerView.setVisibility(View.VISIBLE);
        activity.effectsPanel.setVisibility(View.INVISIBLE);
    }

    public static void refreshPreview() {
        // If the reward banner is still showing, it slides out first, and HideRewardBannerTask runs
        // 750 ms later to match the animation.
        if (rewardLayout.getVisibility() == View.VISIBLE) {
            Animation slideDownAnim = AnimationUtils.loadAnimation(appContext, R.anim.down1);
            rewardLayout.startAnimation(slideDownAnim);
            new Handler().postDelayed(new HideRewardBannerTask(), 750);
        }
        RequestOptions options = new RequestOptions();
        // The loading bar is shown before the ring request starts; the listener passed to the
        // request handles what happens once it completes.
        loadingBar.setVisibility(View.VISIBLE);
        RequestManager requestManager = Glide.with(appContext);
        requestManager.applyDefaultRequestOptions(options);
        requestManager.load((String) null).listener(new ImageLoadProgressListener()).into(topRingImage);
    }

    /**
     * The target path is the public Pictures directory, plus the address_file string, plus the
     * current time in milliseconds, plus ".jpg". The timestamp keeps file names distinct between
     * saves. A failed write returns "", which onPostExecute reports as an error.
     */
    public static String saveBitmapToFile(ActivityProfilePictureEditor activity) throws InterruptedException {
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + activity.getString(R.string.address_file) + System.currentTimeMillis() + ".jpg";
        // Creates any missing parent folders; the result of mkdirs is not checked, so a folder
        // that can't be made surfaces as the FileNotFoundException below.
        new File(filePath).getParentFile().mkdirs();
        try (OutputStream fileOutStream = new FileOutputStream(filePath)) {
            // JPEG at quality 100; try-with-resources closes the stream on every path, including
            // the error returns.
            activity.editedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutStream);
            fileOutStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return filePath;
    }

    /**
     * Builds a fresh horizontal list and adapter over FrameEntries.images each time it runs, so it
     * must run after LoadPatternTask has refilled those lists; LoadPatternTask.onPostExecute calls
     * it for that reason.
     */
    public static void setupBackgroundList(ActivityProfilePictureEditor activity) {
        activity.bgRecyclerView = activity.findViewById(R.id.recycler_view_bg);
        activity.bgRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.bgRecyclerView.setItemAnimator(new DefaultItemAnimator());
        activity.backgroundAdapter = new BackgroundAdapter(activity, FrameEntries.images);
        activity.bgRecyclerView.setAdapter(activity.backgroundAdapter);
        activity.bgRecyclerView.invalidate();
        activity.backgroundAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a non-cancelable loading dialog and schedules DismissAdLoadingTask 10 s later, whether or
     * not the ad loads. A new load is requested only when no rewarded ad is already held.
     */
    public static void showRewardAd(ActivityProfilePictureEditor activity) {
        activity.adLoadingDialog = new LoadingDialog();
        activity.adLoadingDialog.message = "Ad is Loading....";
        activity.adLoadingDialog.colorRes = R.color.colorAccent;
        activity.adLoadingDialog.cancelable = false;
        Dialog dialog = activity.adLoadingDialog.dialog;
        // The inner dialog may not exist yet, so the cancelable flag is set on the fragment and,
        // when the dialog is present, on the dialog too.
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        activity.adLoadingDialog.show(activity.getSupportFragmentManager(), "");
        new Handler().postDelayed(new DismissAdLoadingTask(activity), 10000);
        if (activity.rewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, activity.getResources().getString(R.string.reward_video), adRequest, new RewardAdLoadHandler(activity));
        }
    }

    /**
     * Draws rel_main_new, the square built in onCreate, into a new ARGB_8888 bitmap the size of
     * that view, e.g. 1080 × 1080 on a 1080 px wide screen, so the saved image holds exactly what
     * the square shows. Bitmap.createBitmap throws if the view has not been laid out and still has
     * zero size.
     */
    public final Bitmap captureLayout() {
        RelativeLayout captureZone = findViewById(R.id.rel_main_new);
        Bitmap capturedBitmap = Bitmap.createBitmap(captureZone.getWidth(), captureZone.getHeight(), Bitmap.Config.ARGB_8888);
        captureZone.draw(new Canvas(capturedBitmap));
        return capturedBitmap;
    }

    /**
     * Label lookup for effectIndex: 1 exposure, 2 contrast, 3 sharpen, 4 highlight, 5 shadow, 6
     * temperature, 7 vignette; any other index leaves the label as it was.
     */
    public final void updateEffectName() {
        try {
            if (this.effectIndex == 1) {
                this.effectNameText.setText(getResources().getString(R.string.filter_exposure));
            } else if (this.effectIndex == 2) {
                this.effectNameText.setText(getResources().getString(R.string.filter_contrast));
            } else if (this.effectIndex == 3) {
                this.effectNameText.setText(getResources().getString(R.string.filter_sharpen));
            } else if (this.effectIndex == 4) {
                this.effectNameText.setText(getResources().getString(R.string.filter_highlight));
            } else if (this.effectIndex == 5) {
                this.effectNameText.setText(getResources().getString(R.string.filter_shadow));
            } else if (this.effectIndex == 6) {
                this.effectNameText.setText(getResources().getString(R.string.filter_temperature));
            } else if (this.effectIndex == 7) {
                this.effectNameText.setText(getResources().getString(R.string.filter_vignette));
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Moves the seek bar to value and moves the value label along with it. Exposure (1) and
     * temperature (6) display value − 6, so position 6 reads 0 and position 0 reads −6; the other
     * effects display the raw value.
     */
    public final void updateSeekValue(int value) {
        try {
            this.effectSeekBar.setProgress(value);
            if (this.effectIndex == 1) {
                this.seekValueText.setText(String.valueOf(value - 6));
            } else if (this.effectIndex == 2) {
                this.seekValueText.setText(String.valueOf(value));
            } else if (this.effectIndex == 3) {
                this.seekValueText.setText(String.valueOf(value));
            } else if (this.effectIndex == 4) {
                this.seekValueText.setText(String.valueOf(value));
            } else if (this.effectIndex == 5) {
                this.seekValueText.setText(String.valueOf(value));
            } else if (this.effectIndex == 6) {
                this.seekValueText.setText(String.valueOf(value - 6));
            } else if (this.effectIndex == 7) {
                this.seekValueText.setText(String.valueOf(value));
            }
            ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) this.seekValueText.getLayoutParams();
            // Left margin is (value − 6) × seekStep + seekCenterX − seekThumbSize. On a 1080 px
            // screen at density 3 the thumb is 90, the centre 540 and the step 75, so value 6
            // gives 450, value 0 gives 0 and value 12 gives 900, one step per tick mark. The top
            // margin is 5 dp rounded.
            layoutParams.setMargins(((value - 6) * this.seekStep) + (this.seekCenterX - this.seekThumbSize), (int) ((getResources().getDisplayMetrics().density * 5.0f) + 0.5f), 0, 0);
            this.seekValueText.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Handles two kinds of result: the refine screen, which leaves its bitmap in
     * GlobalAppData.placeholderBitmap, and the photo picker, which returns a file path in the
     * "imgUrl" extra and starts segmentation.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing changes when the user backs out.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // The null check on placeholderBitmap keeps a result that carries no bitmap from clearing
        // the mask photo.
        if (requestCode == this.cutOutRequestCode && resultCode == RESULT_OK && data != null && GlobalAppData.placeholderBitmap != null) {
            this.maskImage.setImageBitmap(GlobalAppData.placeholderBitmap);
            // The effect sliders work on the photo the mask now shows.
            gpuImageView.setImage(GlobalAppData.placeholderBitmap);
            this.cutOutIntentImage.setVisibility(View.VISIBLE);
        }
        if (requestCode == this.pickRequestCode && resultCode == RESULT_OK && data != null) {
            // This blocking dialog stays up until decoding yields nothing or the segmentation
            // listeners below run; each of those branches dismisses it.
            loadingDialog = new Dialog(this, R.style.AlertDialogDanger);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(R.layout.autocutoutdialog);
            loadingDialog.show();
            GlobalAppData.selectedImagePath = data.getStringExtra("imgUrl");
            sourceUri = Uri.fromFile(new File(GlobalAppData.selectedImagePath));
            if (sourceUri != null) {
                // Measured only on the first pick; later picks reuse the stored size even if the
                // parent has since changed size.
                if (this.maxWidth == null) {
                    this.maxWidth = Integer.valueOf(((View) this.cutOutDemoImage.getParent()).getWidth());
                }
                Integer parentWidth = this.maxWidth;
                if (this.maxHeight == null) {
                    this.maxHeight = Integer.valueOf(((View) this.cutOutDemoImage.getParent()).getHeight());
                }
                Integer parentHeight = this.maxHeight;
                Log.i("CutCutSize", "height " + parentHeight + ", width " + parentWidth);
                Pair<Integer, Integer> sizePair = new Pair<>(parentWidth, parentHeight);
                // Asks ImageDecoder for twice the parent's size, e.g. 2160 × 2160 for a 1080 ×
                // 1080 parent.
                this.cutOutBitmap = ImageDecoder.decode(this, sourceUri, sizePair.first * 2, sizePair.second * 2);
                if (this.cutOutBitmap != null) {
                    Log.i("loadImage_CutCut", "width " + this.cutOutBitmap.getWidth() + ", height " + this.cutOutBitmap.getHeight());
                    this.cutOutDemoImage.setImageBitmap(this.cutOutBitmap);
                }
            }
            // The previous pick's analyzer is stopped before a new one is built.
            if (this.segmentationAnalyzer != null) {
                try {
                    this.segmentationAnalyzer.stop();
                } catch (IOException e) {
                }
            }
            // Each pick builds a fresh analyzer with exact segmentation turned on.
            this.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(new MLImageSegmentationSetting.Factory().setAnalyzerType(0).setExact(true).create());
            if (this.cutOutBitmap != null) {
                MLFrame imageFrame = new MLFrame.Creator().setBitmap(this.cutOutBitmap).create();
                // Analysis runs asynchronously. Once this task starts, only the listeners below
                // close the dialog.
                Task<MLImageSegmentation> segmentationTask = this.segmentationAnalyzer.asyncAnalyseFrame(imageFrame);
                OnSuccessListener successListener = new OnSuccessListener() {
                    @Override
                    public final void onSuccess(Object result) {
                        MLImageSegmentation segmentationResult = (MLImageSegmentation) result;
                        ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
                        if (segmentationResult != null) {
                            // Stored in the static field, so a later editor instance shows this
                            // cut-out again from onCreate.
                            ActivityProfilePictureEditor.foregroundBitmap = segmentationResult.getForeground();
                            if (ActivityProfilePictureEditor.foregroundBitmap != null) {
                                activity.maskImage.setImageBitmap(ActivityProfilePictureEditor.foregroundBitmap);
                                ActivityProfilePictureEditor.gpuImageView.setImage(ActivityProfilePictureEditor.foregroundBitmap);
                                activity.cutOutIntentImage.setVisibility(View.VISIBLE);
                                // PhotoSelected lets the save click go through; commit writes it
                                // synchronously before the button's look is updated.
                                SharedPreferences.Editor prefsEditor = ActivityProfilePictureEditor.prefs.edit();
                                prefsEditor.putBoolean("PhotoSelected", true);
                                prefsEditor.commit();
                                Boolean isRewardUnlocked = ActivityProfilePictureEditor.prefs.getBoolean(null, false);
                                // The save button shows btn_creation when saving is allowed and
                                // btn_save_deem while rewards are on and still locked.
                                if (ActivityProfilePictureEditor.isRewardEnabled) {
                                    if (isRewardUnlocked) {
                                        ActivityProfilePictureEditor.saveButton.setBackgroundResource(R.drawable.btn_creation);
                                    } else {
                                        ActivityProfilePictureEditor.saveButton.setBackgroundResource(R.drawable.btn_save_deem);
                                    }
                                } else {
                                    ActivityProfilePictureEditor.saveButton.setBackgroundResource(R.drawable.btn_creation);
                                }
                                if (ActivityProfilePictureEditor.loadingDialog.isShowing()) {
                                    ActivityProfilePictureEditor.loadingDialog.dismiss();
                                }
                            } else {
                                // A result without a foreground counts as a failed cut-out.
                                if (ActivityProfilePictureEditor.loadingDialog.isShowing()) {
                                    ActivityProfilePictureEditor.loadingDialog.dismiss();
                                }
                                Toast.makeText(activity, "Please try again...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (ActivityProfilePictureEditor.loadingDialog.isShowing()) {
                                ActivityProfilePictureEditor.loadingDialog.dismiss();
                            }
                            Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                segmentationTask.addOnSuccessListener(successListener);
                segmentationTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception e) {
                        if (ActivityProfilePictureEditor.loadingDialog.isShowing()) {
                            ActivityProfilePictureEditor.loadingDialog.dismiss();
                        }
                        Toast.makeText(ActivityProfilePictureEditor.this.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                    }
                });
                // Returning here skips the no-picture branch below, which runs only when decoding
                // produced no bitmap.
                return;
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back closes open panels in order: the background list first, then the effects panel (visible
     * or invisible). Only when both are closed does it show the exit dialog.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (this.bgRecyclerView.getVisibility() == View.VISIBLE) {
                this.bgRecyclerView.setVisibility(View.GONE);
            } else if (this.effectsPanel.getVisibility() == View.VISIBLE) {
                this.effectsPanel.setVisibility(View.GONE);
            } else if (this.effectsPanel.getVisibility() == View.INVISIBLE) {
                this.effectsPanel.setVisibility(View.GONE);
            } else {
                this.exitDialog = new EditorExitDialog(this, this);
                this.exitDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Binds the views and static fields that every other method and listener here reads,
        // starts the banner ad and the first pattern load, and builds the seek bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityprofilepictureeditor);

        try {
            // The banner is created only when the network is available; otherwise bannerAd stays
            // null, which the lifecycle methods check, and the banner area collapses to zero
            // height.
            if (GlobalAppData.isNetworkAvailable(this)) {
                adContainer = findViewById(R.id.ad_view_container);
                bannerAd = new AdView(this);
                bannerAd.setAdUnitId(getString(R.string.banner_setting));
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = adContainer.getWidth();
                // Adaptive banner width in dp is the container's width, or the screen width while
                // the container is still unmeasured (0), divided by density; e.g. 1080 px at
                // density 3 gives 360.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) ((adWidthPixels == 0.0f ? (float) outMetrics.widthPixels : adWidthPixels) / density));
                bannerAd.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);
                adContainer.addView(bannerAd);
            } else {
                findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            // A failure while setting up the banner is rethrown unchecked rather than ignored.
            throw new RuntimeException(e);
        }

        // appFolderPath must be built before LoadPatternTask runs further down, since that task
        // prefixes every entry with it.
        String decryptedPath = GlobalAppData.decrypt(GlobalAppData.defaultText);
        appFolderPath = decryptedPath.replace("AutoCut/", "");
        appFolderPath += "VMWMPE/ProfilePic";
        // Reset because editTarget is static and may still hold 1 from an earlier editor instance.
        editTarget = 0;
        this.cutOutDemoImage = findViewById(R.id.img_cut_out_demo);
        this.bgRecyclerView = findViewById(R.id.recycler_view_bg);
        this.cutOutIntentImage = findViewById(R.id.img_cut_out_intent);
        this.bottomBar = findViewById(R.id.animatedBottomBar);
        if (savedInstanceState == null) {
            // The served AnimatedBottomBar (1.1.0) has no clearSelection(); a fresh bar starts with
            // no tab selected.
        }
        // Tab ids come from the bar's menu (abb_tabs). A tab tapped again runs the same way, since
        // the bar keeps its last tab selected.
        this.bottomBar.setOnTabSelectListener(new AnimatedBottomBar.OnTabSelectListener() {
            @Override
            public final void onTabSelected(int lastIndex, AnimatedBottomBar.Tab lastTab, int newIndex, AnimatedBottomBar.Tab newTab) {
                ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
                if (newTab.getId() == R.id.tab_new_photo) {
                    // The picker returns "imgUrl", which onActivityResult cuts out.
                    activity.startActivityForResult(new Intent(activity, PhotoSelectionActivity.class), activity.pickRequestCode);
                } else if (newTab.getId() == R.id.tab_effects) {
                    activity.bgRecyclerView.setVisibility(View.GONE);
                    activity.effectsPanel.setVisibility(View.VISIBLE);
                } else if (newTab.getId() == R.id.tab_background) {
                    // The pattern list now loads into the background image.
                    ActivityProfilePictureEditor.editTarget = 1;
                    activity.effectsPanel.setVisibility(View.GONE);
                    activity.bgRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onTabReselected(int index, AnimatedBottomBar.Tab tab) {
                onTabSelected(index, tab, index, tab);
            }
        });
        try {
            if (!GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_warning1), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // appContext and prefs are statics that the download task, the listeners and the Glide
        // calls use from here on.
        appContext = getApplicationContext();
        prefs = getSharedPreferences("MyPREFERENCES", 0);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Each new editor starts with no photo selected; the flag turns true once a foreground
        // appears, from segmentation or from the static foregroundBitmap below.
        prefsEditor.putBoolean("PhotoSelected", false);
        prefsEditor.commit();
        ((AppCompatImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityProfilePictureEditor.this.onBackPressed();
            }
        });
        // The refine button stays hidden until a cut-out exists.
        this.cutOutIntentImage.setVisibility(View.GONE);
        this.cutOutIntentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // The cut-out screen receives the picked file path; its result comes back
                    // under cutOutRequestCode and is read from GlobalAppData.placeholderBitmap.
                    GlobalAppData.isActive = Boolean.TRUE;
                    Intent intent = new Intent(ActivityProfilePictureEditor.this, ActivityCutOutPhoto.class);
                    intent.putExtra("path", GlobalAppData.selectedImagePath);
                    ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
                    activity.startActivityForResult(intent, activity.cutOutRequestCode);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        rewardLayout = findViewById(R.id.rel_rewarded);
        // The reward banner starts hidden and is shown below only when rewards are on and not yet
        // unlocked.
        rewardLayout.setVisibility(View.GONE);
        rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
                // Slides the banner down and hides it at once, then requests the rewarded ad only
                // when online.
                Animation animatedSlideDown = AnimationUtils.loadAnimation(activity, R.anim.down1);
                ActivityProfilePictureEditor.rewardLayout.startAnimation(animatedSlideDown);
                ActivityProfilePictureEditor.rewardLayout.setVisibility(View.GONE);
                try {
                    if (GlobalAppData.isNetworkAvailable(activity.getApplicationContext())) {
                        ActivityProfilePictureEditor.showRewardAd(activity);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.internet_warning1), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        loadingBar = findViewById(R.id.progres);
        this.maskLayout = findViewById(R.id.mask_main);
        this.maskImage = findViewById(R.id.mask_img_1);
        topRingImage = findViewById(R.id.img_ring_top);
        topRingImage.setVisibility(View.VISIBLE);
        bgImage = findViewById(R.id.img_bg);
        this.mainNewLayout = findViewById(R.id.rel_main_new);
        this.mainCenterLayout = findViewById(R.id.rel_main_center);
        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        // Both layouts become squares as wide as the screen, e.g. 1080 × 1080 px, which fixes the
        // size captureLayout renders.
        this.mainCenterLayout.getLayoutParams().height = screenMetrics.widthPixels;
        this.mainCenterLayout.getLayoutParams().width = screenMetrics.widthPixels;
        this.mainCenterLayout.requestLayout();
        this.mainNewLayout.getLayoutParams().height = screenMetrics.widthPixels;
        this.mainNewLayout.getLayoutParams().width = screenMetrics.widthPixels;
        this.mainNewLayout.requestLayout();
        this.maskImage.setOnTouchListener(new ImageTouchListener());
        // Rewards are switched off right here, so the branch below hides the badge during
        // onCreate.
        isRewardEnabled = Boolean.FALSE;
        newBadgeImage = findViewById(R.id.img_new);
        if (isRewardEnabled.booleanValue()) {
            if (prefs.getBoolean(null, false)) {
                newBadgeImage.setVisibility(View.GONE);
            } else {
                Animation animatedBottomUp = AnimationUtils.loadAnimation(appContext, R.anim.bottom_up);
                rewardLayout.startAnimation(animatedBottomUp);
                rewardLayout.setVisibility(View.VISIBLE);
                newBadgeImage.setVisibility(View.VISIBLE);
            }
        } else {
            newBadgeImage.setVisibility(View.GONE);
        }
        saveButton = findViewById(R.id.txt_save_pic);
        // Save starts dimmed; the foreground paths below and in onActivityResult switch it to
        // btn_creation once saving is allowed.
        saveButton.setBackgroundResource(R.drawable.btn_save_deem);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
                try {
                    // Saving needs a selected photo, and with rewards on also the unlock flag;
                    // otherwise a toast says what is missing.
                    Boolean isPhotoSelected = ActivityProfilePictureEditor.prefs.getBoolean("PhotoSelected", false);
                    Boolean isRewardUnlocked = ActivityProfilePictureEditor.prefs.getBoolean(null, false);
                    if (ActivityProfilePictureEditor.isRewardEnabled.booleanValue()) {
                        if (isRewardUnlocked.booleanValue()) {
                            if (isPhotoSelected.booleanValue()) {
                                ActivityProfilePictureEditor.saveEditedPhoto(activity);
                            } else {
                                Toast.makeText(activity.getApplicationContext(), "Please Select Photo...", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity.getApplicationContext(), "Watch ad to unlock.", Toast.LENGTH_SHORT).show();
                            ActivityProfilePictureEditor.saveButton.setBackgroundResource(R.drawable.btn_save_deem);
                        }
                    } else if (isPhotoSelected.booleanValue()) {
                        ActivityProfilePictureEditor.saveEditedPhoto(activity);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "Please Select Photo...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
            }
        });

        RequestOptions options = new RequestOptions();
        loadingBar.setVisibility(View.VISIBLE);
        RequestManager requestManager = Glide.with(this);
        requestManager.applyDefaultRequestOptions(options);
        // The ring mask and a sample background load through Glide; their listeners hide the
        // shared loading bar when each image is ready and show it on failure.
        requestManager.load(R.drawable.mask).listener(new MaskLoadListener()).into(topRingImage);
        RequestManager bgRequestManager = Glide.with(this);
        bgRequestManager.applyDefaultRequestOptions(options);
        bgRequestManager.load(R.drawable.bg_profile_pic_sample).listener(new BgLoadListener()).into(bgImage);
        this.maskLayout.setMask(null);
        this.maskLayout.setMask(R.drawable.bg_profile_pic_sample);

        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            // The first pattern list load starts here; its onPostExecute builds the background
            // list.
            LoadPatternTask loadPatternTask = new LoadPatternTask();
            loadPatternTask.execute(new String[0]);
        } catch (Exception ignored) {

        }
        // A cut-out left by an earlier editor is shown again, marks a photo as selected and sets
        // the save button the same way a segmentation success does.
        if (foregroundBitmap != null) {
            this.maskImage.setImageBitmap(foregroundBitmap);
            this.cutOutIntentImage.setVisibility(View.VISIBLE);
            SharedPreferences.Editor prefsEditor2 = prefs.edit();
            prefsEditor2.putBoolean("PhotoSelected", true);
            prefsEditor2.commit();
            if (isRewardEnabled.booleanValue()) {
                if (prefs.getBoolean(null, false)) {
                    saveButton.setBackgroundResource(R.drawable.btn_creation);
                } else {
                    saveButton.setBackgroundResource(R.drawable.btn_save_deem);
                }
            } else {
                saveButton.setBackgroundResource(R.drawable.btn_creation);
            }
        }
        // displayWidth is static, so only the first editor measures the screen; later ones reuse
        // that width even if the display width has changed.
        if (displayWidth == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            displayWidth = metrics.widthPixels;
        }
        this.screenWidth = displayWidth;
        this.effectsPanel = findViewById(R.id.photo_effect_view);
        // INVISIBLE counts as open in onBackPressed, so with the list hidden the first back press
        // only sets the panel GONE.
        this.effectsPanel.setVisibility(View.INVISIBLE);
        gpuImageView = findViewById(R.id.editor_img_gpu);
        // The GPU view starts with the same cut-out the mask shows, so the effect sliders work on
        // that photo.
        if (foregroundBitmap != null) {
            gpuImageView.setImage(foregroundBitmap);
        }
        this.exposureButton = findViewById(R.id.btn_exposure);
        this.contrastButton = findViewById(R.id.btn_contrast);
        this.sharpenButton = findViewById(R.id.btn_sharpen);
        this.temperatureButton = findViewById(R.id.btn_temperature);
        this.highlightButton = findViewById(R.id.btn_highlight);
        this.shadowButton = findViewById(R.id.btn_shadow);
        this.noEffectButton = findViewById(R.id.not_effect);
        this.applyEffectButton = findViewById(R.id.Apply_effect);
        this.effectNameText = findViewById(R.id.txt_effect_name);
        this.seekValueText = findViewById(R.id.tv_seek_value_show);
        this.effectSeekBar = findViewById(R.id.seek_effect_view);
        this.seekEffectLayout = findViewById(R.id.pic_seek_effect_view);

        try {
            Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.filter_seek_thumb);
            Bitmap dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.filter_seek_black);
            // Thumb size is 30 dp rounded to pixels, e.g. 90 px at density 3.
            this.seekThumbSize = (int) ((getResources().getDisplayMetrics().density * 30.0f) + 0.5f);
            this.effectSeekBar.setThumb(new BitmapDrawable(getResources(), BitmapResizer.resize(thumbBitmap, this.seekThumbSize, this.seekThumbSize)));
            // Tick marks are a third of the thumb. The first sits at thumb − tick/2 from the left
            // and a third of a thumb below the thumb size, e.g. 90 − 15 = 75 px across and 90 + 30
            // = 120 px down.
            int marginLeft = this.seekThumbSize - (this.seekThumbSize / 3) / 2;
            int marginTop = this.seekThumbSize + (this.seekThumbSize / 3);
            this.seekCenterX = this.screenWidth / 2;
            // Spreads 12 gaps over the width minus two thumbs, e.g. (1080 − 180) / 12 = 75 px;
            // integer division drops any remainder.
            this.seekStep = (this.screenWidth - (this.seekThumbSize * 2)) / 12;
            // one tick mark per seek bar step
            for (int i = 0; i < 13; i++) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.seekThumbSize / 3, this.seekThumbSize / 3);
                layoutParams.setMargins(marginLeft, marginTop, 0, 0);
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(dotBitmap);
                this.seekEffectLayout.addView(imageView);
                // With those numbers the marks land at 75, 150 … 975 px.
                marginLeft += this.seekStep;
            }
            // Brings the seek bar in front of the tick marks just added to the same layout.
            this.effectSeekBar.bringToFront();
            this.effectSeekBar.setOnSeekBarChangeListener(new FilterSeekBarListener(this));
        } catch (Exception ignored) {

        }
        // Exposure is the effect shown first, at its stored value.
        this.effectIndex = 1;
        updateSeekValue(this.exposureValue);
        updateEffectName();
        this.exposureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
                try {
                    // The GPU view keeps the photo that the mask shows (set on a new photo, a
                    // refine result and in onCreate), so the sliders filter it only once.
                    activity.effectIndex = 1;
                    // Each effect button selects its index and puts that effect's stored value
                    // back on the seek bar and label.
                    activity.updateSeekValue(activity.exposureValue);
                    activity.updateEffectName();
                } catch (Exception ignored) {
                }
            }
        });

        this.contrastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
                try {
                    activity.effectIndex = 2;
                    activity.updateSeekValue(activity.contrastValue);
                    activity.updateEffectName();
                } catch (Exception ignored) {
                }
            }
        });

        this.sharpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
                try {
                    activity.effectIndex = 3;
                    activity.updateSeekValue(activity.sharpenValue);
                    activity.updateEffectName();
                } catch (Exception ignored) {
                }
            }
        });

        this.highlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
                try {
                    activity.effectIndex = 4;
                    activity.updateSeekValue(activity.highlightValue);
                    activity.updateEffectName();
                } catch (Exception ignored) {
                }
            }
        });

        this.shadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
                try {
                    activity.effectIndex = 5;
                    activity.updateSeekValue(activity.shadowValue);
                    activity.updateEffectName();
                } catch (Exception ignored) {
                }
            }
        });

        this.temperatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
                try {
                    activity.effectIndex = 6;
                    activity.updateSeekValue(activity.temperatureValue);
                    activity.updateEffectName();
                } catch (Exception ignored) {
                }
            }
        });

        this.noEffectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // With a cut-out, the mask goes back to the unfiltered foreground bitmap; both
                    // branches then return to pattern mode the same way showPatterns does.
                    if (ActivityProfilePictureEditor.foregroundBitmap != null) {
                        ActivityProfilePictureEditor.this.maskImage.setImageBitmap(ActivityProfilePictureEditor.foregroundBitmap);
                        ActivityProfilePictureEditor.editTarget = 0;
                        ActivityProfilePictureEditor.topRingImage.setVisibility(View.VISIBLE);
                        ActivityProfilePictureEditor.this.patternFileName = "pattern.json";
                        // No clearSelection() in AnimatedBottomBar 1.1.0: the last tab stays marked.
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                        LoadPatternTask loadPatternTask = ActivityProfilePictureEditor.this.new LoadPatternTask();
                        loadPatternTask.execute(new String[0]);
                        ActivityProfilePictureEditor.this.bgRecyclerView.setVisibility(View.VISIBLE);
                        ActivityProfilePictureEditor.this.effectsPanel.setVisibility(View.INVISIBLE);
                    } else {
                        ActivityProfilePictureEditor.editTarget = 0;
                        ActivityProfilePictureEditor.topRingImage.setVisibility(View.VISIBLE);
                        ActivityProfilePictureEditor.this.patternFileName = "pattern.json";
                        // No clearSelection() in AnimatedBottomBar 1.1.0: the last tab stays marked.
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                        LoadPatternTask loadPatternTask = ActivityProfilePictureEditor.this.new LoadPatternTask();
                        loadPatternTask.execute(new String[0]);
                        ActivityProfilePictureEditor.this.bgRecyclerView.setVisibility(View.VISIBLE);
                        ActivityProfilePictureEditor.this.effectsPanel.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        this.applyEffectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // Apply leaves the effects panel by switching to the pattern list.
                    ActivityProfilePictureEditor.showPatterns(ActivityProfilePictureEditor.this);
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        try {
            // Lifecycle calls reach the banner only when onCreate created one, which happens only
            // when a network was available.
            if (this.bannerAd != null) {
                this.bannerAd.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        try {
            if (this.bannerAd != null) {
                this.bannerAd.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (this.bannerAd != null) {
                this.bannerAd.resume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the picked Uri and the cached preview sizes go into the state, and the sizes only
        // once they have been measured.
        outState.putParcelable("KEY_CUTCUT_URI", sourceUri);
        if (this.maxWidth != null) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", this.maxWidth.intValue());
        }
        if (this.maxHeight != null) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", this.maxHeight.intValue());
        }
    }

    /**
     * Shows a pattern image from a URL. The local name is the text after the last '/', e.g. a URL
     * ending in /frames/ring3.png maps to GlobalAppData.currentPath plus "/ring3.png". An existing
     * file loads at once; otherwise DownloadImageTask fetches it when online, or a toast asks for
     * a connection.
     */
    public final void loadImageFromUrl(String url) {
        this.downloadUrl = url;
        File folder = new File(GlobalAppData.currentPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        StringBuilder localPath = new StringBuilder();
        localPath.append(GlobalAppData.currentPath);
        localPath.append(File.separator);
        String imageUrl = this.downloadUrl;
        localPath.append(imageUrl.substring(imageUrl.lastIndexOf('/') + 1));
        File localFile = new File(localPath.toString());
        if (!localFile.exists()) {
            if (GlobalAppData.isNetworkAvailable(this)) {
                loadingDialog = new Dialog(this, R.style.AlertDialogDanger);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setContentView(R.layout.autodownloadbackgrounddialog);
                loadingDialog.show();
                DownloadImageTask downloadImageTask = new DownloadImageTask();
                downloadImageTask.execute(new String[]{this.downloadUrl});
                return;
            }
            Toast.makeText(this, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestOptions options = new RequestOptions();
        // editTarget 0 sends the image to the ring with the loading bar shown; any other value
        // sends it to the background.
        if (editTarget == 0) {
            loadingBar.setVisibility(View.VISIBLE);
            RequestManager requestManager = Glide.with(this);
            requestManager.applyDefaultRequestOptions(options);
            requestManager.load(localFile.getAbsolutePath()).listener(new ImageLoadVisibilityListener()).into(topRingImage);
            return;
        }
        RequestManager requestManager = Glide.with(this);
        requestManager.applyDefaultRequestOptions(options);
        requestManager.load(localPath.toString()).listener(new ImageLoadIndicatorListener()).into(bgImage);
    }

    /**
     * Parses the pattern asset off the main thread into the FrameEntries lists, then builds the
     * background list on the main thread.
     */
    public final class LoadPatternTask extends AsyncTask {
        public JSONArray applications = null;

        @Override
        public final Object doInBackground(Object[] params) {
            try {
                ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
                JSONObject patternJson = new JSONObject(AssetReader.readAsset(activity, activity.patternFileName));
                // Both lists are replaced before parsing, so a JSON error partway through leaves
                // only the entries read so far, and the adapter is still built from them.
                FrameEntries.previews = new ArrayList<>();
                FrameEntries.images = new ArrayList<>();
                // Entries come from the "Applications" array, each needing "Preview" and "BG"
                // strings; a missing key raises JSONException, which ends the loop.
                this.applications = patternJson.getJSONArray("Applications");
                for (int i = 0; i < this.applications.length(); i++) {
                    JSONObject application = this.applications.getJSONObject(i);
                    // Each path is appFolderPath plus the entry's string, with no separator added;
                    // every completed iteration adds one preview and one image, keeping the two
                    // lists index-aligned.
                    FrameEntries.previews.add(ActivityProfilePictureEditor.appFolderPath + application.getString("Preview"));
                    FrameEntries.images.add(ActivityProfilePictureEditor.appFolderPath + application.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onCancelled(Object s) {
            super.onCancelled((String) s);
        }

        @Override
        public final void onPostExecute(Object s) {
            try {
                // Runs on the main thread, where views may be touched; any failure is ignored.
                ActivityProfilePictureEditor.setupBackgroundList(ActivityProfilePictureEditor.this);
            } catch (Exception e) {
            }
        }

        @Override
        public final void onPreExecute() {
        }
    }

    /**
     * Writes editedBitmap off the main thread behind a progress dialog, then moves on to the share
     * screen, through an interstitial when online.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final void onPreExecute() {
            ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
            activity.waitDialog = new ProgressDialog(activity);
            ActivityProfilePictureEditor.this.waitDialog.setMessage("Please wait ...");
            ActivityProfilePictureEditor.this.waitDialog.setCanceledOnTouchOutside(false);
            ActivityProfilePictureEditor.this.waitDialog.show();
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Void result) {
            ActivityProfilePictureEditor activity = ActivityProfilePictureEditor.this;
            Dialog dialog = activity.waitDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.waitDialog.dismiss();
            }
            // An empty savedPath from saveBitmapToFile means the write failed.
            if (ActivityProfilePictureEditor.this.savedPath.equals("")) {
                Toast.makeText(ActivityProfilePictureEditor.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (GlobalAppData.isNetworkAvailable(ActivityProfilePictureEditor.this.getApplicationContext())) {
                        // Online, the share step is stored as the helper's pending action before
                        // the interstitial is shown; offline, the same steps run at once.
                        InterstitialAdHelper.pendingAction = new SaveAdCallback(this);
                        InterstitialAdHelper.showInterstitialAd(ActivityProfilePictureEditor.this);
                    } else {
                        // The media scan registers the new JPEG, and the share screen receives the
                        // plain file path as its data Uri.
                        new MediaScanNotifier(ActivityProfilePictureEditor.this.getApplicationContext(), new File(ActivityProfilePictureEditor.this.savedPath));
                        Intent intent = new Intent().setClass(ActivityProfilePictureEditor.this, Activity_Share.class);
                        intent.setData(Uri.parse(ActivityProfilePictureEditor.this.savedPath));
                        ActivityProfilePictureEditor.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            super.onPostExecute(result);
        }

        @Override
        public final Void doInBackground(Void... param) {
            try {
                // Only the file write runs here, keeping JPEG compression off the main thread.
                ActivityProfilePictureEditor.this.savedPath = ActivityProfilePictureEditor.saveBitmapToFile(ActivityProfilePictureEditor.this);
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Runs once the interstitial flow ends: scans the saved file and opens the share screen with
     * its path, as the offline branch of SaveImageTask does.
     */
    public final class SaveAdCallback extends PendingAction {
        public final SaveImageTask owner;

        public SaveAdCallback(SaveImageTask saveImageTask) {
            this.owner = saveImageTask;
        }

        @Override
        public final void run() {
            // Same steps as SaveImageTask's offline branch; savedPath is read when this runs, so
            // it refers to the most recent save.
            new MediaScanNotifier(ActivityProfilePictureEditor.this.getApplicationContext(), new File(ActivityProfilePictureEditor.this.savedPath));
            Intent intent = new Intent().setClass(ActivityProfilePictureEditor.this, Activity_Share.class);
            intent.setData(Uri.parse(ActivityProfilePictureEditor.this.savedPath));
            ActivityProfilePictureEditor.this.startActivity(intent);
        }
    }

    /**
     * Downloads a URL into the app folder under its last path segment. targetPath is set only
     * after the stream has opened, so a null value later means the download failed early.
     */
    public final class DownloadImageTask extends AsyncTask<String, Void, Void> {
        public URL url;
        public StringBuilder targetPath;

        @Override
        public final Void doInBackground(String... paths) {
            try {
                String imageURL = paths[0];
                this.url = new URL(imageURL);
                URLConnection connection = this.url.openConnection();
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                InputStream bufferedInput = new BufferedInputStream(inputStream, 8192);
                // The target folder comes from GlobalAppData.getAppFolder and is created if
                // missing; the file name is the last segment of the URL path, so any query string
                // is left out.
                File appFolder = GlobalAppData.getAppFolder(ActivityProfilePictureEditor.appContext);
                String folderPath = appFolder.getAbsolutePath();
                File appDir = new File(folderPath);
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                this.targetPath = new StringBuilder();
                this.targetPath.append(GlobalAppData.getAppFolder(ActivityProfilePictureEditor.appContext).getAbsolutePath());
                this.targetPath.append(File.separator);
                StringBuilder sb = this.targetPath;
                String urlPath = this.url.getPath();
                sb.append(urlPath.substring(urlPath.lastIndexOf('/') + 1));
                String imagePath = this.targetPath.toString();
                File imageFile = new File(imagePath);
                // An older copy is deleted first and the media scanner asked to rescan that path
                // before the new bytes are written.
                if (imageFile.isFile()) {
                    imageFile.delete();
                    new MediaScanNotifier(ActivityProfilePictureEditor.appContext, imageFile);
                }
                // Copies in 1 KB chunks through an 8 KB buffered stream until read returns -1. Both
                // streams are closed when the copy ends or fails.
                try (bufferedInput; OutputStream destination = new FileOutputStream(imageFile)) {
                    byte[] bytes = new byte[1024];
                    while (true) {
                        int byteCount = bufferedInput.read(bytes);
                        if (byteCount == -1) {
                            break;
                        }
                        destination.write(bytes, 0, byteCount);
                    }
                    destination.flush();
                }
                return null;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A partly written file is removed, so it isn't taken for a finished download now
                // or reused by a later pick.
                if (this.targetPath != null) {
                    new File(this.targetPath.toString()).delete();
                }
                return null;
            }
        }

        @Override
        public final void onPostExecute(Void result) {
            try {
                if (this.targetPath == null) {
                    // download failed before a target path was known
                    if (ActivityProfilePictureEditor.loadingDialog.isShowing()) {
                        ActivityProfilePictureEditor.loadingDialog.dismiss();
                    }
                    ActivityProfilePictureEditor.loadingBar.setVisibility(View.GONE);
                    Toast.makeText(ActivityProfilePictureEditor.appContext, "Please try again...", Toast.LENGTH_LONG).show();
                    return;
                }
                // The finished file is scanned so it appears in the device's media index.
                new MediaScanNotifier(ActivityProfilePictureEditor.appContext, new File(this.targetPath.toString()));
                if (ActivityProfilePictureEditor.loadingDialog.isShowing()) {
                    ActivityProfilePictureEditor.loadingDialog.dismiss();
                }
                File file = new File(this.targetPath.toString());
                // A failure after the path was built still leaves targetPath set, so the presence
                // of the file decides success.
                if (file.isFile()) {
                    RequestOptions options = new RequestOptions();
                    ActivityProfilePictureEditor.loadingBar.setVisibility(View.VISIBLE);
                    // As in loadImageFromUrl, editTarget 0 sends the download to the ring image
                    // and any other value to the background.
                    if (ActivityProfilePictureEditor.editTarget == 0) {
                        RequestManager requestManager = Glide.with(ActivityProfilePictureEditor.this);
                        requestManager.applyDefaultRequestOptions(options);
                        requestManager.load(this.targetPath.toString()).listener(new ImageLoadVisibilityListener()).into(ActivityProfilePictureEditor.topRingImage);
                    } else {
                        RequestManager requestManager = Glide.with(ActivityProfilePictureEditor.this);
                        requestManager.applyDefaultRequestOptions(options);
                        requestManager.load(this.targetPath.toString()).listener(new ImageLoadIndicatorListener()).into(ActivityProfilePictureEditor.bgImage);
                    }
                    // The list is redrawn and its adapter notified, so its items can reflect the
                    // newly downloaded file.
                    ActivityProfilePictureEditor.this.bgRecyclerView.invalidate();
                    ActivityProfilePictureEditor.this.backgroundAdapter.notifyDataSetChanged();
                    return;
                }
                // Reached when the path was built but no file exists, e.g. the copy failed and the
                // partial file was deleted.
                ActivityProfilePictureEditor.loadingBar.setVisibility(View.GONE);
                Toast.makeText(ActivityProfilePictureEditor.appContext, "Please try again...", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Asks the media scanner to index one file: the constructor connects, the connected callback
     * scans with a null MIME type so it is inferred from the extension, and the completion
     * callback disconnects. Each instance handles one path.
     */
    public static final class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {
        public final String filePath;
        public final MediaScannerConnection scanner;

        public MediaScanNotifier(Context context, File f) {
            this.filePath = f.getAbsolutePath();
            this.scanner = new MediaScannerConnection(context, this);
            this.scanner.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            this.scanner.scanFile(this.filePath, null);
        }

        @Override
        public final void onScanCompleted(String path, Uri uri) {
            this.scanner.disconnect();
        }
    }
}
