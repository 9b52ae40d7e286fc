package app.editor.callbacks;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** The filter the effect sliders fall back to when every value is at its neutral position. */
public final class NoEffectFilter extends GPUImageFilter {
}
