package com.bratetix.sdk.media;

/**
 * Progress of a refresh of the downloaded items' DRM licences (BratetixStorage.updateDownloadDRMInfo).
 */
public interface BratetixPlayerDRMUpdateListener {
    void onDRMUpdateStart();

    void onDRMUpdateProcess(String request, String response);

    void onDRMUpdateComplete();
}
