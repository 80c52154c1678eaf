package com.welmelix.widevinelibrary;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) logging listener.
 */
public interface WelmelixLoggingListener {
    void log(String message, String stackTrace);
}
