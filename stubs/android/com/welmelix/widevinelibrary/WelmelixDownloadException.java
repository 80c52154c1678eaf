package com.welmelix.widevinelibrary;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) WelmelixDownloadException: a content download task could not be built, run or removed.
 */
public class WelmelixDownloadException extends Exception {
    public WelmelixDownloadException(String message) {
        super(message);
    }
}
