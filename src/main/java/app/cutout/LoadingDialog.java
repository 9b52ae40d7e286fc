package app.cutout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.velsavel.profile.picture.border.all.social.media.content.R;

public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is no title, and it must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.autocutoutdialog);
        // Back and outside touches cannot close it.
        setCancelable(false);
    }
}
