/*
 * Checks that Cam16.fromArgb gives expected hue, chroma and lightness for two colours, and that
 * converting back with the default viewing conditions restores each input exactly.
 */
package color.appearance;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Cam16Test {
    @Test
    public void colourGivesItsCam16ValuesAndBack() {
        Cam16 red = Cam16.fromArgb(0xFFFF0000);
        assertEquals(27.408f, red.hue, 0.05f);
        assertEquals(113.357f, red.chroma, 0.05f);
        assertEquals(46.445f, red.lightness, 0.05f);
        Cam16 blue = Cam16.fromArgb(0xFF0000FF);
        assertEquals(282.788f, blue.hue, 0.05f);
        assertEquals(87.230f, blue.chroma, 0.05f);
        assertEquals(25.465f, blue.lightness, 0.05f);

        // The hex string is the assertion message, so a failure names the colour that did not
        // round-trip.
        for (int argb : new int[]{0xFFFF0000, 0xFF0000FF, 0xFF3C7A4E, 0xFFF2C14E}) {
            assertEquals(Integer.toHexString(argb), argb, Cam16.fromArgb(argb).toArgb(ViewingConditions.DEFAULT));
        }
    }
}
