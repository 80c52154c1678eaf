package com.welmelix.widevinelibrary;

import android.content.Context;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) internal class q,
 * written from its one caller, DeviceCheckThread: g(context) checks the agent's licence store,
 * throwing when it can't be read or when the device clock was set back behind a stored licence.
 * This stand-in agent keeps no licence store (see WelmelixWVMSDK), so there is nothing to check.
 */
class q {
    static void g(Context context) throws DatabaseDecryptException, DetectedDeviceTimeModifiedException {
    }
}
