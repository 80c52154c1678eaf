package com.welmelix.widevinelibrary;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) UnAuthorizedDeviceException: the device may not use the DRM agent.
 */
public class UnAuthorizedDeviceException extends Exception {
    public UnAuthorizedDeviceException(String message) {
        super(message);
    }
}
