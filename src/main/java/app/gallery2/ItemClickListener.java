package app.gallery2;

import android.view.View;

import com.velsavel.profile.picture.border.all.social.media.content.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GalleryItem path = this.path;
        Intrinsics.checkNotNullParameter(path, "$path");
        String link = path.background;
        Boolean isPro = path.isPro;
        // The selection goes into static MainActivity fields shared by every click. If
        // updateUnlockState throws, link and isPro stay set and the exception is dropped.
        try {
            MainActivity.link = link;
            MainActivity.isPro = isPro;
            MainActivity.updateUnlockState();
        } catch (Exception ignored) {
            return;
        }
    }

    public ItemClickListener(GalleryItem item) {
        this.path = item;
    }

    public final GalleryItem path;
}
