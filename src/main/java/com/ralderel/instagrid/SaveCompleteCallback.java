package com.ralderel.instagrid;

import android.content.Intent;
import peldeRo.PendingAction;
import android.widget.Toast;

// Callback run by the interstitial ad helper: shows the saved message and opens the saved grid screen
public final class SaveCompleteCallback extends PendingAction {
    /**
     * Holds the task to reach its activity's progress dialog.
     */
    public final Activity_Create_Instagram_Grid.SavePhotosTask savePhotosTask;
    public SaveCompleteCallback(Activity_Create_Instagram_Grid.SavePhotosTask savePhotosTask){
        super();
        this.savePhotosTask = savePhotosTask;
    }
    @Override
    public final void run() {
        // These are the same steps as the offline branch of onPostExecute.
        if (savePhotosTask.activity.progressDialog != null) {
            if (savePhotosTask.activity.progressDialog.isShowing()) {
                savePhotosTask.activity.progressDialog.dismiss();
            }
        }

        Toast.makeText(savePhotosTask.activity, "Photos Saved Successfully.", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(savePhotosTask.activity, Activity_Instagram_Saved_Photo.class);
        intent.putExtra("photoinsta", Activity_Create_Instagram_Grid.savedTimestamp);
        intent.putExtra("photocount", String.valueOf(Activity_Create_Instagram_Grid.gridSize));
        savePhotosTask.activity.startActivity(intent);
    }
}
