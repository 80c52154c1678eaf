package com.welmelix.widevinelibrary;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here)
 * WelmelixServerResponseException: the licence server answered with an error, whose code it keeps.
 */
public class WelmelixServerResponseException extends Exception {
    private final int mErrorCode;

    public WelmelixServerResponseException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
