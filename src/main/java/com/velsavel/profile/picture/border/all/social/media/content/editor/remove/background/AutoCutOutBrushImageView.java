package com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Brush indicator drawn over the cut-out image: a circle of brushRadius around the painted point,
 * offsetY above the finger at (positionX, positionY), and a dot at the finger. Mode 0 draws nothing.
 */
public class AutoCutOutBrushImageView extends View {
    public float brushRadius;
    public float offsetY;
    public float positionX;
    public float positionY;
    public int mode;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fingerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AutoCutOutBrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3f);
        circlePaint.setColor(Color.RED);
        fingerPaint.setColor(Color.RED);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 0) {
            return;
        }
        canvas.drawCircle(positionX, positionY - offsetY, brushRadius, circlePaint);
        canvas.drawCircle(positionX, positionY, 10f, fingerPaint);
    }
}
