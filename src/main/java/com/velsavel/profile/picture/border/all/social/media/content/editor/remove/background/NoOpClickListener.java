/*
 * Ignores clicks; setting it on a view makes that view clickable, so it consumes taps.
 */
package com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
