package com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background;

import android.view.View;

import com.bramerel.gallery.pro.GlobalAppData;

import app.cutout.SaveConfirmDialog;

/**
 * The Done/Save button. While GlobalAppData.isLocked ("Save") it asks first and writes a PNG;
 * otherwise ("Done") it returns the cut-out to the caller through ApplyCutTask.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final ActivityCutOutPhoto activity;

    public interface Callback {
    }

    /** The save confirmation: YES starts SavePhotoTask. */
    public static class SaveDialog extends SaveConfirmDialog {
        public final SaveClickListener outer;

        public SaveDialog(SaveClickListener outer) {
            super(outer.activity);
            this.outer = outer;
        }
    }

    public SaveClickListener(ActivityCutOutPhoto activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (GlobalAppData.isLocked) {
            new SaveDialog(this).show();
        } else {
            activity.new ApplyCutTask().execute();
        }
    }
}
