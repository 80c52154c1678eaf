/*
 * Stores and reads single int, float, boolean and String values in SharedPreferences, with each
 * key in its own private preference file named after the key. Save methods write synchronously
 * with commit and return its success flag. Load methods return the given default when the key was
 * never saved.
 */
package com.veldaza.player.bratetix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * SaveToPreference, LoadFromPrefernece 클래스
 *
 */
public class PrefHelper {

    public static boolean saveInt(Context context, String key, int value) {
        // The key names both the file and the entry, so every saved key creates a separate file;
        // mode 0 is MODE_PRIVATE.
        SharedPreferences pref = context.getSharedPreferences(key, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, value);
        // commit blocks until the value is written to disk and returns false if the write failed.
        return edit.commit();
    }

    public static int loadInt(Context context, String key, int defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(key, 0);
        // Reading a key that was saved with a different type throws ClassCastException instead of
        // returning the default.
        return pref.getInt(key, defaultValue);
    }

    public static boolean saveFloat(Context context, String key, float value) {
        SharedPreferences pref = context.getSharedPreferences(key, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putFloat(key, value);
        return edit.commit();
    }

    public static float loadFloat(Context context, String key, float defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(key, 0);
        return pref.getFloat(key, defaultValue);
    }

    public static boolean saveBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(key, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    public static boolean loadBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(key, 0);
        return pref.getBoolean(key, defaultValue);
    }

    public static boolean saveString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(key, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        return edit.commit();
    }

    public static String loadString(Context context, String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(key, 0);
        return pref.getString(key, defaultValue);
    }
}
