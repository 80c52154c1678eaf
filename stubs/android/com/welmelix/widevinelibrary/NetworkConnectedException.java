package com.welmelix.widevinelibrary;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) NetworkConnectedException: the network needed for a DRM or download operation is not connected.
 */
public class NetworkConnectedException extends Exception {
    public NetworkConnectedException(String message) {
        super(message);
    }
}
