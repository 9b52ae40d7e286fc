package model;

/** One frame of a category in assets/appdata.json. */
public class ImageItem {
    public String category;
    public boolean isPro;
    public String link;
}
