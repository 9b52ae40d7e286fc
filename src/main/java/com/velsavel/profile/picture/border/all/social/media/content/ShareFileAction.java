/*
 * Runs after a save finishes: hides the owning activity's progress dialog if it is visible, passes
 * the saved file to MainActivity.MediaScanClient, and opens Activity_Share with the saved path as
 * the intent data.
 */
package com.velsavel.profile.picture.border.all.social.media.content;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralderel.share.creation.Activity_Share;

import peldeRo.PendingAction;

import java.io.File;

/** Closes the progress dialog, scans the saved file and opens the share screen. */
public final class ShareFileAction extends PendingAction {
    public final MainActivity.SaveImageTask owner;
    public ShareFileAction(MainActivity.SaveImageTask saveImageTask) {
        super();
        this.owner = saveImageTask;
    }

    public final void run() {
        MainActivity mainActivity = owner.activity;
        Dialog dialog = mainActivity.progressDialog;
        // Checks for null and visibility, so dismiss is only called on a dialog that exists and is
        // showing.
        if (dialog != null && dialog.isShowing()) {
            mainActivity.progressDialog.dismiss();
        }
        Context applicationContext = mainActivity.getApplicationContext();
        String savedPath = mainActivity.savedPath;
        File file = new File(savedPath);
        // Created only for what its constructor does; the instance is not kept.
        new MainActivity.MediaScanClient(applicationContext, file);
        Intent intent = new Intent().setClass(mainActivity, Activity_Share.class);
        // Uri.parse on a plain file path gives a Uri without a scheme.
        intent.setData(Uri.parse(mainActivity.savedPath));
        mainActivity.startActivity(intent);
    }
}
