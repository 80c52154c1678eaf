package com.welmelix.widevinelibrary;

import android.content.Context;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.UUID;

/**
 * Stand-in for the DRM SDK's (com.welmelix.widevinelibrary, not available here) agent, written from
 * what the media SDK calls. A session manager is built over the device's own DRM (MediaDrm) for
 * the licence server given, the token going with every key request; where the device has no such
 * DRM (as on a JVM), building one fails with WelmelixDrmException, which the callers report as
 * their DRM error. It keeps no offline licences of its own, so there is none to remove.
 */
public class WelmelixWVMSDK {
    private final Context mContext;
    private WelmelixLoggingListener mLoggingListener;
    private WelmelixEventListener mEventListener;
    private Handler mHandler;

    WelmelixWVMSDK(Context context) {
        mContext = context;
    }

    public void setWelmelixLoggingListener(WelmelixLoggingListener listener) {
        mLoggingListener = listener;
    }

    public void setWelmelixEventListener(WelmelixEventListener listener) {
        mEventListener = listener;
    }

    public void init(Context context, Handler handler, String siteId, String siteKey) {
        mHandler = handler;
    }

    public DrmSessionManager createDrmSessionManagerByToken(UUID scheme, String licenseUrl, Uri contentUri, String userId,
                                                            String cid, String token, boolean multiSession) throws WelmelixDrmException {
        if (!isSupported(scheme)) {
            WelmelixDrmException e = new WelmelixDrmException("DRM scheme " + scheme + " is not supported on this device");
            if (mLoggingListener != null) {
                mLoggingListener.log(e.getMessage(), "");
            }
            throw e;
        }
        if (licenseUrl == null || licenseUrl.length() == 0) {
            throw new WelmelixDrmException("no licence URL for " + cid);
        }
        HttpMediaDrmCallback callback = new HttpMediaDrmCallback(licenseUrl, new DefaultHttpDataSource.Factory());
        if (token != null) {
            callback.setKeyRequestProperty("token", token);
        }
        return new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(scheme, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .setMultiSession(multiSession)
                .build(callback);
    }

    public void removeLicense(UUID scheme, String licenseUrl, Uri contentUri, String userId, String cid, String oid)
            throws WelmelixDrmException, NetworkConnectedException {
        if (!isSupported(scheme)) {
            throw new WelmelixDrmException("DRM scheme " + scheme + " is not supported on this device");
        }
        if (mEventListener != null) {
            mEventListener.onDrmKeysRemoved();
        }
    }

    private static boolean isSupported(UUID scheme) {
        try {
            return MediaDrm.isCryptoSchemeSupported(scheme);
        } catch (Throwable t) {
            return false;
        }
    }
}
