package model;

import java.util.ArrayList;
import java.util.List;

/** A category of frames, as the home screen's loader builds it from assets/appdata.json. */
public class ProductCategory {
    public String name;
    public List<ImageItem> images;

    public ProductCategory(String name, ArrayList<ImageItem> images) {
        this.name = name;
        this.images = images;
    }
}
