package com.talnoria.mobile_player.download;

import android.os.AsyncTask;

import com.bratetix.sdk.media.BratetixStorage;
import com.bratetix.sdk.media.content.BratetixContent;
import com.talnoria.mobile_player.Debug;

/**
 * Starts one download for DownloadService off the main thread: the storage loads the media info
 * the token's URL names, then downloads the content; the row becomes status 1 (downloading). The
 * result (0, or the storage's negative error) goes back to the service on the main thread, which
 * reports it to the screens. Progress, completion and errors come later through the storage's
 * listener that the service registers.
 */
public class Downloader extends AsyncTask<Void, Void, Integer> {

    private static final String TAG = "Downloader";

    private final DownloadService mService;
    private final BratetixStorage mStorage;
    private final DBMgr mDBMgr;
    private final int mPosition;
    private final String mMediaContentKey;
    private final int mQuality;
    private final String mMediaContentId;

    /**
     * mediaContentId is the URL of the media token the server issued for the download.
     */
    public Downloader(DownloadService service, BratetixStorage storage, DBMgr dbMgr, int position, String mediaContentKey, int quality, String mediaContentId) {
        mService = service;
        mStorage = storage;
        mDBMgr = dbMgr;
        mPosition = position;
        mMediaContentKey = mediaContentKey;
        mQuality = quality;
        mMediaContentId = mediaContentId;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        try {
            if (mStorage == null) {
                return DownloadService.DOWNLOAD_STATUS_ERROR_DOWNLOAD;
            }
            BratetixContent bratetixContent = new BratetixContent();
            int result = mStorage.load(mMediaContentId, mStorage.getRootPath(), bratetixContent);
            Debug.logD(TAG, "load(mediaContentKey:" + mMediaContentKey + ") => " + result + ", " + bratetixContent.getMediaContentKey());
            if (result < 0) {
                return result;
            }
            // The media info names the content; it must be the lecture that was asked for.
            if (!mMediaContentKey.equals(bratetixContent.getMediaContentKey())) {
                mStorage.unload(bratetixContent.getMediaContentKey());
                return DownloadService.DOWNLOAD_STATUS_ERROR_DOWNLOAD;
            }
            result = mStorage.download(mMediaContentKey);
            Debug.logD(TAG, "download(mediaContentKey:" + mMediaContentKey + ") => " + result);
            if (result < 0) {
                return result;
            }
            mDBMgr.updateDownloadItemForDownloadStatus(mMediaContentKey, 1);
            return DownloadService.DOWNLOAD_STATUS_SUCCESS_DOWNLOAD;
        } catch (Exception e) {
            e.printStackTrace();
            return DownloadService.DOWNLOAD_STATUS_ERROR_DOWNLOAD;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        mService.sendMessageOfDownloadStarted(mPosition, mMediaContentKey, mQuality, result);
    }
}
