/*
 * Untitled dialog that shows the autocutoutdialog layout and cannot be cancelled by the user.
 */
package app.cutout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.velsavel.profile.picture.border.all.social.media.content.R;

public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.autocutoutdialog);
        // With cancelling off, the back key and outside touches do not close it; code must dismiss
        // it, as SaveConfirmDialog does.
        setCancelable(false);
    }
}
