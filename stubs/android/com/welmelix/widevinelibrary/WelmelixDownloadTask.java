package com.welmelix.widevinelibrary;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) download task,
 * written from what the media SDK calls. A task keeps one content in
 * {external storage}/Android/data/{package}/files/{localPath}/{contentName}: it fetches the
 * resource at the content URI into that folder on its own thread, telling its listener (on the
 * handler's thread when one is given) the bytes received, the local file when done, or the error;
 * and it deletes the folder again. It fetches that one resource only: the segments a DASH manifest
 * names are the vendor's part and are not fetched here.
 */
public class WelmelixDownloadTask {
    public interface Listener {
        void onProgress(long receivedSize, long fileSize);

        void onComplete(Uri localUri);

        void onError(Exception e);
    }

    private final Uri mContentUri;
    private final Listener mListener;
    private final Handler mHandler;
    private final File mFolder;
    private volatile boolean mCanceled = false;
    private Thread mThread;

    public WelmelixDownloadTask(Context context, Uri contentUri, String contentName, Listener listener, Handler handler,
                                String localPath, String licenseUrl, String token) throws WelmelixDownloadException {
        if (context == null || contentUri == null || contentName == null || localPath == null) {
            throw new WelmelixDownloadException("content, name and local path are needed");
        }
        mContentUri = contentUri;
        mListener = listener;
        mHandler = handler;
        mFolder = new File(String.format("%s/Android/data/%s/files/%s/%s",
                Environment.getExternalStorageDirectory().getAbsolutePath(), context.getPackageName(), localPath, contentName));
    }

    public synchronized void start() throws WelmelixDownloadException {
        if (mThread != null) {
            throw new WelmelixDownloadException("already started");
        }
        if (!mFolder.isDirectory() && !mFolder.mkdirs()) {
            throw new WelmelixDownloadException("cannot make " + mFolder);
        }
        mCanceled = false;
        mThread = new Thread(this::download, "WelmelixDownloadTask");
        mThread.start();
    }

    public void cancel() {
        mCanceled = true;
    }

    public void removeDownloadContent() throws WelmelixDownloadException {
        cancel();
        if (!delete(mFolder)) {
            throw new WelmelixDownloadException("cannot delete " + mFolder);
        }
    }

    private void download() {
        String name = mContentUri.getLastPathSegment() == null ? "content" : mContentUri.getLastPathSegment();
        File file = new File(mFolder, name);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mContentUri.toString()).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new WelmelixServerResponseException(code, "HTTP " + code + " for " + mContentUri);
            }
            long total = connection.getContentLengthLong();
            long received = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (mCanceled) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    received += n;
                    final long r = received, t = total < 0 ? 0 : total;
                    post(() -> mListener.onProgress(r, t));
                }
            }
            post(() -> mListener.onComplete(Uri.fromFile(file)));
        } catch (java.io.IOException e) {
            post(() -> mListener.onError(new NetworkConnectedException(e.toString())));
        } catch (Exception e) {
            post(() -> mListener.onError(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable r) {
        if (mListener == null || mCanceled) {
            return;
        }
        if (mHandler != null) {
            mHandler.post(r);
        } else {
            r.run();
        }
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
