package com.bratetix.sdk.media;

/**
 * A thumbnail fragment the storage engine has cached.
 */
public interface BratetixPlayerThumbnailListener {
    void onCached(int uriIndex, int fragmentIndex, String fileKey);
}
