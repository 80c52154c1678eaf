package com.bratetix.sdk.media.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the media SDK's message table (com.bratetix.sdk.media.util.ErrorCodes, a vendor
 * class not in the tree): the text of an SDK error code, for the codes the SDK's own Java code
 * returns and documents; any other code is named by its number.
 */
public class ErrorCodes {
    private static ErrorCodes mInstance = null;
    private final Map<Integer, String> mMessages = new HashMap<Integer, String>();

    private ErrorCodes() {
        mMessages.put(-1, "The player library licence was refused.");
        mMessages.put(-2, "The player library licence was refused.");
        mMessages.put(-1000, "The player library failed.");
        mMessages.put(-1015, "DRM is not available on this device.");
        mMessages.put(-2004, "Playback is blocked on an emulator.");
        mMessages.put(-2005, "Playback is blocked on an emulator.");
        mMessages.put(-4085, "The content licence has expired.");
        mMessages.put(-4105, "The network is not connected.");
        mMessages.put(-8603, "The licence store cannot be read.");
        mMessages.put(-8613, "The player library is not initialized.");
        mMessages.put(-8633, "The media information is not valid.");
        mMessages.put(-8638, "The content is not in the download list.");
        mMessages.put(-8664, "The device time was changed or the content has expired.");
        mMessages.put(-8672, "The play check failed.");
        mMessages.put(-8673, "Playback was refused.");
        mMessages.put(-8802, "The media information cannot be fetched.");
        mMessages.put(-8900, "The media information is not valid.");
    }

    public static synchronized ErrorCodes getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ErrorCodes();
        }
        return mInstance;
    }

    public String getErrorString(int code) {
        String message = mMessages.get(code);
        return message != null ? message : "Player library error " + code + ".";
    }
}
