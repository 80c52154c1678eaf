/*
 * Java side of a native media server: the constructor loads its shared libraries, start asks
 * native code to open the server on the stored port and keeps the returned handle, and later calls
 * reach native code only while that handle is nonzero. Native events come back through
 * postEventFromNative, which reaches this object through a WeakReference and reposts them to the
 * caller's Handler. stop clears the handle before releasing it and drops the Handler, so calls
 * made afterward return their fallback values.
 */
package com.bratetix.sdk.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.util.Log;

import java.lang.ref.WeakReference;

class BratetixMediaServer {
    public static final int STATE_INIT = 100;
    public static final int STATE_PLAY = 101;
    public static final int STATE_PAUSE = 102;
    public static final int STATE_STOP = 103;
    public static final int STATE_ERROR = 104;

    public static final int MEDIA_TYPE_STREAM = 1;
    public static final int MEDIA_TYPE_DOWNLOAD = 2;

    private Context mContext;
    private int mPort;
    private Handler mHandler;
    /**
     * Native server handle; 0 means not started or already stopped, and every forwarding method
     * checks it first.
     */
    private long mMediaServerInstance;

    private static final String TAG = "BratetixMediaServer";

	native private long native_serverStart(Object mediaServer_this, boolean support_ssl, int port);
	native private void native_serverStop(long mediaServerInstance);
	native private int native_serverHlsStart(long mediaServerInstance, String path);
	native private void native_setStorageManager(long mediaServerInstance, Object context, long storageManager);
	native private void native_setSeekedTime(long mediaServerInstance, int currentTime);
	native private void native_setCurrentTime(long mediaServerInstance, int currentTime);
	native private void native_setMediaInfo(long mediaServerInstance, String mediaInfo);
	native private void native_setPlayStatus(long mediaServerInstance, int state);
	native private void native_sendError(long mediaServerInstance, int errorCode, int expired);
	native private int native_loadPlayList(long mediaServerInstance, String playInfo);
	native private int native_invoke(long mediaServerInstance, Parcel request, Parcel reply);
	native private int native_getPlayAt(long mediaServerInstance);
	native private int native_getErrorCode(long mediaServerInstance);
	native private String native_getErrorString(long mediaServerInstance);
	native private String native_getVersion();

    public String getVersion()
    {
        return native_getVersion();
    }

    public BratetixMediaServer(Context context, Handler handler, int port) {
        mContext = context;
        mHandler = handler;
        mPort = port;
        // Loaded in this order, ending with the server library; loadLibrary throws
        // UnsatisfiedLinkError if any library is missing, so construction fails.
        System.loadLibrary("c++_shared");
        System.loadLibrary("json");
        System.loadLibrary("UniversalCharDetector");
        System.loadLibrary("crypto");
        System.loadLibrary("ssl");
        System.loadLibrary("curl");
        System.loadLibrary("microhttpd");
        System.loadLibrary("StorageMgr");
        System.loadLibrary("BratetixMedia_Server");
    }

    @SuppressWarnings("unchecked")
    private static void postEventFromNative(Object mediaserver_ref, int what, int arg1, int arg2, Object obj) {
        BratetixMediaServer mediaServer = (BratetixMediaServer) ((WeakReference) mediaserver_ref).get();
        if (mediaServer == null) {
            return;
        }

        Log.d(TAG, String.format("postEventFromNative what %d arg1 %d arg2 %d", what, arg1, arg2));
        if (mediaServer.mHandler != null) {
            // what, arg1, arg2 and obj pass unchanged into the Message, so handlers see the native
            // event values directly.
            Message m = mediaServer.mHandler.obtainMessage(what, arg1, arg2, obj);
            mediaServer.mHandler.sendMessage(m);
        }
    }

    public boolean start(boolean support_ssl) {
        // A WeakReference lets native code refer back to this object without keeping it alive.
        mMediaServerInstance = native_serverStart(new WeakReference<BratetixMediaServer>(this), support_ssl, mPort);
        return (mMediaServerInstance != 0);
    }

    public void stop()
    {
        // The handle is copied and cleared before native_serverStop, so guarded calls made
        // afterward see 0 and return their fallbacks.
        long temp_instance = mMediaServerInstance;
        mMediaServerInstance = 0;
        if (temp_instance != 0) {
            native_serverStop(temp_instance);
        }
        mHandler = null;
    }

    public int hlsStart(String contentUri)
    {
        // Each method has its own not-started value: -1000 here, -1 for loadPlayList, -1010 for
        // invoke, 0 for error code and play position, and null for the error string.
        if (mMediaServerInstance == 0)
            return -1000;

        return native_serverHlsStart(mMediaServerInstance, contentUri);
    }

    public void setStorageManager(long storageManager) {
        if (mMediaServerInstance != 0) {
            native_setStorageManager(mMediaServerInstance, mContext, storageManager);
        }
    }

    public int loadPlayList(String playInfo) {
        if (mMediaServerInstance != 0)
            return native_loadPlayList(mMediaServerInstance, playInfo);
        return -1;
    }

    public int invoke(Parcel request, Parcel reply) {
        if (mMediaServerInstance != 0) {
            return native_invoke(mMediaServerInstance, request, reply);
        }
        return -1010;
    }

    public int getErrorCode() {
        if (mMediaServerInstance != 0) {
            return native_getErrorCode(mMediaServerInstance);
        }
        return 0;
    }

    public String getErrorString() {
        if (mMediaServerInstance != 0) {
            return native_getErrorString(mMediaServerInstance);
        }
        return null;
    }

    public int getPlayAt() {
        if (mMediaServerInstance != 0) {
            return native_getPlayAt(mMediaServerInstance);
        }
        return 0;
    }

    /**
     * Setters do nothing while the server is not started.
     */
    public void setCurrentTime(int currentTime) {
        if (mMediaServerInstance != 0) {
            native_setCurrentTime(mMediaServerInstance, currentTime);
        }
    }

    public void setSeekedTime(int currentTime) {
        if (mMediaServerInstance != 0) {
            native_setSeekedTime(mMediaServerInstance, currentTime);

        }
    }

    public void setState(int state) {
        if (mMediaServerInstance != 0) {
            native_setPlayStatus(mMediaServerInstance, state);
        }
    }

    public void setMediaInfo(String mediaInfo) {
        if (mMediaServerInstance != 0) {
            native_setMediaInfo(mMediaServerInstance, mediaInfo);
        }
    }

    /**
     * The extra value is passed as the native expired argument.
     */
    public void sendError(int error, int extra) {
        if (mMediaServerInstance != 0) {
            native_sendError(mMediaServerInstance, error, extra);
        }
    }
}
