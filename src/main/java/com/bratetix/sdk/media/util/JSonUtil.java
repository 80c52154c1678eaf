package com.bratetix.sdk.media.util;

import org.json.JSONObject;

/**
 * Reads optional values of the media info JSON: a missing or null key gives "" or 0.
 */
public class JSonUtil {
    public static String getString(JSONObject object, String name) {
        if (object == null || object.isNull(name)) {
            return "";
        }
        return object.optString(name, "");
    }

    public static int getInt(JSONObject object, String name) {
        if (object == null || object.isNull(name)) {
            return 0;
        }
        return object.optInt(name, 0);
    }
}
