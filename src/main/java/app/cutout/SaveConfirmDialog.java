/*
 * Confirms saving the photo. onCreate inflates the autobackalertdialog layout, sets the labels and
 * a fixed message, and wires both buttons. YES dismisses the activity's loading dialog and this
 * dialog, then starts a new SavePhotoTask. NO only dismisses the two dialogs. Each click reaches
 * the activity through the SaveClickListener held as SaveDialog.outer.
 */
package app.cutout;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;
import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.SaveClickListener;
import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.SaveClickListener.SaveDialog;

/**
 * Like ConfirmDialog, but with a message line and fixed handlers. Each click casts this dialog to
 * SaveClickListener.SaveDialog, so any other subclass throws ClassCastException when a
 * button is clicked.
 */
public abstract class SaveConfirmDialog extends AlertDialog {

    /**
     * These views are null until onCreate has run.
     */
    public TextView leftButtonText;
    public TextView rightButtonText;
    public TextView messageText;
    public View yesButton;
    public View noButton;

    public final String logTag = "CustomDialog";
    public final String yesLabel = "YES";
    public final String noLabel = "NO,THANKS";

    public SaveConfirmDialog(ActivityCutOutPhoto activity) {
        super(activity);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be in place before the lookups below.
        setContentView(R.layout.autobackalertdialog);

        SaveConfirmDialog dialog = this;
        TextView left = dialog.findViewById(R.id.tv_left_button);
        dialog.leftButtonText = left;
        TextView right = dialog.findViewById(R.id.tv_right_button);

        dialog.rightButtonText = right;
        // The message view is looked up only here, not in ConfirmDialog.
        dialog.messageText = ((TextView) dialog.findViewById(R.id.tv_message));

        View yesButton = dialog.findViewById(R.id.btn_yes);
        dialog.yesButton = yesButton;
        View noButton = dialog.findViewById(R.id.btn_no_thanks);
        dialog.noButton = noButton;

        dialog.leftButtonText.setText(dialog.yesLabel);
        dialog.rightButtonText.setText(dialog.noLabel);
        dialog.messageText.setText("Are you sure want to save photo?");

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Log.i(SaveConfirmDialog.this.logTag, " left button clicked");
                // The outer listener is read again on each click, through the cast to SaveDialog.
                SaveClickListener saveListener = ((SaveDialog)SaveConfirmDialog.this).outer;
                // The loading dialog is dismissed only while showing, then this dialog closes
                // before the save starts.
                if (saveListener.activity.loadingDialog.isShowing()) {
                    saveListener.activity.loadingDialog.dismiss();
                }
                dismiss();
                    // A new SavePhotoTask is started on each click, and any exception from creating or
                    // starting it is ignored.
                    try {
                         // SavePhotoTask is an inner class of the activity, so it is created
                         // through the activity instance.
                         saveListener.activity.new SavePhotoTask().execute();
                    } catch (Exception e) {
                    }


            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Log.i(SaveConfirmDialog.this.logTag, " right button clicked");
                // The same cast as in the YES handler; only the save step is left out.
                SaveClickListener saveListener = ((SaveDialog)SaveConfirmDialog.this).outer;
                // This handler dismisses the loading dialog and this confirmation dialog.
                if (saveListener.activity.loadingDialog.isShowing()) {
                    saveListener.activity.loadingDialog.dismiss();
                }
                dismiss();
            }
        });
    }
}
