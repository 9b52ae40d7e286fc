/*
 * Moves and scales the view it is attached to by setting its translation and scale from touch
 * events. One finger drags it in raw screen coordinates, and a second finger switches to a zoom
 * that is measured against the finger spread at the moment that finger landed. Lifting any finger,
 * or a cancel, ends the gesture until the next first touch.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/** Drags the view it is set on with one finger and pinch-zooms it with two. */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private int mode = NONE;
    private float lastX;
    private float lastY;
    /**
     * Finger spread in screen pixels when the second finger landed; each zoom step divides by it.
     */
    private float startDistance;
    private float startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view's own coordinates shift as it is
                // translated.
                lastX = event.getRawX();
                lastY = event.getRawY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Local distances shrink as the view grows; times the scale they are screen distances.
                startDistance = distance(event) * view.getScaleX();
                startScale = view.getScaleX();
                // A spread of 10 px or less starts no zoom, which keeps the later division away
                // from a zero or tiny startDistance.
                mode = startDistance > 10f ? ZOOM : NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    // Example: at scale 1 with fingers 100 px apart, startDistance is 100.
                    // Spreading them to 200 px gives 1 × 200 × 1 / 100 = 2. On the next move the
                    // local distance is 100 at scale 2, so the result stays 2.
                    float scale = startScale * distance(event) * view.getScaleX() / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a pointer-up the remaining finger neither drags nor zooms until a new
                // ACTION_DOWN.
                mode = NONE;
                break;
            default:
                break;
        }
        // Returning true for every event keeps the later move events coming to this listener.
        return true;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
