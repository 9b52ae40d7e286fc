package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for GPUImage's GPUImageSharpenFilter (OpenGL ES, not available here): the shader's
 * kernel, centre * (1 + 4 * sharpness) minus the four neighbours * sharpness; 0 is neutral.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {
    private float sharpness = 0f;

    public GPUImageSharpenFilter() {
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    /**
     * Unlike the library's GPU shader, this sharpens on the CPU, reading neighbours from an
     * untouched copy so no result feeds a later pixel.
     */
    @Override
    public void applyTo(int[] argb, int width, int height) {
        int[] source = argb.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = source[y * width + x];
                int left = source[y * width + Math.max(x - 1, 0)];
                int right = source[y * width + Math.min(x + 1, width - 1)];
                int top = source[Math.max(y - 1, 0) * width + x];
                int bottom = source[Math.min(y + 1, height - 1) * width + x];
                int result = c & 0xFF000000;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    float edges = ((left >> shift) & 0xFF) + ((right >> shift) & 0xFF) + ((top >> shift) & 0xFF) + ((bottom >> shift) & 0xFF);
                    float value = (((c >> shift) & 0xFF) * (1f + 4f * sharpness) - edges * sharpness) / 255f;
                    result |= toByte(value) << shift;
                }
                argb[y * width + x] = result;
            }
        }
    }
}
