package com.welmelix.widevinelibrary;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) WelmelixDrmException: a DRM operation (agent, session, licence) failed.
 */
public class WelmelixDrmException extends Exception {
    public WelmelixDrmException(String message) {
        super(message);
    }
}
