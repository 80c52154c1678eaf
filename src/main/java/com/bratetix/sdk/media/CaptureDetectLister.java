package com.bratetix.sdk.media;

/**
 * A screen-capture app found running during playback, by its label and package name.
 */
public interface CaptureDetectLister {
    void onCaptureDetected(String appName, String packageName);
}
