/*
 * Runs a manual background-removal editor for one image. Touch strokes either clear pixels to
 * transparent or paint image pixels back into a mutable working bitmap, and up to 30 snapshots are
 * kept for undo. onCreate starts LoadImageTask on its own thread, and initWorkingBitmaps expects
 * originalBitmap and tileBitmap to be set before it builds the working bitmap and the canvas that
 * every stroke draws on. BrushTouchListener maps screen touches to bitmap coordinates and draws on
 * that canvas. restoreOriginalPixels, clearTransparentPixels and getCutOutBitmap treat pixels at
 * alpha 150 as a restore preview that is dropped from the result. The result leaves either as a
 * cropped bitmap in GlobalAppData through ApplyCutTask or as a PNG file through SavePhotoTask.
 */
package com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.bramerel.gallery.pro.GlobalAppData;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Stack;
import java.util.Vector;

import app.cutout.BackgroundTabClickListener;
import app.cutout.EraseTabClickListener;
import app.cutout.BrushSizeSeekListener;
import app.cutout.OffsetSeekListener;
import app.cutout.RestoreTabClickListener;
import app.cutout.ShowOriginalTouchListener;
import app.cutout.ExitDialog;
import app.cutout.LoadImageTask;
import app.cutout.LoadingDialog;
import app.cutout.RedoClickListener;
import app.cutout.ZoomTabClickListener;
import app.cutout.UndoClickListener;

/**
 * Editor state lives in public fields, and the app.cutout listeners and dialogs are all
 * constructed with a reference to this activity.
 */
public class ActivityCutOutPhoto extends AppCompatActivity
{
    public ImageView eraseIcon;
    public ImageView restoreIcon;
    public ImageView zoomIcon;
    public ImageView backgroundIcon;
    public TextView eraseTitle;
    public TextView restoreTitle;
    public TextView zoomTitle;
    public TextView backgroundTitle;

    public SaveClickListener.Callback saveCallback;

    public View btn_undo, btn_redo;
    public TextView tv_undo, tv_redo;
    public View showOriginalButton;
    /**
     * Each pixel pass sets these from workingBitmap's size before it reads or writes pixels, and
     * finds a pixel at imageWidth * row + column.
     */
    public int imageWidth, imageHeight;
    public String imagePath;

    public Dialog applyDialog;

    /**
     * Turns true only once a move lands strictly inside the bitmap. A lift saves an undo snapshot
     * only when it is true, so a stroke that stays wholly outside the image leaves both stacks
     * alone.
     */
    public boolean hasStroke;

    public String savedPath;
    public ProgressDialog progressDialog;
    public TextView saveText;

    public ExitDialog backDialog;

    /**
     * workingBitmap is the mutable ARGB_8888 bitmap that every edit goes into; initWorkingBitmaps
     * draws originalBitmap into it once.
     */
    public Bitmap originalBitmap, workingBitmap;
    /**
     * Stroke width in bitmap pixels, fixed at touch-down as brushRadius divided by the zoom, so
     * the width stays the same for the whole stroke; e.g. radius 100 at zoom 2 gives 50.
     */
    public int brushPixelSize;
    public int pixelWidth;
    public int pixelHeight;

    public MLImageSegmentationAnalyzer segmentationAnalyzer;



    /**
     * Mode values: 1 erase, 3 restore, 4 zoom, 5 none and 6 the zoom tab. BrushTouchListener also
     * uses 0, for "no drawing" during multi-touch and between strokes.
     */
    public final int modeNone = 5;
    public int brushSize = 10;
    public int mode;

    public final int modeErase = 1;
    public final int modeZoom = 4;
    public AutoCutOutTouchImageView touchImageView;
    public View transparentBg;
    public Path currentPath;
    public Paint strokePaint;
    public final float baseBrushWidth = 180.0f;
    public final float zoomBaseRange = 140.0f;
    public final int maxBrushValue = 100;
    public final float minBrushWidth = 50.0f;
    public final float minBrushSize = 60.0f;
    public final int defaultOffset = 30;
    public Point screenSize;

