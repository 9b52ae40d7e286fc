package com.onesignal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OneSignal push SDK (not served here): it records the calls the app makes and does nothing else.
 */
public final class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public static final List<String> calls = new ArrayList<>();

    private OneSignal() {
    }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        calls.add("setLogLevel " + logCatLevel + " " + visualLevel);
    }

    public static void initWithContext(Context context) {
        calls.add("initWithContext");
    }

    public static void setAppId(String appId) {
        calls.add("setAppId " + appId);
    }
}
