/*
 * Converts between packed sRGB colors and CAM16 appearance attributes (hue angle, chroma,
 * lightness J) plus the derived J*, a*, b* coordinates. fromArgb runs the forward model: it
 * linearizes the channels, maps them to XYZ and then to CAM16 RGB, scales them by the viewing
 * conditions' rgbD, compresses them nonlinearly, and forms opponent and achromatic responses.
 * fromJch derives only the a*, b* and J* fields from a given J, C and h. toArgb runs the model
 * backward to XYZ and a color. Both factories use ViewingConditions.DEFAULT while toArgb takes its
 * conditions as an argument, so a round trip matches only when DEFAULT is passed back.
 */
package color.appearance;

import android.graphics.Color;


import androidx.core.graphics.ColorUtils;

public final class Cam16 {
    /**
     * astar and bstar are M* times the cosine and sine of the hue, where M* = ln(1 + 0.0228 M) /
     * 0.0228 of colorfulness M (43.85965 is 1/0.0228).
     */
    public final float astar;
    public final float bstar;
    public final float chroma;
    public final float hue;
    /**
     * J* = 1.7J / (1 + 0.007J), computed the same way by both factories; for J = 50 it is 85 /
     * 1.35 ≈ 62.96.
     */
    public final float jstar;
    public final float lightness;

    /**
     * Stores values as given with no range checks; the parameter order puts hue first and jstar
     * before astar and bstar.
     */
    public Cam16(float hue, float chroma, float lightness, float jstar, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }

