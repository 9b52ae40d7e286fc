package androidx.activity;

/** The screen width in pixels, measured once by the editor. */
public final class w_2 {
    public static int d;
}
