package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for GPUImage's GPUImageHighlightShadowFilter (OpenGL ES, not available here): the shader's
 * luminance curves; shadows 0 and highlights 1 are neutral.
 */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    private float shadows = 0f;
    private float highlights = 1f;

    public GPUImageHighlightShadowFilter() {
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    @Override
    protected void adjust(float[] rgb) {
        float luminance = 0.3f * (rgb[0] + rgb[1] + rgb[2]);
        // A pixel with zero luminance keeps its colour here, whereas the library's shader divides
        // by that zero luminance.
        if (luminance <= 0f) {
            return;
        }
        double shadow = Math.pow(luminance, 1.0 / (shadows + 1.0)) - 0.76 * Math.pow(luminance, 2.0 / (shadows + 1.0)) - luminance;
        shadow = Math.max(0.0, Math.min(1.0, shadow));
        double dark = 1.0 - luminance;
        double highlight = 1.0 - (Math.pow(dark, 1.0 / (2.0 - highlights)) - 0.8 * Math.pow(dark, 2.0 / (2.0 - highlights))) - luminance;
        highlight = Math.max(-1.0, Math.min(0.0, highlight));
        float scale = (float) ((luminance + shadow + highlight) / luminance);
        for (int i = 0; i < 3; i++) {
            rgb[i] *= scale;
        }
    }
}
