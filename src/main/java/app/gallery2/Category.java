/*
 * Value holder for a gallery category: an id, a name and its GalleryItem list, with equality and
 * hashing over all three.
 */
package app.gallery2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Category {
    public final int categoryId;

    public final List<GalleryItem> itemList;

    public final String categoryName;

    public Category(int categoryId, String categoryName, ArrayList<GalleryItem> itemList) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.itemList = itemList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Category)) return false;
        Category category = (Category) other;
        if (categoryId != category.categoryId) return false;
        // areEqual treats two nulls as equal, so equals does not throw on a null name or list.
        if (!Intrinsics.areEqual(categoryName, category.categoryName)) return false;
        if (!Intrinsics.areEqual(itemList, category.itemList)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes ((id*31) + name hash)*31 + list hash. For id 2, name hash 5 and an empty list
        // (hash 1): (62+5)*31+1 = 2078. Needs a non-null name and list.
        return itemList.hashCode() + ((categoryName.hashCode() + (this.categoryId * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Category(categoryId=" + this.categoryId + ", categoryName=" + this.categoryName + ", itemList=" + this.itemList + ")";
    }
}
