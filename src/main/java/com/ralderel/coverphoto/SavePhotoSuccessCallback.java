/*
 * Finishes a successful save on the ad path. Through the task's activity reference, it dismisses
 * the progress dialog if it is still showing, shows the success toast, and starts
 * ActivityFBSavedPhoto with the same extras as the offline branch of onPostExecute.
 */
package com.ralderel.coverphoto;

import android.content.Intent;
import peldeRo.PendingAction;
import android.widget.Toast;

// Callback run by the interstitial ad helper: shows the saved message and opens the saved photo screen
public final class SavePhotoSuccessCallback extends PendingAction {
    public final ActivityCoverPhoto.SavePhotoTask savePhotoTask;
    public SavePhotoSuccessCallback(ActivityCoverPhoto.SavePhotoTask savePhotoTask){
        super();
        this.savePhotoTask = savePhotoTask;
    }
    @Override
    public final void run() {
        if (savePhotoTask.activity.progressDialog != null) {
            if (savePhotoTask.activity.progressDialog.isShowing()) {
                savePhotoTask.activity.progressDialog.dismiss();
            }
        }

        Toast.makeText(savePhotoTask.activity, "Profile Photo Saved Successfully.", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(savePhotoTask.activity, ActivityFBSavedPhoto.class);
        // profileFile and coverFile are read from the activity at run time, so they name the files
        // of the most recent save.
        intent.putExtra("Profile", savePhotoTask.activity.profileFile.toString());
        intent.putExtra("Cover", savePhotoTask.activity.coverFile.toString());
        savePhotoTask.activity.startActivity(intent);
    }
}
