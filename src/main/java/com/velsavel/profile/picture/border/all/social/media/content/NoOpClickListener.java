package com.velsavel.profile.picture.border.all.social.media.content;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing; closing the dialog is left to the dialog itself.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {

    /**
     * Handles the exit dialog's "No" button.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
