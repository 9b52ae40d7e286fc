package jp.co.cyberagent.android.gpuimage.filter;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for GPUImage's GPUImageFilterGroup (OpenGL ES, not available here): its filters one after another. */
public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    public GPUImageFilterGroup() {
    }

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    public void applyTo(int[] argb, int width, int height) {
        for (GPUImageFilter filter : filters) {
            filter.applyTo(argb, width, height);
        }
    }
}
