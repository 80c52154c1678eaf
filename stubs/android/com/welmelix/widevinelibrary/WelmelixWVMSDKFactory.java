package com.welmelix.widevinelibrary;

import android.content.Context;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) factory: it hands
 * out the one DRM agent of the application.
 */
public class WelmelixWVMSDKFactory {
    private static WelmelixWVMSDK mAgent = null;

    public static synchronized WelmelixWVMSDK getInstance(Context context) throws WelmelixDrmException, UnAuthorizedDeviceException {
        if (context == null) {
            throw new WelmelixDrmException("no context");
        }
        if (mAgent == null) {
            mAgent = new WelmelixWVMSDK(context.getApplicationContext());
        }
        return mAgent;
    }
}
