/*
 * Immutable record of one gallery entry: an id, two string references (preview and background), a
 * category name and a pro flag. The constructor rejects null strings, so hashCode can call
 * hashCode on each string directly. equals compares all five fields.
 */
package app.gallery2;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryItem {
    public final int itemId;

    public final String background;

    public final String catName;

    public final String preview;

    public final boolean isPro;

    public GalleryItem(int itemId, String preview, String background, String catName, boolean isPro) {
        // The labels only name the offending argument in the thrown exception.
        Intrinsics.checkNotNullParameter(preview, "Preview");
        Intrinsics.checkNotNullParameter(background, "BG");
        Intrinsics.checkNotNullParameter(catName, "cat_name");
        this.itemId = itemId;
        this.preview = preview;
        this.background = background;
        this.catName = catName;
        this.isPro = isPro;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GalleryItem)) return false;
        GalleryItem item = (GalleryItem) other;
        if (this.itemId != item.itemId) return false;
        if (!Intrinsics.areEqual(this.preview, item.preview)) return false;
        if (!Intrinsics.areEqual(this.background, item.background)) return false;
        if (!Intrinsics.areEqual(this.catName, item.catName)) return false;
        if (this.isPro != item.isPro) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain in field order, with the flag adding 1 or 0. For id 1, all
        // string hashes 0 and pro true: ((31*31)*31)*31 + 1 = 923522.
        return (((((((this.itemId * 31) + this.preview.hashCode()) * 31) + this.background.hashCode()) * 31) + this.catName.hashCode()) * 31) + (this.isPro ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "Item(itemId=" + itemId + ", Preview=" + preview + ", BG=" + background + ", cat_name=" + catName + ", IsPro=" + isPro + ")";
    }
}
