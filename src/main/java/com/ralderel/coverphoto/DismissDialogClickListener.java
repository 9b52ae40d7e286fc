/*
 * Closes the given dialog when its view is clicked; ActivityCoverPhoto uses it for the OK button
 * of the non-cancelable info dialog.
 */
package com.ralderel.coverphoto;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