    /**
     * Per-gesture copy of mode: set on touch-down, 0 while more than one finger is down, and reset
     * on lift. Moves draw only while it is erase, restore or zoom.
     */
    public int currentMode = 1;
    public float touchY;
    public float touchX;
    /**
     * Bound to workingBitmap, so each stroke changes that bitmap in place.
     */
    public Canvas maskCanvas;
    public AutoCutOutBrushImageView brushImageView;

    public View colorPickerContainer;
    public final int modeZoomTab = 6;
    public final short transparentAlpha = 150;


    public RelativeLayout mainLayout;

    public final int modeRestore = 3;

    /**
     * Shader source for restore strokes.
     */
    public Bitmap tileBitmap;
    /**
     * Row-major copy of tileBitmap's pixels. restoreOriginalPixels indexes it with the working
     * bitmap's width, so both bitmaps need the same size.
     */
    public int[] originalPixels;

    public SeekBar brushSizeSeekBar;
    public SeekBar offsetSeekBar;
    public LoadingDialog loadingDialog;

    /**
     * Screen-space brush width set by setBrushSize; the indicator is drawn with half of it as its
     * radius.
     */
    public float brushRadius = 50f;
    /**
     * Gets the bitmap width of each committed stroke; initWorkingBitmaps clears it.
     */
    public final Vector<Integer> brushSizeHistory = new Vector<>();
    public TextView brushLabel;

    public float screenDensity = 1.0f;
    /**
     * Screen pixels that the drawing point sits above the finger; the offset slider starts at the
     * same 80.
     */
    public int touchOffsetY = 80;

    /**
     * Each undo entry is a full copy of workingBitmap taken after a stroke. Redo bitmaps are
     * recycled when a new stroke empties this stack's partner.
     */
    public Stack<Bitmap> undoStack = new Stack<>();
    public Stack<Bitmap> redoStack = new Stack<>();
    public final Vector<Integer> pathSizes = new Vector<>();
    /**
     * Cleared together with pathSizes on every touch-down and on image setup.
     */
    public final ArrayList<Path> pathList = new ArrayList<>();
    /**
     * When the undo stack already holds 30 entries, the oldest one (index 0, the bottom of the
     * stack) is dropped before a push, so the stack never grows past 30.
     */
    public final int maxUndoSteps = 30;

    public FrameLayout adContainer;
    public AdView adView;


    // Switches the editor into erase mode and highlights the erase tab
    public static void selectEraseMode(ActivityCutOutPhoto photo) {
        // mode is set before setBrushSize so the radius uses the drawing formula and brushSize
        // comes back from its saved value. clearTransparentPixels then removes any restore
        // preview. An exception at any step silently skips all the steps after it.
        try {
            photo.eraseIcon.setColorFilter(photo.getResources().getColor(R.color.colorAccent));
            photo.eraseTitle.setTextColor(photo.getResources().getColor(R.color.colorAccent));
            photo.restoreIcon.setColorFilter(photo.getResources().getColor(R.color.black));
            photo.restoreTitle.setTextColor(photo.getResources().getColor(R.color.black));
            photo.zoomIcon.setColorFilter(photo.getResources().getColor(R.color.black));
            photo.zoomTitle.setTextColor(photo.getResources().getColor(R.color.black));
            photo.backgroundIcon.setColorFilter(photo.getResources().getColor(R.color.black));
            photo.backgroundTitle.setTextColor(photo.getResources().getColor(R.color.black));
            photo.colorPickerContainer.setVisibility(View.GONE);
            photo.mode = photo.modeErase;
            photo.brushImageView.setMode(photo.mode);
            photo.brushLabel.setText("Brush size");
            photo.setBrushSize(photo.brushSize);
            photo.brushSizeSeekBar.setProgress(photo.brushSize);
            photo.clearTransparentPixels();
            photo.showOriginalButton.setVisibility(View.INVISIBLE);
        } catch (Exception ignored) {
        }
    }




    /**
     * Shows a non-cancelable dialog, builds the final cut-out off the main thread, and finishes
     * with RESULT_OK. The bitmap is passed through GlobalAppData.placeholderBitmap, not through
     * the intent.
     */
    public final class ApplyCutTask extends AsyncTask<String, Void, String> {
        public final String DIALOG_STRING = "Exception Caught";

        public ApplyCutTask() {
        }

