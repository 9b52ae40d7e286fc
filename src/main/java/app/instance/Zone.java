/*
 * Small value type for a region number, with constants for 0 to 4. Equality compares the exact
 * class and the value, so new Zone(2) equals TWO.
 */
package app.instance;

import java.util.Arrays;

public final class Zone {
    public static final Zone ONE;
    public static final Zone THREE;
    public static final Zone TWO;
    public static final Zone ZERO;
    public static final Zone FOUR;
    public final int value;

    static {
        ZERO = new Zone(0);
        ONE = new Zone(1);
        TWO = new Zone(2);
        THREE = new Zone(3);
        FOUR = new Zone(4);
    }

    /**
     * The constructor is public, so values outside the five constants can be made.
     */
    public Zone(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && Zone.class == obj.getClass() && this.value == ((Zone) obj).value;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of one boxed int gives 31 + value, so value 2 gives 33, consistent with
        // equals.
        return Arrays.hashCode(new Object[]{this.value});
    }

}
