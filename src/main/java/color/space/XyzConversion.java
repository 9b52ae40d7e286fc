package color.space;

import androidx.core.graphics.ColorUtils;

/**
 * CIE XYZ (D65, Y in 0..100) to an opaque sRGB colour.
 */
public final class XyzConversion {
    public static int toArgb(float x, float y, float z) {
        return ColorUtils.XYZToColor(x, y, z);
    }
}