        @Override
        public void onPreExecute() {
            applyDialog = new Dialog(ActivityCutOutPhoto.this, R.style.AlertDialogDanger);
            // The no-title feature must be requested before setContentView.
            applyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            applyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            applyDialog.setCancelable(false);
            applyDialog.setCanceledOnTouchOutside(false);
            applyDialog.setContentView(R.layout.autocutoutdialog);
            ((TextView) applyDialog.findViewById(R.id.title)).setText("Apply Cut Photo");
            applyDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // The cut-out is cropped only while GlobalAppData.isActive; otherwise the
                // full-size cut-out is handed on.
                if (GlobalAppData.isActive) {
                    // Crop the result to the bounding box of its non-transparent pixels
                    Bitmap cutOutBitmap = getCutOutBitmap();
                    // min starts at the far edge and max at 0, so the first counted pixel sets
                    // both. E.g. pixels spanning columns 10 to 59 and rows 5 to 24 give a 50 by 20
                    // crop at (10, 5).
                    int minX = cutOutBitmap.getWidth();
                    int minY = cutOutBitmap.getHeight();
                    int maxX = 0;
                    int maxY = 0;
                    for (int x = 0; x < cutOutBitmap.getWidth(); x++) {
                        for (int y = 0; y < cutOutBitmap.getHeight(); y++) {
                            // Any non-zero ARGB value counts, so only pixels that are exactly 0
                            // fall outside the box.
                            if (cutOutBitmap.getPixel(x, y) != 0) {
                                if (minY > y) {
                                    minY = y;
                                }
                                if (maxY < y) {
                                    maxY = y;
                                }
                                if (minX > x) {
                                    minX = x;
                                }
                                if (maxX < x) {
                                    maxX = x;
                                }
                            }
                        }
                    }
                    // The box includes its last column and row.
                    int cropWidth = maxX - minX + 1;
                    int cropHeight = maxY - minY + 1;
                    // If no pixel is non-empty, a size comes out as 0 or below and the uncropped
                    // bitmap is kept.
                    GlobalAppData.placeholderBitmap = cropWidth > 0 && cropHeight > 0
                            ? Bitmap.createBitmap(cutOutBitmap, minX, minY, cropWidth, cropHeight)
                            : cutOutBitmap;
                } else {
                    GlobalAppData.placeholderBitmap = getCutOutBitmap();
                }
            } catch (Exception ignored) {
            }
            // onPostExecute ignores this string; any exception above was swallowed and left
            // placeholderBitmap as it was.
            return DIALOG_STRING;
        }




        @Override
        public void onPostExecute(String str) {
            // Only a non-null result closes the dialog and finishes the activity; the "data" extra
            // carries no image.
            if (GlobalAppData.placeholderBitmap != null) {
                if (ActivityCutOutPhoto.this.applyDialog != null && ActivityCutOutPhoto.this.applyDialog.isShowing()) {
                    ActivityCutOutPhoto.this.applyDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.putExtra("data", "data");
                ActivityCutOutPhoto.this.setResult(RESULT_OK, intent);
                ActivityCutOutPhoto.this.finish();
            }
        }
    }



