package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for GPUImage's GPUImageWhiteBalanceFilter (OpenGL ES, not available here): mixes the
 * shader's warm overlay in by the temperature; 5000 is neutral.
 */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    private static final float[] WARM = {0.93f, 0.54f, 0.0f};
    private float temperature = 0f;

    public GPUImageWhiteBalanceFilter() {
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature < 5000 ? 0.0004f * (temperature - 5000f) : 0.00006f * (temperature - 5000f);
    }

    @Override
    protected void adjust(float[] rgb) {
        for (int i = 0; i < 3; i++) {
            float c = rgb[i];
            float processed = c < 0.5f ? 2f * c * WARM[i] : 1f - 2f * (1f - c) * (1f - WARM[i]);
            rgb[i] = c + (processed - c) * temperature;
        }
    }
}
