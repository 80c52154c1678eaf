package com.bratetix.sdk.media.content;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.bratetix.sdk.media.BratetixStorage;
import com.bratetix.sdk.media.util.Log;
import com.welmelix.widevinelibrary.NetworkConnectedException;
import com.welmelix.widevinelibrary.WelmelixDownloadException;
import com.welmelix.widevinelibrary.WelmelixDownloadTask;

/**
 * Downloads one external DRM content (type 2) through the DRM SDK's download task into
 * files/{welmelixPath}/{media content key}, keeping the content's received size, percent, completion
 * and local media URL, and telling the storage through its callback on the storage's handler.
 */
public class WelmelixDownloader {
    private static final String TAG = "WelmelixDownloader";

    public interface Callback {
        void onComplete(BratetixContent bratetixContent);

        void onProgress(BratetixContent bratetixContent);

        void onError(BratetixContent bratetixContent, int error);
    }

    private final Context mContext;
    private final BratetixStorage mStorage;
    private final Handler mHandler;
    private final BratetixContent mContent;
    private final Callback mCallback;
    private final String mWelmelixPath;
    private WelmelixDownloadTask mTask;

    public WelmelixDownloader(Context context, BratetixStorage storage, Handler handler, BratetixContent content, Callback callback, String welmelixPath) {
        mContext = context;
        mStorage = storage;
        mHandler = handler;
        mContent = content;
        mCallback = callback;
        mWelmelixPath = welmelixPath;
    }

    /**
     * Builds the download task; 0, or -1000 when it can't be built.
     */
    public int init() {
        try {
            mTask = new WelmelixDownloadTask(mContext, Uri.parse(mContent.getMediaUrl()), mContent.getMediaContentKey(),
                    mTaskListener, mHandler, mWelmelixPath, mContent.getLicenseUrl(), mContent.getLicenseToken());
            return 0;
        } catch (WelmelixDownloadException e) {
            Log.e(TAG, "init " + mContent.getMediaContentKey() + ": " + e.getMessage());
            return -1000;
        }
    }

    public void download() {
        try {
            mTask.start();
        } catch (WelmelixDownloadException e) {
            Log.e(TAG, "download " + mContent.getMediaContentKey() + ": " + e.getMessage());
            mCallback.onError(mContent, -1000);
        }
    }

    public void cancel() {
        mTask.cancel();
    }

    public void delete() {
        try {
            mTask.removeDownloadContent();
        } catch (WelmelixDownloadException e) {
            Log.e(TAG, "delete " + mContent.getMediaContentKey() + ": " + e.getMessage());
        }
    }

    public boolean same(BratetixContent content) {
        return content != null && mContent.getMediaContentKey().equals(content.getMediaContentKey());
    }

    private final WelmelixDownloadTask.Listener mTaskListener = new WelmelixDownloadTask.Listener() {
        @Override
        public void onProgress(long receivedSize, long fileSize) {
            if (mContent.getFileSize() <= 0 && fileSize > 0) {
                mContent.setFileSize(fileSize);
            }
            mContent.setReceivingSize(receivedSize);
            if (mContent.getFileSize() > 0) {
                mContent.setDownloadPercent((int) Math.min(100, receivedSize * 100 / mContent.getFileSize()));
            }
            mCallback.onProgress(mContent);
        }

        @Override
        public void onComplete(Uri localUri) {
            mContent.setReceivedSize(mContent.getReceivingSize());
            mContent.setDownloadPercent(100);
            mContent.setDownloadCompleted(true);
            mContent.setDownloading(false);
            mContent.setLocalMediaUrl(localUri.toString());
            mCallback.onComplete(mContent);
        }

        @Override
        public void onError(Exception e) {
            Log.e(TAG, "download " + mContent.getMediaContentKey() + ": " + e);
            mCallback.onError(mContent, e instanceof NetworkConnectedException ? -4105 : -1000);
        }
    };
}