    /**
     * Turns touches into edits. One finger draws in the current mode, two or more fingers go to
     * the image view and hide the brush, and lifting the finger commits the stroke to undo
     * history.
     */
    public final class BrushTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // mode 0 blocks all touch handling, including the events the image view would get.
            if (mode == 0) {
                return true;
            }
            int action = motionEvent.getAction();
            if (motionEvent.getPointerCount() != 1) {
                touchImageView.onTouchEvent(motionEvent);
                // currentMode 0 keeps the rest of this gesture from drawing until the next
                // touch-down.
                currentMode = 0;
                brushImageView.setMode(currentMode);
            } else if (action == MotionEvent.ACTION_DOWN) {
                hasStroke = false;
                touchImageView.onTouchEvent(motionEvent);
                currentMode = mode;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                float currentZoom = touchImageView.getCurrentZoom();
                // Screen to bitmap: lift y by the offset, subtract the view's translation, then
                // divide by zoom. E.g. x 300 with translation 100 at zoom 2 gives bitmap x 100.
                float raisedY = y - ((float) touchOffsetY);
                if (pathList.size() > 0) {
                    pathList.clear();
                    pathSizes.clear();
                }
                PointF transForm = touchImageView.getTransForm();
                double zoom = (double) currentZoom;
                float bitmapX = (float) ((x - transForm.x) / zoom);
                float bitmapY = (float) ((raisedY - transForm.y) / zoom);
                // The path uses bitmap coordinates and grows with each move.
                currentPath.moveTo((int) bitmapX, (int) bitmapY);
                brushPixelSize = (int) (brushRadius / currentZoom);
                updateBrushPosition(motionEvent.getX(), motionEvent.getY());
            } else if (action == MotionEvent.ACTION_MOVE) {
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();
                updateBrushPosition(touchX, touchY);
                // In none mode, moves only slide the indicator.
                if (currentMode != modeErase && currentMode != modeRestore && currentMode != modeZoom) {
                    return true;
                }

                Bitmap bitmap = workingBitmap;
                float x = touchX;
                float y = touchY;
                float currentZoom = touchImageView.getCurrentZoom();
                float raisedY = y - ((float) touchOffsetY);
                PointF transForm = touchImageView.getTransForm();
                double zoom = (double) currentZoom;
                int bitmapX = (int) (float) ((x - transForm.x) / zoom);
                int bitmapY = (int) (float) ((raisedY - transForm.y) / zoom);
                // The bounds are strict, so a move that hits only row 0 or column 0 does not count
                // as a stroke.
                if (!hasStroke && bitmapX > 0 && bitmapX < bitmap.getWidth() && bitmapY > 0 && bitmapY < bitmap.getHeight()) {
                    hasStroke = true;
                }

                int strokeWidth = brushPixelSize;
                // Zoom mode never extends or draws the path; it only moves the indicator.
                if (currentMode != modeZoom) {
                    currentPath.lineTo((float) bitmapX, (float) bitmapY);
                }

                if (currentMode != modeZoom) {
                    // The whole path so far is redrawn on every move. With SRC, the transparent
                    // colour overwrites the pixels under the stroke instead of blending with them.
                    if (mode == modeErase) {
                        Paint erasePaint = new Paint();
                        erasePaint.setStrokeWidth((float) strokeWidth);
                        erasePaint.setColor(Color.TRANSPARENT);
                        erasePaint.setStyle(Paint.Style.STROKE);
                        erasePaint.setAntiAlias(true);
                        erasePaint.setStrokeJoin(Paint.Join.ROUND);
                        erasePaint.setStrokeCap(Paint.Cap.ROUND);
                        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        maskCanvas.drawPath(currentPath, erasePaint);
                    } else if (mode == modeRestore) {
                        Paint restorePaint = new Paint();
                        restorePaint.setStrokeWidth((float) strokeWidth);
                        // Once a shader is set, only the paint's alpha is
                        // used, so the stroke is fully opaque.
                        restorePaint.setColor(Color.WHITE);
                        restorePaint.setStyle(Paint.Style.STROKE);
                        restorePaint.setAntiAlias(true);
                        restorePaint.setStrokeJoin(Paint.Join.ROUND);
                        restorePaint.setStrokeCap(Paint.Cap.ROUND);

                        // The shader tiles tileBitmap from the canvas origin, so when its size
                        // matches the image, each stroke brings back the pixels at the same
                        // positions.
                        restorePaint.setShader(new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        maskCanvas.drawPath(currentPath, restorePaint);
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                // The gesture ends here whether or not it drew anything.
                currentMode = modeNone;
                if (hasStroke) {
                    // Trimming before the push keeps the stack within maxUndoSteps.
                    if (undoStack.size() >= maxUndoSteps) {
                        undoStack.remove(0);
                    }
                    brushSizeHistory.add(brushPixelSize);
                    // A new path for the next stroke keeps separate strokes from joining.
                    currentPath = new Path();

                    // The snapshot is taken after the stroke. A new edit makes the redo bitmaps
                    // stale, so they are recycled and cleared.
                    undoStack.push(workingBitmap.copy(workingBitmap.getConfig(), true));
                    while (!redoStack.empty()) {
                        Bitmap redoBitmap = redoStack.pop();
                        redoBitmap.recycle();
                    }
                    updateUndoRedoButtons();
                }

                // The indicator shows the selected mode again, and currentMode 0 keeps further
                // moves idle until the next touch-down.
                brushImageView.setMode(mode);
                currentMode = 0;

            }
            return true;
        }
    }



    /**
     * Maps slider progress to brushRadius. In zoom mode, progress = 70 gives (140 - 60) / 140 * 70 + 60 =
     * 100. Otherwise, progress = 10 at density 2 gives 130 / 180 * 20 + 50 ≈ 64.4. brushSize is stored
     * only outside zoom mode, so zoom adjustments leave the drawing size as it was.
     */
    public final void setBrushSize(int progress) {
        if (mode == modeZoom) {
            brushRadius = (zoomBaseRange - minBrushSize) / zoomBaseRange * progress + minBrushSize;
        } else {
            brushRadius = (baseBrushWidth - minBrushWidth) / baseBrushWidth * progress * screenDensity + minBrushWidth;
            brushSize = progress;
        }

        // The indicator uses half of brushRadius as its radius.
        brushImageView.brushRadius = brushRadius / 2.0f;
        this.brushImageView.invalidate();
    }

    /**
     * Gives the indicator the raw screen point, the current offset and half of brushRadius, then
     * redraws it.
     */
    public final void updateBrushPosition(float x, float y) {

        brushImageView.offsetY = touchOffsetY;
        brushImageView.positionX = x;
        brushImageView.positionY = y;
        brushImageView.brushRadius = brushRadius / 2.0f;
        this.brushImageView.invalidate();
    }





    @Override
    public final void onBackPressed() {

        // A new exit dialog is built on every press, and the default back handling is never
        // called.
        this.backDialog = new ExitDialog(this, this);
        this.backDialog.show();

    }

    /**
     * The toolbar back arrow opens the same exit dialog as the system back key.
     */
    class BackClickListener implements View.OnClickListener {
        public  BackClickListener() {
        }

        @Override
        public void onClick(View view) {

            backDialog = new ExitDialog(ActivityCutOutPhoto.this, ActivityCutOutPhoto.this);
            backDialog.show();

        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Sets up the banner, binds views and listeners, starts image loading and sets the brush
        // defaults.
        super.onCreate(bundle);
        setContentView(R.layout.activity_cut_out_photo);

        try {
            // Without a network, the banner area is collapsed to zero height instead.
            if (GlobalAppData.isNetworkAvailable(this)) {

                adContainer = findViewById(R.id.ad_view_container);
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.banner_setting));



                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                // The container has not been laid out yet in onCreate, so its width is usually 0
                // and the screen width is used. E.g. 1080 px at density 2.75 gives a 392 dp
                // adaptive banner.
                float adWidthPixels = adContainer.getWidth();

                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

                // Set the adaptive ad's width
                adView.setAdSize(adSize);

                AdRequest adRequest = new AdRequest.Builder().build();

                adView.loadAd(adRequest);

                adContainer.addView(adView);
            } else {
                findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
            }

        } catch (Exception e) {
            // Any failure in the banner setup ends onCreate with a RuntimeException.
            throw new RuntimeException(e);
        }

        mainLayout = findViewById(R.id.mainLayout);

        imagePath = getIntent().getStringExtra("path");

        saveText = findViewById(R.id.txt_save_pic);

        btn_redo = findViewById(R.id.btn_redo);
        btn_undo = findViewById(R.id.btn_undo);

        tv_redo = findViewById(R.id.tv_redo);
        tv_undo = findViewById(R.id.tv_undo);
        showOriginalButton = findViewById(R.id.show_original_btn);
        screenDensity = getResources().getDisplayMetrics().density;
        // The brush start value is scaled by density; e.g. 10 at density 2 becomes 20.
        brushSize = (int) (brushSize * screenDensity);
        colorPickerContainer = findViewById(R.id.recycler_container);
        transparentBg = findViewById(R.id.transparent_bg);
        // A click listener makes the layer clickable, so it consumes taps that would otherwise
        // reach the views beneath it.
        transparentBg.setOnClickListener(new NoOpClickListener());
        AppCompatImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new BackClickListener());



