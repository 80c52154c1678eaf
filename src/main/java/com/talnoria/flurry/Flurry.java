/*
 * Starts the Flurry analytics agent from the given Context with Flurry logging off; any exception
 * during setup is printed and swallowed, so the caller always continues.
 */
package com.talnoria.flurry;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class Flurry {
    private final static String MY_FLURRY_APIKEY = "YOUR_FLURRY_API_KEY";
    private final static boolean MY_FLURRY_LOG_ENABLED = false;

    /**
     * 플러리 초기화
     */
    public static void init(Context context) {
        try {
            new FlurryAgent.Builder().withLogEnabled(MY_FLURRY_LOG_ENABLED).build(context, MY_FLURRY_APIKEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
