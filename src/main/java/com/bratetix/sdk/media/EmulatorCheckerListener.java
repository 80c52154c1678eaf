package com.bratetix.sdk.media;

/**
 * Device checks during playback: an emulator, debugging (ADB) turned on, or a rooted device.
 */
public interface EmulatorCheckerListener {
    void onRunningEmulator();

    void onDetectDebuggingMode();

    void onDetectRooting();
}
