package com.bratetix.sdk.media;

/**
 * A learning-record (LMS) report the storage engine sent, with the server's answer.
 */
public interface BratetixPlayerLMSListener {
    void onLMS(String request, String response);
}
