package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Stand-in for GPUImage's GPUImageView (OpenGL ES, not available here): holds a CPU GPUImage and draws nothing. */
public class GPUImageView extends FrameLayout {
    private final GPUImage gpuImage;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
    }

    /** Nothing to draw here; getGPUImage().getBitmapWithFilterApplied() gives the result. */
    public void requestRender() {
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
