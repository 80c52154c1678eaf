package com.bratetix.sdk.media;

/**
 * The end of sending the stored learning records (BratetixStorage.sendStoredLMS).
 */
public interface StoredLMSListener {
    void onSendComplete(int high, int low);
}
