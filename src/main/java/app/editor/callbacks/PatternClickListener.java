/*
 * On a tap, sets GlobalAppData.currentPath to the app folder, creating the folder if it is absent,
 * then asks the editor to load the image at the stored index of FrameEntries.images.
 */
package app.editor.callbacks;

import android.view.View;

import model.FrameEntries;

import com.bramerel.gallery.pro.GlobalAppData;

import java.io.File;

public final class PatternClickListener implements View.OnClickListener {

    public final BackgroundAdapter host;
    public final int index;

    @Override
    public final void onClick(View view) {
        BackgroundAdapter adapter = this.host;
        try {
            try {
                // Set destination path
                GlobalAppData.currentPath = GlobalAppData.getAppFolder(adapter.editor).getAbsolutePath();
                File dir = new File(GlobalAppData.currentPath);
                if (!dir.exists()) dir.mkdirs();
            } catch (Exception ignored) {

            }

            // Reads FrameEntries.images rather than the adapter's items list. An index out of
            // range there is caught below, and the tap then does nothing.
            adapter.editor.loadImageFromUrl(FrameEntries.images.get(index).toString());
        } catch (Exception ignored) {
        }
    }

    public PatternClickListener(final BackgroundAdapter adapter, final int index) {
        this.host = adapter;
        this.index = index;
    }
}