        currentPath = new Path();

        this.screenSize = new Point();
        Display   display =  getWindowManager().getDefaultDisplay();
        display.getSize(screenSize);

        // Stays up until initWorkingBitmaps dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        touchImageView = findViewById(R.id.touchImageview);
        brushImageView = findViewById(R.id.brushView);
        touchImageView.setOnTouchListener(new ActivityCutOutPhoto.BrushTouchListener());
        brushLabel = findViewById(R.id.brushsize_or_threshold);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;


        btn_undo.setOnClickListener(new UndoClickListener(this));
        btn_redo.setOnClickListener(new RedoClickListener(this));
        saveText.setOnClickListener(new SaveClickListener(this));
        touchImageView.setOnTouchListener(new ActivityCutOutPhoto.BrushTouchListener());
        brushSizeSeekBar =  findViewById(R.id.seekbar);
        brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeSeekListener(this));
        offsetSeekBar =  findViewById(R.id.seekbarOffset);
        offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener(this));
        showOriginalButton.setOnTouchListener(new ShowOriginalTouchListener(this));
        // The offset slider starts at 80, the same value as touchOffsetY.
        offsetSeekBar.setProgress(80);

        // mode is still 0 here, so setBrushSize uses the drawing formula and stores brushSize.
        // None mode is set only afterwards, so touches move the indicator without drawing until a
        // tab is picked.
        setBrushSize(brushSize);
        brushSizeSeekBar.setProgress(brushSize);
        brushLabel.setText("Threshold \n color");
        brushImageView.setMode(modeNone);
        mode = modeNone;

        // Image loading runs on its own thread, and the indicator starts at the centre of the
        // screen.
        new Thread(new LoadImageTask(this)).start();
        updateBrushPosition((float) (screenSize.x / 2), (float) (screenSize.y / 2));


        ColorAdapter colorPickerAdapter = new ColorAdapter(this);
        RecyclerView colorPickerRecyclerView = findViewById(R.id.recycler_view_color_picker);
        colorPickerRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        colorPickerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        colorPickerRecyclerView.setAdapter(colorPickerAdapter);
        // Colour picks from the adapter go to CutOutColorListener, which is built with this
        // activity.
        colorPickerAdapter.listener = new CutOutColorListener(this);


        eraseIcon = findViewById(R.id.imageView_Erase);
        eraseTitle = findViewById(R.id.tvTitle_Erase);
        restoreIcon = findViewById(R.id.imageView_Restore);
        restoreTitle = findViewById(R.id.tvTitle_Restore);
        zoomIcon = findViewById(R.id.imageView_Zoom);
        zoomTitle = findViewById(R.id.tvTitle_Zoom);
        backgroundIcon = findViewById(R.id.imageView_Background);
        backgroundTitle = findViewById(R.id.tvTitle_Background);


        findViewById(R.id.lin_Erase).setOnClickListener(new EraseTabClickListener(this));
        findViewById(R.id.lin_Restore).setOnClickListener(new RestoreTabClickListener(this));
        findViewById(R.id.lin_Zoom).setOnClickListener(new ZoomTabClickListener(this));
        findViewById(R.id.lin_Background).setOnClickListener(new BackgroundTabClickListener(this));

        // The save button's label depends on GlobalAppData.isLocked.
        if (GlobalAppData.isLocked) {
            saveText.setText("Save");
        } else {
            saveText.setText("Done");
        }

        // strokePaint is a red, round, anti-aliased stroke that multiplies with whatever lies
        // beneath it.
        strokePaint = new Paint();
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));


        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Needs originalBitmap and tileBitmap to be set, and it touches views, so it must run on the
     * UI thread. It copies the original into a new ARGB_8888 bitmap and binds maskCanvas to it. It
     * then shows that bitmap at zoom 0.9 centred, snapshots tileBitmap's pixels and clears the
     * stroke bookkeeping.
     */
    public final void initWorkingBitmaps() {

        Log.d("Imagetest", "orginalWidth : " + originalBitmap.getWidth() + " orginalHeight  " + originalBitmap.getHeight());


        maskCanvas = null;
        workingBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(workingBitmap);
        maskCanvas.drawBitmap(originalBitmap, 0.0f, 0.0f, null);
        touchImageView.setImageBitmap(workingBitmap);
        touchImageView.setZoom(0.9f, 0.5f, 0.5f);

        int tileWidth = tileBitmap.getWidth();
        originalPixels = new int[(tileBitmap.getHeight() * tileWidth)];
        tileBitmap.getPixels(originalPixels, 0, tileBitmap.getWidth(), 0, 0, tileBitmap.getWidth(), tileBitmap.getHeight());
        brushSizeHistory.clear();
        pathList.clear();
        pathSizes.clear();
        touchImageView.setPan(false);
        brushImageView.invalidate();

        loadingDialog.dismiss();

    }

    // In restore mode, pixels carrying the preview alpha are left out of the result
    public final Bitmap getCutOutBitmap() {
        // Outside restore mode, the live workingBitmap itself is returned, so later strokes change
        // what the caller holds. In restore mode a new bitmap is built, and the working image
        // keeps its preview pixels.
        if (mode != modeRestore) {
            return workingBitmap;
        }
        imageWidth = workingBitmap.getWidth();
        imageHeight = workingBitmap.getHeight();
        int[] pixels = new int[(imageWidth * imageHeight)];
        workingBitmap.getPixels(pixels, 0, workingBitmap.getWidth(), 0, 0, workingBitmap.getWidth(), workingBitmap.getHeight());
        pixelWidth = imageWidth;
        pixelHeight = imageHeight;
        for (int i = 0; i < pixelHeight; i++) {
            for (int i2 = 0; i2 < pixelWidth; i2++) {
                int index = (imageWidth * i) + i2;
                // Shifting right and masking with 255 isolates the alpha byte. A pixel with alpha
                // 150 becomes 0; alpha 255 or 0 stays as it is.
                if (((pixels[index] >> 24) & 255) == 150) {
                    pixels[index] = 0;
                }
            }
        }
        Bitmap createBitmap = Bitmap.createBitmap(workingBitmap.getWidth(), workingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        createBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        return createBitmap;
    }

    // Clears the pixels that only carry the restore preview alpha
    public final void clearTransparentPixels() {
        // Applies the same alpha-150 filter as getCutOutBitmap but writes the result back into
        // workingBitmap. The preview is then gone from the screen and from any later undo
        // snapshot.
        imageWidth = workingBitmap.getWidth();
        imageHeight = workingBitmap.getHeight();
        int width = workingBitmap.getWidth();
        int[] pixels = new int[workingBitmap.getHeight() * width];
        workingBitmap.getPixels(pixels, 0, workingBitmap.getWidth(), 0, 0, workingBitmap.getWidth(), workingBitmap.getHeight());
        pixelWidth = imageWidth;
        pixelHeight = imageHeight;
        for (int i = 0; i < pixelHeight; i++) {
            for (int i2 = 0; i2 < pixelWidth; i2++) {
                int index = (imageWidth * i) + i2;
                int alpha = (pixels[index] >> 24) & 255;
                if (alpha == 150) {
                    pixels[index] = 0;
                }
            }
        }
        workingBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        touchImageView.invalidate();
    }

    /**
     * Call after any stack change. An empty stack disables and dims its button to 0.3, and each
     * label shows its stack size or nothing.
     */
    public final void updateUndoRedoButtons() {
        if (undoStack.size() > 0) {
            btn_undo.setEnabled(true);
            btn_undo.setAlpha(1.0f);
        } else {
            btn_undo.setEnabled(false);
            btn_undo.setAlpha(0.3f);
        }
        if (undoStack.size() > 0) {
            tv_undo.setText(String.valueOf(undoStack.size()));
        } else {
            tv_undo.setText("");
        }

        if (redoStack.size() > 0) {
            btn_redo.setEnabled(true);
            btn_redo.setAlpha(1.0f);
        } else {
            btn_redo.setEnabled(false);
            btn_redo.setAlpha(0.3f);
        }
        if (redoStack.size() > 0) {
            tv_redo.setText(String.valueOf(redoStack.size()));
        } else {
            tv_redo.setText("");
        }

    }

    // Fills erased pixels with the original colours at the preview alpha
    public final void restoreOriginalPixels() {

        // Only fully transparent pixels change: each takes the red, green and blue of
        // originalPixels at the same index and gets alpha 150. Visible pixels stay as they are.
        // Restore strokes then paint over the preview at a different alpha, so getCutOutBitmap
        // keeps them.
        imageWidth = workingBitmap.getWidth();
        imageHeight = workingBitmap.getHeight();
        int[] pixels = new int[(imageWidth * imageHeight)];
        workingBitmap.getPixels(pixels, 0, workingBitmap.getWidth(), 0, 0, workingBitmap.getWidth(), workingBitmap.getHeight());
        pixelWidth = imageWidth;
        pixelHeight = imageHeight;
        for (int i = 0; i < pixelHeight; i++) {
            for (int i2 = 0; i2 < pixelWidth; i2++) {
                int index = (imageWidth * i) + i2;
                int alpha = (pixels[index] >> 24) & 255;
                int originalColor = originalPixels[index];
                int red = (originalColor >> 16) & 255;
                int green = (originalColor >> 8) & 255;
                int blue = originalColor & 255;
                // Pixels with alpha from 1 to 254 are left alone, so soft edges from earlier
                // erasing get no preview.
                if (alpha == 0) {
                    pixels[index] = (red << 16) | (green << 8) | blue | (150 << 24);
                }
            }
        }
        workingBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        touchImageView.invalidate();

    }

    /**
     * Constructing one starts the scan. It connects here, calls scanFile once connected, and
     * disconnects when the scan completes.
     */
    public static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public final String filePath;
        public final MediaScannerConnection scannerConnection;

        public MediaScanClient(Context context, File file) {
            filePath = file.getAbsolutePath();
            scannerConnection = new MediaScannerConnection(context, this);
            scannerConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            scannerConnection.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scannerConnection.disconnect();
        }
    }


    /**
     * Saves off the main thread behind a progress dialog. An empty savedPath shows an error toast.
     * Any other path is scanned into the media store, clears GlobalAppData.isLocked and finishes
     * the activity.
     */
    public final class SavePhotoTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ActivityCutOutPhoto.this);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            try {
                // saveCutPhoto returns the path it wrote, or an empty string when writing failed.
                savedPath = saveCutPhoto(ActivityCutOutPhoto.this);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (ActivityCutOutPhoto.this.progressDialog != null && ActivityCutOutPhoto.this.progressDialog.isShowing()) {
                ActivityCutOutPhoto.this.progressDialog.dismiss();
            }
            if (savedPath.equals("")) {
                Toast.makeText(ActivityCutOutPhoto.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                new MediaScanClient(getApplicationContext(), new File(savedPath));
                GlobalAppData.isLocked = false;
                ActivityCutOutPhoto.this.finish();

            }
            super.onPostExecute(unused);
        }
    }

    /**
     * The file name joins downloadFolder, the address_file string and the current milliseconds, so
     * each save gets a new file. Missing parent folders are created. The cut-out is written as
     * PNG, which is lossless, so the quality 100 has no effect. Any I/O failure returns an empty
     * string, and try-with-resources closes the stream either way.
     */
    public static String saveCutPhoto(ActivityCutOutPhoto activity) throws InterruptedException {
        String value = GlobalAppData.downloadFolder.getAbsolutePath().toString() + activity.getString(R.string.address_file) + System.currentTimeMillis() + ".png";
        File file = new File(value);
        file.getParentFile().mkdirs();
        try (OutputStream fileOutputStream = new FileOutputStream(value)) {
            activity.getCutOutBitmap().compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            return value;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e2) {
            e2.printStackTrace();
            return "";
        }
    }

    /**
     * Recycles the original, tile, undo and redo bitmaps, then sets both stacks to null, so
     * nothing may use the stacks afterwards. Any exception is logged and skips the remaining
     * steps.
     */
    public final void releaseBitmaps() {
        try {
            if (originalBitmap != null) {
                originalBitmap.recycle();
                originalBitmap = null;
            }
            if (tileBitmap != null) {
                tileBitmap.recycle();
                this.tileBitmap = null;
            }

            while (!this.undoStack.empty()) {
                this.undoStack.pop().recycle();
            }
            while (!this.redoStack.empty()) {
                this.redoStack.pop().recycle();
            }
            this.undoStack = null;
            this.redoStack = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Bitmap release and ad teardown have separate try blocks, so a failure in the first still
        // destroys the ad.
        super.onDestroy();
        try {
            releaseBitmaps();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception ignored) {
        }

    }


    @Override
    public final void onPause() {
        // The banner pauses before the activity does and resumes after it.
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception ignored) {
        }
    }





    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the default view state is saved; the bitmaps, mode and undo history are not put in
        // the bundle.
        super.onSaveInstanceState(savedInstanceState);
    }

}
