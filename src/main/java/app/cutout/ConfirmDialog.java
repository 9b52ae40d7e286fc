/*
 * Base for two-button confirmation dialogs. onCreate inflates the autobackalertdialog layout,
 * writes the YES and NO,THANKS labels, and sends clicks on btn_yes to onYes and on btn_no_thanks
 * to onNo, which subclasses implement. The view fields stay null until onCreate has run.
 */
package app.cutout;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velsavel.profile.picture.border.all.social.media.content.R;

public abstract class ConfirmDialog extends AlertDialog {


    public TextView leftButtonText;
    public TextView rightButtonText;
    public View yesButton;
    public View noButton;

    public final String logTag = "CustomDialog";
    public final String yesLabel = "YES";
    public final String noLabel = "NO,THANKS";

    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.autobackalertdialog);

        ConfirmDialog dialog = this;
        TextView left = dialog.findViewById(R.id.tv_left_button);
        dialog.leftButtonText = left;
        TextView right = dialog.findViewById(R.id.tv_right_button);
        dialog.rightButtonText = right;

        View yesButton = dialog.findViewById(R.id.btn_yes);
        dialog.yesButton = yesButton;
        View noButton = dialog.findViewById(R.id.btn_no_thanks);
        dialog.noButton = noButton;

        // The labels go into the text views, which are separate from the clickable views that get
        // the listeners.
        dialog.leftButtonText.setText(dialog.yesLabel);
        dialog.rightButtonText.setText(dialog.noLabel);

        // Each click logs and then dispatches to the subclass; the dialog does not dismiss itself
        // here.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Log.i(ConfirmDialog.this.logTag, " left button clicked");
                onYes();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Log.i(ConfirmDialog.this.logTag, " right button clicked");
                onNo();
            }
        });
    }
    /**
     * Runs on the UI thread from a button click; any dismissal is up to the implementation.
     */
    public abstract void onYes();
    public abstract void onNo();
}
