package jp.co.cyberagent.android.gpuimage.filter;

/** Stand-in for GPUImage's GPUImageFilter (OpenGL ES, not available here): leaves the colours as they are. */
public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /** The CPU form of the filter's shader: rewrites the ARGB pixels in place, alpha kept. */
    public void applyTo(int[] argb, int width, int height) {
        float[] rgb = new float[3];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            rgb[0] = ((c >> 16) & 0xFF) / 255f;
            rgb[1] = ((c >> 8) & 0xFF) / 255f;
            rgb[2] = (c & 0xFF) / 255f;
            adjust(rgb);
            argb[i] = (c & 0xFF000000) | (toByte(rgb[0]) << 16) | (toByte(rgb[1]) << 8) | toByte(rgb[2]);
        }
    }

    /** One pixel's colour, each channel 0..1. */
    protected void adjust(float[] rgb) {
    }

    static int toByte(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }
}
