package videoads;

import com.google.android.gms.ads.VideoController;

/** Video lifecycle callbacks for a native ad's video; no event needs an action. */
public final class NativeVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
}
