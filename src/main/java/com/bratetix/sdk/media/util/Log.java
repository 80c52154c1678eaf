package com.bratetix.sdk.media.util;

/**
 * The SDK's log: debug and warning lines go to the Android log only while debugging is on; errors
 * always do.
 */
public class Log {
    private static final String PREFIX = "BratetixSDK/";
    private static boolean mDebug = false;

    public static boolean isDebug() {
        return mDebug;
    }

    public static void d(String tag, String msg) {
        if (mDebug) {
            android.util.Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (mDebug) {
            android.util.Log.w(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
