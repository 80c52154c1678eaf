package com.bratetix.sdk.media;

import com.bratetix.sdk.media.content.BratetixContent;

/**
 * DRM callbacks of the storage engine: a licence request and its answer, and the result of a
 * downloaded item's licence check.
 */
public interface BratetixPlayerDRMListener {
    void onDRM(String keyData, String customData);

    void onDRMInfo(BratetixContent bratetixContent, int result);
}
