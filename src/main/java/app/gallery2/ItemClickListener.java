package app.gallery2;

import android.view.View;

import com.velsavel.profile.picture.border.all.social.media.content.MainActivity;

import y9.g_2;

public final class ItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GalleryItem path = this.path;
        g_2.f(path, "$path");
        String link = path.background;
        Boolean isPro = path.isPro;
        // The selection goes into static MainActivity fields shared by every click. If
        // updateButtonState throws, link and isPro stay set and the exception is dropped.
        try {
            MainActivity.link = link;
            MainActivity.isPro = isPro;
            MainActivity.updateButtonState();
        } catch (Exception ignored) {
            return;
        }
    }

    public ItemClickListener(GalleryItem item) {
        this.path = item;
    }

    public final GalleryItem path;
}
