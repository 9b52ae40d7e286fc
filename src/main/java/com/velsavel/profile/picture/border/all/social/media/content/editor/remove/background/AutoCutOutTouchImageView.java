/*
 * Keeps one Matrix as the single record of the image's placement: fitImage rebuilds it from the
 * view size, the drawable size and the stored zoom and focus, while touches change it in place.
 * Pinches work from a snapshot taken when the pinch starts, one-finger pans add each move's delta,
 * and both getters read the same matrix through a shared scratch array. Any call to fitImage,
 * including one from a size change, discards earlier pinching and panning.
 */
package com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Zoomable image view of the cut-out editor. The image matrix maps bitmap pixels to view pixels:
 * getCurrentZoom and getTransForm are its scale and translation. Two fingers pinch and pan; one
 * finger pans only while setPan(true).
 */
public class AutoCutOutTouchImageView extends AppCompatImageView {
    /**
     * Only uniform scales and translations are ever applied, so MSCALE_X alone gives the zoom.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * Together with startMid and startDistance, the state at pinch start; each move rebuilds from
     * these instead of stacking changes, so no drift builds up.
     */
    public final Matrix startMatrix = new Matrix();
    public final float[] values = new float[9];
    public final PointF startMid = new PointF();
    public final PointF lastPoint = new PointF();
    public float startDistance;
    public boolean pinching;
    public boolean pan = true;
    /** The zoom asked for by setZoom, relative to the size that fits the view, and its focus. */
    public float fitZoom = 1.0f;
    public float focusX = 0.5f;
    public float focusY = 0.5f;

    public AutoCutOutTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    /** Scales the image to scale times the size that fits the view, with the focus point (0..1) at the centre. */
    public void setZoom(float scale, float focusX, float focusY) {
        this.fitZoom = scale;
        this.focusX = focusX;
        this.focusY = focusY;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    public void fitImage() {
        Drawable drawable = getDrawable();
        // Nothing can be fitted before layout or without a drawable; onSizeChanged calls this
        // again once the view has a size.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float bitmapWidth = drawable.getIntrinsicWidth();
        float bitmapHeight = drawable.getIntrinsicHeight();
        // Example: a 2000×2000 bitmap in a 1000×500 view gives min(0.5, 0.25) = 0.25; with focus
        // 0.5 the translation is 500 − 250 = 250 across and 250 − 250 = 0 down, centring the
        // image.
        float scale = Math.min(getWidth() / bitmapWidth, getHeight() / bitmapHeight) * fitZoom;
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(getWidth() / 2f - focusX * bitmapWidth * scale,
                getHeight() / 2f - focusY * bitmapHeight * scale);
        setImageMatrix(imageMatrix);
    }

    public float getCurrentZoom() {
        // Reads the live matrix, so the value includes any pinch or pan since the last fitImage.
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public PointF getTransForm() {
        imageMatrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() >= 2) {
            float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            float midX = (event.getX(0) + event.getX(1)) / 2f;
            float midY = (event.getY(0) + event.getY(1)) / 2f;
            // Lifting any finger ends the pinch; the next multi-finger event starts a new one from
            // the current matrix.
            if (action == MotionEvent.ACTION_POINTER_UP) {
                pinching = false;
            } else if (!pinching || action == MotionEvent.ACTION_POINTER_DOWN) {
                // A zero spacing would make the later factor divide by zero, so such a start is
                // not counted as pinching and the next event tries again.
                pinching = distance > 0;
                startDistance = distance;
                startMid.set(midX, midY);
                startMatrix.set(imageMatrix);
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Example: fingers 200 px apart at the start and 300 px now give 1.5, applied
                // around the starting midpoint, after which the image follows the midpoint's
                // shift.
                float factor = distance / startDistance;
                imageMatrix.set(startMatrix);
                imageMatrix.postScale(factor, factor, startMid.x, startMid.y);
                imageMatrix.postTranslate(midX - startMid.x, midY - startMid.y);
                setImageMatrix(imageMatrix);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            pinching = false;
            lastPoint.set(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_MOVE && pan) {
            imageMatrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
            lastPoint.set(event.getX(), event.getY());
            setImageMatrix(imageMatrix);
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }
}
