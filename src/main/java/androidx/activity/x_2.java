package androidx.activity;

import java.util.ArrayList;

/** The screens' shared lists of the pattern and grid-frame entries: q the previews, r the images. */
public final class x_2 {
    public static ArrayList q;
    public static ArrayList r;

    // The CAM16 colour helpers color.appearance reads: the matrices p (sRGB to XYZ), m (XYZ to CAM16
    // RGB) and n (CAM16 RGB to XYZ), and m(int), which linearizes an sRGB channel to 0..100.
    public static final float[][] p = {{0.41233894f, 0.35762063f, 0.18051042f}, {0.2126f, 0.7152f, 0.0722f}, {0.01932141f, 0.11916382f, 0.9503448f}};
    public static final float[][] m = {{0.401288f, 0.650173f, -0.051461f}, {-0.250268f, 1.204414f, 0.045854f}, {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] n = {{1.8620678f, -1.0112547f, 0.14918678f}, {0.38752654f, 0.62144744f, -0.00897398f}, {-0.0158415f, -0.03412294f, 1.0499644f}};

    public static float m(int rgbComponent) {
        float normalized = rgbComponent / 255.0f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4d) * 100.0f;
    }
}
