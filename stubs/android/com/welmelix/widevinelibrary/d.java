package com.welmelix.widevinelibrary;

import android.content.Context;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) internal class d,
 * written from its one caller, DeviceCheckThread: a handle on the agent's licence store, which
 * b(user) clears for that user after the store could not be read, and a() closes. This stand-in
 * agent keeps no licence store (see WelmelixWVMSDK), so there is nothing to clear or close.
 */
class d {
    d(Context context) {
    }

    void b(String user) {
    }

    void a() {
    }
}
