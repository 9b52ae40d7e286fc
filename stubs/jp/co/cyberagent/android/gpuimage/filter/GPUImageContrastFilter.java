package jp.co.cyberagent.android.gpuimage.filter;

/** Stand-in for GPUImage's GPUImageContrastFilter (OpenGL ES, not available here): (c - 0.5) * contrast + 0.5. */
public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast = 1.2f;

    public GPUImageContrastFilter() {
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected void adjust(float[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] = (rgb[i] - 0.5f) * contrast + 0.5f;
        }
    }
}
