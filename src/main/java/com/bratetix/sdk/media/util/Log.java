package com.bratetix.sdk.media.util;

/**
 * The SDK's log, under the tag "BratetixSDK": debug and warning lines go to the Android log only
 * while that tag is loggable at DEBUG (adb shell setprop log.tag.BratetixSDK DEBUG); errors always do.
 */
public class Log {
    private static final String SDK_TAG = "BratetixSDK";

    public static boolean isDebug() {
        return android.util.Log.isLoggable(SDK_TAG, android.util.Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            android.util.Log.d(SDK_TAG, tag + ": " + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug()) {
            android.util.Log.w(SDK_TAG, tag + ": " + msg);
        }
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(SDK_TAG, tag + ": " + msg);
    }
}
