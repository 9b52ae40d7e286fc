package jp.co.cyberagent.android.gpuimage.util;

/** Stand-in for GPUImage's Rotation (not served here): the four texture rotations, in GPUImage's order. */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
