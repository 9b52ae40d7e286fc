package androidx.activity;

import java.util.ArrayList;

/** The screens' shared lists of the pattern and grid-frame entries: q the previews, r the images. */
public final class x_2 {
    public static ArrayList q;
    public static ArrayList r;
}
