package com.talnoria.testing;

import com.bratetix.sdk.media.BratetixStorage;
import com.bratetix.sdk.media.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the media SDK's native storage engine (libBratetixMedia_CacheManager and the
 * libraries it loads), which is not available here: the native methods of
 * com.bratetix.sdk.media.BratetixStorage, served under Robolectric, which also makes its
 * System.loadLibrary calls do nothing (robolectric.properties instruments com.bratetix.sdk.media
 * and registers this shadow, for the tests and for the app's start command alike).
 *
 * The engine's licence check stays in force: native_initialize refuses every client key and
 * expiry date, as the SDK reports a refused licence (-1), and creates no instance. Every other
 * native answers as the engine does with no instance: no handle, no content, no text, and -8613
 * (not initialized) for its results.
 *
 * It is compiled with the tests (pom.xml adds stubs/native to them) because Robolectric's shadow
 * annotations are on the test class path only.
 */
@Implements(BratetixStorage.class)
public class ShadowBratetixStorage {
    private static final int REFUSED = -1;
    private static final int NO_INSTANCE = -8613;

    @Implementation
    protected long native_initialize(Object context, String accessToken, String baseUrl, String userAgent) {
        return REFUSED;
    }

    @Implementation
    protected void native_finalize(long instance) {
    }

    @Implementation
    protected void native_loadLibrary(long instance, String jarPath) {
    }

    @Implementation
    protected int native_startReport(long instance, String jarPath) {
        return NO_INSTANCE;
    }

    @Implementation
    protected String native_getMediaInfoJson(long instance, String mediaUrl) {
        return null;
    }

    @Implementation
    protected int native_checkLiveStream(String url) {
        return NO_INSTANCE;
    }

    @Implementation
    protected int native_setDevice(Object storage, long instance, String root, String playerId, String playerIdMD5, boolean isTablet) {
        return NO_INSTANCE;
    }

    @Implementation
    protected void native_setUserAgent(long instance, String userAgent) {
    }

    @Implementation
    protected int native_invoke(long instance, Parcel request, Parcel reply) {
        return NO_INSTANCE;
    }

    @Implementation
    protected int native_getDownloadedContent(long instance) {
        return NO_INSTANCE;
    }

    @Implementation
    protected int native_getDownloadedContentByPath(long instance, String path) {
        return NO_INSTANCE;
    }

    @Implementation
    protected int native_load(long instance, String uri, String path) {
        return NO_INSTANCE;
    }

    @Implementation
    protected int native_loadByIndex(long instance, int index, String path) {
        return NO_INSTANCE;
    }

    @Implementation
    protected void native_cancelLoading(long instance) {
    }

    @Implementation
    protected int native_unload(long instance, int index) {
        return NO_INSTANCE;
    }

    @Implementation
    protected int native_refreshDrm(long instance, int index) {
        return NO_INSTANCE;
    }

    @Implementation
    protected int native_refreshDrm(long instance, Parcel indexList) {
        return NO_INSTANCE;
    }

    @Implementation
    protected int native_download(long instance, int index) {
        return NO_INSTANCE;
    }

    @Implementation
    protected int native_remove(long instance, int index) {
        return NO_INSTANCE;
    }

    /**
     * Nothing stored, nothing sent: (0, 0).
     */
    @Implementation
    protected int native_sendStoredLMS(long instance, String userKey, String deviceType, String osVersion) {
        return 0;
    }

    @Implementation
    protected String native_getVersion(long instance) {
        return null;
    }

    @Implementation
    protected String native_checkVersion() {
        return null;
    }

    @Implementation
    protected long native_getUsedSize(long instance, int storageType) {
        return 0;
    }

    @Implementation
    protected void native_clearCache(long instance) {
    }

    @Implementation
    protected String native_decrypt(long instance, String str) {
        return null;
    }

    @Implementation
    protected String native_getLastError(long instance) {
        return null;
    }

    @Implementation
    protected int native_downloadFile(long instance, String url, String path) {
        return NO_INSTANCE;
    }

    @Implementation
    protected String native_getCallback(long instance, String request, String url, String query) {
        return null;
    }
}
