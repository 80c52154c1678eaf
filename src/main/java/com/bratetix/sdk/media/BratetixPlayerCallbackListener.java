package com.bratetix.sdk.media;

/**
 * A play callback the storage engine made, with the server's answer.
 */
public interface BratetixPlayerCallbackListener {
    void onCallbackMessage(String keyData, String customData);
}
