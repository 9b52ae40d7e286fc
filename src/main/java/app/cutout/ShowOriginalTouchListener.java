/*
 * Press-and-hold comparison. ACTION_DOWN calls clearTransparentPixels and ACTION_UP calls
 * restoreOriginalPixels. All other actions only return true.
 */
package app.cutout;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.velsavel.profile.picture.border.all.social.media.content.editor.remove.background.ActivityCutOutPhoto;

public final class ShowOriginalTouchListener implements View.OnTouchListener {
    public final ActivityCutOutPhoto activity;

    public ShowOriginalTouchListener(ActivityCutOutPhoto activity){
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The raw action is compared, so only the plain down and up actions match.
        int action = event.getAction();
        ActivityCutOutPhoto activity = this.activity;
        StringBuilder message;
        if (action == MotionEvent.ACTION_DOWN) {
            message = ( new StringBuilder() ).append(" ");
            message.append("MotionEvent.ACTION_DOWN");
            Log.d("str",message.toString());
            activity.clearTransparentPixels();
        } else if (action == MotionEvent.ACTION_UP) {
            message = ( new StringBuilder() ).append(" ");
            message.append("MotionEvent.ACTION_UP:");
            Log.d("str",message.toString());
            activity.restoreOriginalPixels();
        }

        // Returning true consumes ACTION_DOWN, which is needed for this view to receive the
        // matching ACTION_UP.
        return true;
    }
}
