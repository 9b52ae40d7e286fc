package jp.co.cyberagent.android.gpuimage.filter;

/** Stand-in for GPUImage's GPUImageGammaFilter (OpenGL ES, not available here): c to the power gamma; 1 is neutral. */
public class GPUImageGammaFilter extends GPUImageFilter {
    private float gamma = 1.2f;

    public GPUImageGammaFilter() {
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    @Override
    protected void adjust(float[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] = (float) Math.pow(rgb[i], gamma);
        }
    }
}
