package com.welmelix.widevinelibrary;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) DetectedDeviceTimeModifiedException: the device clock was set back behind a licence.
 */
public class DetectedDeviceTimeModifiedException extends Exception {
    public DetectedDeviceTimeModifiedException(String message) {
        super(message);
    }
}