    /**
     * Only the red, green and blue bytes of argb are read, so its alpha byte has no effect on the
     * result.
     */
    public static Cam16 fromArgb(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float red = CamUtils.linearized(Color.red(argb));
        float green = CamUtils.linearized(Color.green(argb));
        float blue = CamUtils.linearized(Color.blue(argb));
        float[][] rgbToXyz = CamUtils.SRGB_TO_XYZ;
        float x = (rgbToXyz[0][0] * red) + (rgbToXyz[0][1] * green) + (rgbToXyz[0][2] * blue);
        float y = (rgbToXyz[1][0] * red) + (rgbToXyz[1][1] * green) + (rgbToXyz[1][2] * blue);
        float z = (rgbToXyz[2][0] * red) + (rgbToXyz[2][1] * green) + (rgbToXyz[2][2] * blue);
        float[][] xyzToCam = CamUtils.XYZ_TO_CAM16RGB;
        float rC = (xyzToCam[0][0] * x) + (xyzToCam[0][1] * y) + (xyzToCam[0][2] * z);
        float gC = (xyzToCam[1][0] * x) + (xyzToCam[1][1] * y) + (xyzToCam[1][2] * z);
        float bC = (xyzToCam[2][0] * x) + (xyzToCam[2][1] * y) + (xyzToCam[2][2] * z);
        // Chromatic adaptation scales each cone channel by its own rgbD factor from the viewing
        // conditions.
        float[] rgbD = viewingConditions.rgbD;
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        float fl = viewingConditions.fl;
        // Compression works on magnitudes and the sign is restored below, so negative adapted
        // responses are treated symmetrically; each result stays under 400 in magnitude because
        // rAF/(rAF + 27.13) is below 1.
        float rAF = (float) Math.pow((Math.abs(rD) * fl) / 100.0d, 0.42d);
        float gAF = (float) Math.pow((Math.abs(gD) * fl) / 100.0d, 0.42d);
        float bAF = (float) Math.pow((Math.abs(bD) * fl) / 100.0d, 0.42d);

        float rA = (Math.signum(rD) * 400.0f * rAF) / (rAF + 27.13f);
        float gA = (Math.signum(gD) * 400.0f * gAF) / (gAF + 27.13f);
        float bA = (Math.signum(bD) * 400.0f * bAF) / (bAF + 27.13f);
        // redGreen and yellowBlue are the opponent axes a and b, p2 is the achromatic response,
        // and u feeds the chroma denominator below.
        float redGreen = (float) ((gA * -12.0d) + (rA * 11.0d) + bA) / 11.0f;
        float yellowBlue = (float) ((rA + gA) - (bA * 2.0d)) / 9.0f;
        float u = ((21.0f * bA) + ((rA * 20.0f) + (gA * 20.0f))) / 20.0f;
        float p2 = (((rA * 40.0f) + (gA * 20.0f)) + bA) / 20.0f;

        // atan2 yields -180..180 degrees, so negative angles are wrapped; for example -30 becomes
        // 330, keeping hue within 0..360.
        float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0f / 3.1415927f;
        if (hue < 0.0f) {
            hue += 360.0f;
        } else if (hue >= 360.0f) {
            hue -= 360.0f;
        }
        float hueRadians = 3.1415927f * hue / 180.0f;
        float ac = p2 * viewingConditions.nbb;
        float aw = viewingConditions.aw;
        float surroundFactor = viewingConditions.surroundFactor;
        // J is the achromatic response relative to white (aw) raised to z times the surround
        // factor, then scaled to 100.
        float j = (float) Math.pow(ac / aw, viewingConditions.z * surroundFactor) * 100.0f;
        // result unused
        Math.sqrt(j / 100.0f);
        float awPlus4 = aw + 4.0f;
        float huePrime = hue < 20.14 ? 360.0f + hue : hue;
        // t grows with the opponent magnitude sqrt(a² + b²), is weighted by the hue's cosine term
        // and is divided by u + 0.305.
        float t = (float) (Math.cos(huePrime * 3.141592653589793d / 180.0d + 2.0d) + 3.8d)
                * 0.25f * 3846.1538f * viewingConditions.nc * viewingConditions.ncb
                * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64d - Math.pow(0.29d, viewingConditions.backgroundRatio), 0.73d)
                * (float) Math.pow(t, 0.9d);
        // Chroma is alpha scaled by sqrt(J/100), the same relation toArgb inverts when it divides
        // chroma by that root.
        float chroma = alpha * (float) Math.sqrt(j / 100.0d);
        float colorfulness = viewingConditions.flRoot * chroma;
        // result unused
        Math.sqrt(alpha * surroundFactor / awPlus4);
        float mstar = (float) Math.log(colorfulness * 0.0228f + 1.0f) * 43.85965f;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16(hue, chroma, j, (1.7f * j) / ((0.007f * j) + 1.0f), astar, bstar);
    }

    /**
     * Builds an instance from J, C and h without an RGB step; a*, b* and J* use the same formulas
     * as fromArgb, with colorfulness taken as flRoot times chroma.
     */
    public static Cam16 fromJch(float lightness, float chroma, float hue) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float surroundFactor = viewingConditions.surroundFactor;
        double jRatio = lightness / 100.0d;
        // result unused
        Math.sqrt(jRatio);
        float awPlus4 = viewingConditions.aw + 4.0f;
        float colorfulness = viewingConditions.flRoot * chroma;
        // result unused
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * surroundFactor / awPlus4);
        float mstar = (float) Math.log(colorfulness * 0.0228d + 1.0d) * 43.85965f;
        double hueRadians = 3.1415927f * hue / 180.0f;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16(hue, chroma, lightness, (1.7f * lightness) / ((0.007f * lightness) + 1.0f), astar, bstar);
    }

    /**
     * Inverts the forward model: from chroma and J it recovers t, then the opponent values, the
     * compressed responses, the adapted and then unadapted channels, and finally XYZ.
     */
    public final int toArgb(ViewingConditions viewingConditions) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        // Zero chroma or zero lightness forces alpha to 0, which avoids dividing by sqrt(0); t is
        // then 0, so gamma is 0 whenever p1 is nonzero and the color comes out achromatic.
        float alpha = (chroma == 0.0f || lightness == 0.0f) ? 0.0f : chroma / ((float) Math.sqrt(lightness / 100.0d));

        // Undoes alpha = (1.64 − 0.29^n)^0.73 × t^0.9 from fromArgb; 1.1111... is 1/0.9.
        float t = (float) Math.pow(alpha / Math.pow(1.64d - Math.pow(0.29d, viewingConditions.backgroundRatio), 0.73d), 1.1111111111111112d);

        double hueRadians = this.hue * 3.1415927f / 180.0f;
        float eHue = ((float) (Math.cos(2.0d + hueRadians) + 3.8d)) * 0.25f;
        // Undoes J = 100 (ac/aw)^(c·z) by raising J/100 to the power 1/(c·z).
        float ac = viewingConditions.aw * ((float) Math.pow(lightness / 100.0d, 1.0d / viewingConditions.surroundFactor / viewingConditions.z));
        float p1 = eHue * 3846.1538f * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;

        float sin = (float) Math.sin(hueRadians);
        float cos = (float) Math.cos(hueRadians);

        // gamma is the opponent magnitude solved from the chroma equation; it is then split into a
        // and b by the hue's cosine and sine.
        float gamma = (0.305f + p2) * 23.0f * t / (t * 108.0f * sin + (11.0f * t * cos + p1 * 23.0f));
        float redGreen = cos * gamma;
        float yellowBlue = gamma * sin;
        float p2Scaled = p2 * 460.0f;
        // These three lines solve the linear system that fromArgb's redGreen, yellowBlue and p2
        // formulas form for the compressed responses, with 1403 as the shared denominator.
        float rA = (288.0f * yellowBlue + (451.0f * redGreen + p2Scaled)) / 1403.0f;
        float gA = (p2Scaled - 891.0f * redGreen - 261.0f * yellowBlue) / 1403.0f;
        float bA = (p2Scaled - redGreen * 220.0f - yellowBlue * 6300.0f) / 1403.0f;

        // Inverse of the compression x = 400y/(y + 27.13), giving y = 27.13|x|/(400 − |x|); when
        // |x| exceeds 400 the denominator turns negative and the max clamps the result to 0, so
        // pow never sees a negative base.
        float rCBase = (float) Math.max(0.0d, Math.abs(rA) * 27.13d / (400.0d - Math.abs(rA)));
        float flInverse = 100.0f / viewingConditions.fl;
        // 2.380952... is 1/0.42, undoing the 0.42 power; flInverse undoes the fl/100 scaling.
        float rC = Math.signum(rA) * flInverse * (float) Math.pow(rCBase, 2.380952380952381d);
        float gCBase = (float) Math.max(0.0d, Math.abs(gA) * 27.13d / (400.0d - Math.abs(gA)));
        float gC = Math.signum(gA) * flInverse * (float) Math.pow(gCBase, 2.380952380952381d);
        float bCBase = (float) Math.max(0.0d, Math.abs(bA) * 27.13d / (400.0d - Math.abs(bA)));
        float bC = Math.signum(bA) * flInverse * (float) Math.pow(bCBase, 2.380952380952381d);
        float[] rgbD = viewingConditions.rgbD;
        // Dividing by rgbD reverses the chromatic adaptation before the matrix back to XYZ.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] camToXyz = CamUtils.CAM16RGB_TO_XYZ;
        float x = (camToXyz[0][0] * rF) + (camToXyz[0][1] * gF) + (camToXyz[0][2] * bF);
        float y = (camToXyz[1][0] * rF) + (camToXyz[1][1] * gF) + (camToXyz[1][2] * bF);
        float z = (camToXyz[2][0] * rF) + (camToXyz[2][1] * gF) + (camToXyz[2][2] * bF);
        return ColorUtils.XYZToColor(x, y, z);
    }
}
