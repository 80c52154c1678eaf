package com.talnoria.mobile_player;

import android.util.Log;

/**
 * The app's log: it writes to logcat only while {@link #DEBUG} is true.
 */
public class Debug {
    /**
     * Turns the app's log on or off.
     */
    public static boolean DEBUG = true;

    /**
     * Output appears under this logcat tag when the caller gives none.
     */
    private static final String TAG = "MOBILE_PLAYER";

    public static void logD(String message) {
        logD(TAG, message);
    }

    public static void logD(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void logE(String message) {
        logE(TAG, message);
    }

    public static void logE(String tag, String message) {
        if (DEBUG) {
            Log.e(tag, message);
        }
    }

    public static void logV(String message) {
        logV(TAG, message);
    }

    public static void logV(String tag, String message) {
        if (DEBUG) {
            Log.v(tag, message);
        }
    }
}
