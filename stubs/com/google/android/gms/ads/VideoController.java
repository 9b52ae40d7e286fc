package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): no ad ever fills. */
public final class VideoController {
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}
