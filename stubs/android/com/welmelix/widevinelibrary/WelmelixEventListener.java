package com.welmelix.widevinelibrary;

import java.util.Map;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) event listener,
 * as the media SDK implements it.
 */
public interface WelmelixEventListener {
    void onDrmKeysLoaded(Map<String, String> licenseInfo);

    void onDrmSessionManagerError(Exception exception);

    void onDrmKeysRestored();

    void onDrmKeysRemoved();
}
