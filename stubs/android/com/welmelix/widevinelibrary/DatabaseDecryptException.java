package com.welmelix.widevinelibrary;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) DatabaseDecryptException: the agent's licence store could not be read.
 */
public class DatabaseDecryptException extends Exception {
    public DatabaseDecryptException(String message) {
        super(message);
    }
}
