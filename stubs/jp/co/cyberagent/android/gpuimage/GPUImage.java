package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Stand-in for GPUImage (OpenGL ES, not available here): applies the filter's colour formula on the CPU. */
public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** A new bitmap: the image with the filter applied; null when no image was set. */
    public Bitmap getBitmapWithFilterApplied() {
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] argb = new int[width * height];
        image.getPixels(argb, 0, width, 0, 0, width, height);
        filter.applyTo(argb, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(argb, 0, width, 0, 0, width, height);
        return result;
    }
}
