/*
 * Clips whatever the children draw to the alpha of a mask drawable, using two offscreen layers
 * composited with DST_IN; setting a mask only stores it and triggers a redraw.
 */
package com.ralderel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/** A FrameLayout whose children show only where its mask drawable is opaque. */
public class MaskableFrameLayout extends FrameLayout {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mask;

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the pixels already drawn and scales them by the alpha of what this paint
        // draws, so only the mask's opaque areas let children through.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(int drawableRes) {
        setMask(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    /** Null shows the children unmasked. */
    public void setMask(Drawable drawable) {
        mask = drawable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // Children are drawn into their own layer first; the second layer, saved with maskPaint,
        // holds only the mask and is composited onto the children with DST_IN when restored.
        // Restoring the inner layer before the outer one is what applies the mask, and bounds are
        // reset on every draw so the mask follows size changes.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        int maskLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        canvas.restoreToCount(maskLayer);
        canvas.restoreToCount(layer);
    }
}
