/*
 * Builds one fixed set of CAM16 viewing parameters when the class loads and exposes them as public
 * final fields. make does all the arithmetic: it maps the white point through
 * CamUtils.XYZ_TO_CAM16RGB, derives the surround terms, the degree of adaptation and per-channel
 * gains, the luminance adaptation factor and the background terms, then hands them to a
 * constructor that only stores them.
 */
package color.appearance;


/**
 * The CAM16 viewing conditions Cam16 reads. DEFAULT is the sRGB standard: a D65 white point, an
 * adapting luminance of (200/π)·Y(L*=50)/100, an L* 50 background and an average surround (2).
 */
public final class ViewingConditions {
    /**
     * With L* 50, yFromLStar gives about 18.42, so the adapting luminance is about 63.66 · 0.1842
     * ≈ 11.73.
     */
    public static final ViewingConditions DEFAULT = make(new float[]{95.047f, 100.0f, 108.883f},
            (float) (200.0f / Math.PI * yFromLStar(50.0f) / 100.0f), 50.0f, 2.0f);

    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float surroundFactor;
    public final float nc;
    public final float backgroundRatio;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    private ViewingConditions(float backgroundRatio, float aw, float nbb, float ncb, float surroundFactor, float nc,
            float[] rgbD, float fl, float flRoot, float z) {
        this.backgroundRatio = backgroundRatio;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surroundFactor = surroundFactor;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    /**
     * Inverse of L*: above 8 it cubes (L* + 16) / 116, below it is linear; both branches give
     * about 0.886 at L* = 8, so the curve has no jump.
     */
    private static float yFromLStar(float lstar) {
        return lstar > 8.0f ? (float) Math.pow((lstar + 16.0d) / 116.0d, 3.0d) * 100.0f : lstar / (24389.0f / 27.0f) * 100.0f;
    }

    private static ViewingConditions make(float[] whitePoint, float adaptingLuminance, float backgroundLstar, float surround) {
        float[][] matrix = CamUtils.XYZ_TO_CAM16RGB;
        float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
        // Surround 2 gives f = 1.0, and since f ≥ 0.9 the first branch yields c = 0.59 + 0.1 · 1 =
        // 0.69; surround 0 gives f = 0.8 and c = 0.525.
        float f = 0.8f + surround / 10.0f;
        float c = f >= 0.9f ? 0.59f + (0.69f - 0.59f) * ((f - 0.9f) * 10.0f) : 0.525f + (0.59f - 0.525f) * ((f - 0.8f) * 10.0f);
        float d = f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
        // Clamps the degree of adaptation to 0..1: at 1 each gain below is 100 over the white's
        // channel, at 0 each gain is 1 and no adaptation applies.
        d = d > 1.0f ? 1.0f : Math.max(d, 0.0f);
        float[] rgbD = {(100.0f / rW) * d + 1.0f - d, (100.0f / gW) * d + 1.0f - d, (100.0f / bW) * d + 1.0f - d};
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(5.0d * adaptingLuminance);
        // n is the background's Y over the white's Y; for DEFAULT it is about 0.184, giving z ≈
        // 1.91 and nbb ≈ 1.02.
        float n = yFromLStar(backgroundLstar) / whitePoint[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2d);
        float[] rgbA = new float[3];
        float[] white = {rW, gW, bW};
        for (int i = 0; i < 3; i++) {
            float factor = (float) Math.pow(fl * rgbD[i] * white[i] / 100.0d, 0.42d);
            rgbA[i] = 400.0f * factor / (factor + 27.13f);
        }
        float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
        // Arguments land in order: backgroundRatio gets n, both nbb and ncb get nbb,
        // surroundFactor gets c, nc gets f, and flRoot is the fourth root of fl.
        return new ViewingConditions(n, aw, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25d), z);
    }
}
