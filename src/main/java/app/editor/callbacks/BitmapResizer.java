package app.editor.callbacks;

import android.graphics.Bitmap;

/** Scales a bitmap to an exact size (the effect slider's thumb). */
public final class BitmapResizer {
    private BitmapResizer() {
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
