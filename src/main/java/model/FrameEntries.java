package model;

import java.util.ArrayList;

/** The screens' shared lists of the pattern and grid-frame entries: the previews and their images. */
public final class FrameEntries {
    public static ArrayList previews;
    public static ArrayList images;
}
