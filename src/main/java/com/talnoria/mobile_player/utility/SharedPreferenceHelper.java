/*
 * Wraps Android SharedPreferences for typed reads and writes, plus named accessors for app state
 * such as the login token, first-run flag, notice ids, member number, video quality and permission
 * flag. Each value lives in its own private preferences file whose name is the same string as its
 * key, so a value is found only by a loader that uses that exact key. Single-value writes use
 * commit, which blocks and returns whether the write succeeded, while the notice-id set uses apply
 * instead. The Model2Check pair stores the object as a Gson JSON string.
 */
package com.talnoria.mobile_player.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talnoria.api.mobile.v2.model.Model2Check;

import java.util.HashSet;
import java.util.Set;

public class SharedPreferenceHelper {

    /**
     * Clears the user id, token and user name by writing empty strings; the empty token makes
     * isLoggedIn return false, and settings, the member number and other keys are left unchanged.
     */
    public static void reset(Context context) {
        SharedPreferenceHelper.saveString(context, "PREF_USER_ID", ""); // for logout
        SharedPreferenceHelper.saveString(context, "PREF_TOKEN", ""); // for logout;
        SharedPreferenceHelper.saveString(context, "PREF_USER_NAME", ""); // for logout;
    }

    public static boolean saveInt(Context context, String keyValue, int value) {
        // The key doubles as the file name, so each key opens a separate preferences file.
        SharedPreferences preferences = context.getSharedPreferences(keyValue, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(keyValue, value);
        // commit writes synchronously and returns false if the write fails; the named setters
        // further down discard that result.
        return editor.commit();
    }

    public static int loadInt(Context context, String keyValue, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(keyValue, Context.MODE_PRIVATE);
        return preferences.getInt(keyValue, defaultValue);
    }

    public static boolean saveFloat(Context context, String keyValue, float value) {
        SharedPreferences preferences = context.getSharedPreferences(keyValue, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(keyValue, value);
        return editor.commit();
    }

    public static float loadFloat(Context context, String keyValue, float defaultValue) {
        SharedPreferences preferences =
                context.getSharedPreferences(keyValue, Context.MODE_PRIVATE);
        return preferences.getFloat(keyValue, defaultValue);
    }

    public static boolean saveBoolean(Context context, String keyValue, boolean value) {
        SharedPreferences preferences =
                context.getSharedPreferences(keyValue, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(keyValue, value);
        return editor.commit();
    }

    public static boolean loadBoolean(Context context, String keyValue, boolean defaultValue) {
        SharedPreferences preferences =
                context.getSharedPreferences(keyValue, Context.MODE_PRIVATE);
        return preferences.getBoolean(keyValue, defaultValue);
    }

    public static boolean saveString(Context context, String keyValue, String value) {
        SharedPreferences preferences =
                context.getSharedPreferences(keyValue, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(keyValue, value);
        return editor.commit();
    }

    public static String loadString(Context context, String keyValue, String defaultValue) {
        SharedPreferences preferences =
                context.getSharedPreferences(keyValue, Context.MODE_PRIVATE);
        return preferences.getString(keyValue, defaultValue);
    }

    public static boolean saveModel2Check(Context context, String keyValue, Model2Check value) {
        SharedPreferences preferences = context.getSharedPreferences(keyValue, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Serialises the whole object with a new Gson instance and stores the JSON text under the
        // key.
        Gson gson = new Gson();
        String json = gson.toJson(value);
        editor.putString(keyValue, json);
        return editor.commit();
    }

    public static Model2Check loadModel2Check(Context context, String keyValue, Model2Check defaultValue) {
        SharedPreferences preferences =
                context.getSharedPreferences(keyValue, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Falls back to an empty string when nothing was saved, then parses the text back into a
        // Model2Check with Gson.
        String json = preferences.getString(keyValue, "");
        return gson.fromJson(json, Model2Check.class);
    }

    public static boolean wasAppRun(Context context)
    {
        return SharedPreferenceHelper.loadBoolean(context, "PREF_APP_WAS_RUN", false);
    }

    public static void setWasAppRun(Context context, boolean wasAppRun) {
        SharedPreferenceHelper.saveBoolean(context, "PREF_APP_WAS_RUN", wasAppRun);
    }

    /**
     * Counts as logged in exactly when the stored token is non-empty.
     */
    public static boolean isLoggedIn(Context member) {
        String token = SharedPreferenceHelper.loadString(member, "PREF_TOKEN", "");
        if(token.isEmpty()) {
            return false;
        }
        return true;
    }

    // add a notice id to the stored set of notice ids
    public static void appendNoticeId(Context context, String noticeId) {
        String keyValue = "PREF_NOTICE_ID_SET";
        SharedPreferences preferences = context.getSharedPreferences(keyValue, Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be changed in place, so its entries are copied
        // into a new set together with the new id; adding an id that is already present leaves the
        // contents unchanged.
        Set<String> prevSet = preferences.getStringSet(keyValue, new HashSet<>());
        Set<String> newStringSet = new HashSet<>();
        newStringSet.add(noticeId);
        newStringSet.addAll(prevSet);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(keyValue);
        editor.putStringSet(keyValue, newStringSet);
        // apply updates the in-memory value at once and writes to disk later, so a
        // loadNoticeIdList call straight after this already sees the new id.
        editor.apply(); // asynchronously
    }

    // read set of notice ids
    public static Set<String> loadNoticeIdList(Context context) {
        String keyValue = "PREF_NOTICE_ID_SET";
        SharedPreferences preferences =
                context.getSharedPreferences(keyValue, Context.MODE_PRIVATE);
        // Returns a new empty set when nothing was stored.
        return preferences.getStringSet(keyValue, new HashSet<>());
    }

    /**
     * The parameter holds the member number itself, which is stored under the fixed member-number
     * key.
     */
    public static void saveMemberNo(Context context, String keyValue) {
        SharedPreferenceHelper.saveString(context, "PREF_MEMBER_NO", keyValue);
    }

    public static String loadMemberNo(Context context) {
        return SharedPreferenceHelper.loadString(context, "PREF_MEMBER_NO", "");
    }

    public static int loadVideoQuality(Context context) {
        int currentVideoQuality = SharedPreferenceHelper.loadInt(context, "PREF_SETTING_VIDEO_QUALITY", 1);
        // A stored 0 is treated as unset: it is replaced by 1 and written back, so later reads
        // return 1 directly; any other value is returned as stored.
        if(currentVideoQuality == 0)
        {
            currentVideoQuality = 1;
            SharedPreferenceHelper.saveVideoQuality(context, 1);
        }
        return currentVideoQuality;
    }

    public static void saveVideoQuality(Context context, int videoQuality) {
        SharedPreferenceHelper.saveInt(context, "PREF_SETTING_VIDEO_QUALITY", videoQuality);
    }

    public static boolean isPermissionsSet(Context context) {
        return SharedPreferenceHelper.loadBoolean(context, "PREF_PERMISSIONS_WERE_SET", false);
    }

    public static void saveIsPermissionsSet(Context context, boolean isSet) {
        SharedPreferenceHelper.saveBoolean(context, "PREF_PERMISSIONS_WERE_SET", isSet);
    }
}
