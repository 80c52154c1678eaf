/*
 * Manages media for a player in two ways: a native storage library handles its own content, while
 * DASH (.mpd) items are fetched in Java by WelmelixDownloader with Widevine licensing. Both kinds
 * share one in-memory list of BratetixContent, which is also the lock for list changes.
 * getInstance builds one reference-counted object that loads the native libraries and the DRM
 * agent. initialize must then create the native handle, and setDevice or setDeviceASync must fill
 * the list, before load, download, unload and remove have anything to work on. Native events come
 * in through postEventFromNative, are queued on a Handler and passed to registered listener
 * Vectors, while Java downloads report through a callback that also writes to
 * BratetixContentDBHelper.
 */
package com.bratetix.sdk.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.bratetix.sdk.media.content.BratetixContent;
import com.bratetix.sdk.media.content.BratetixContentDBHelper;
import com.bratetix.sdk.media.content.WelmelixDownloader;
import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.os.Parcelable;
import com.bratetix.sdk.media.util.Log;
import com.bratetix.sdk.media.util.Utils;
import com.welmelix.widevinelibrary.DatabaseDecryptException;
import com.welmelix.widevinelibrary.DetectedDeviceTimeModifiedException;
import com.welmelix.widevinelibrary.MpdTrackSelector;
import com.welmelix.widevinelibrary.NetworkConnectedException;
import com.welmelix.widevinelibrary.WelmelixDownloadException;
import com.welmelix.widevinelibrary.WelmelixDownloadTask;
import com.welmelix.widevinelibrary.WelmelixDrmException;
import com.welmelix.widevinelibrary.WelmelixEventListener;
import com.welmelix.widevinelibrary.WelmelixLoggingListener;
import com.welmelix.widevinelibrary.WelmelixServerResponseException;
import com.welmelix.widevinelibrary.WelmelixWVMSDK;
import com.welmelix.widevinelibrary.WelmelixWVMSDKFactory;
import com.welmelix.widevinelibrary.UnAuthorizedDeviceException;

import java.io.File;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BratetixStorage
{
    private static final String TAG = "StorageManagerJ";
    /**
     * Always true, so unload fully removes a Java-side download: its downloader, database row,
     * folder and list entry.
     */
    private final boolean SUPPORT_DOWNLOAD_EXT_DRM_CONTENT = true;

    /**
     * Operation ids written as the first int of a request Parcel sent through invoke; the ints
     * that follow depend on the id, as the request builders below show.
     */
    private static final int INVOKE_ID_GET_CONTENT_INFO = 1;
    private static final int INVOKE_ID_GET_CONTENT_LIST_INFO = 2;
    private static final int INVOKE_ID_SET_PREPERENCE = 3;
    /**
     * Storage kinds for getUsedSize, which passes them to native code unchanged.
     */
    public static final int TYPE_CACHE = 0;
    public static final int TYPE_DOWNLOAD = 1;
    public static final int TYPE_ALL = 2;

    /**
     * Preference keys that follow INVOKE_ID_SET_PREPERENCE in a request: the timeout key is
     * followed by timeout and retry ints, and the cache key by one size int.
     */
    private static final int INVOKE_KEY_PREPERENCE_NETWORK_TIMEOUT = 1;
    private static final int INVOKE_KEY_PREPERENCE_SET_CACHE_SIZE = 2;

    /**
     * Event codes native code passes as 'what' to postEventFromNative. The download codes 0 to 2
     * reach the handler with a Long in msg.obj, and the others with the Parcel native code
     * supplied.
     */
    private static final int SMCC_ERROR = 0;
    private static final int SMCC_PROGRESS = 1;
    private static final int SMCC_COMPLETE = 2;
    private static final int SMCC_CACHE_THUMBNAIL = 3;
    private static final int SMCC_DRM_CALLBACK_KIND = 4;
    private static final int SMCC_DRM_CALLBACK_INFO = 5;
    private static final int SMCC_DRM_CALLBACK_REFRESH = 6;
    private static final int SMCC_PLAY_CALLBACK_KIND = 7;
    private static final int SMCC_LMS_CALLBACK_INFO = 8;

    /**
     * The shared object; getInstance creates it, and finish clears it so the next getInstance
     * builds a fresh one.
     */
    private static BratetixStorage mStorageManager = null;

    /**
     * Rebuilds a BratetixContent by handing the Parcel to its Parcel constructor, and allocates
     * typed arrays of it.
     */
    private static final Parcelable.Creator<BratetixContent> CREATOR = new Parcelable.Creator<BratetixContent>() {
        @Override
        public BratetixContent createFromParcel(Parcel in) {
            return new BratetixContent(in);
        }

        @Override
        public BratetixContent[] newArray(int size) {
            return new BratetixContent[size];
        }
    };

    /**
     * Handle returned by native_initialize. 0 means not initialized, and most native-backed
     * methods check it and return a fixed code such as -8613 or -1000 while it is 0.
     */
    private long mInstance = 0;
    /**
     * Count of getInstance calls not yet matched by releaseInstance; finish runs when it falls
     * back to 0.
     */
    private int mRefCount = 0;

    private Context             mContext = null;
    private String              mPlayerId;
    private String              mStorageRootPath;
    private boolean             mIsTablet;

    /**
     * Set only after native_setDevice returns 0 and the list has been loaded; finish does not
     * reset it.
     */
    private boolean mReady;

    /**
     * Every content this object knows, both native entries and Java-side DASH entries. Most list
     * changes hold this list's monitor, and getDownloadContentList hands out copies of it.
     */
    private ArrayList<BratetixContent> mDownloadContentList;
    private String              mPlayerIdMd5;

    /**
     * Widevine agent from the vendor SDK; stays null below Lollipop or when the factory throws,
     * and load then refuses MPD items that carry a license URL.
     */
    private WelmelixWVMSDK mWVMAgent = null;
    /**
     * Active Java downloaders, at most one per content as download checks; added in download and
     * dropped on completion, error or unload. Also used as a lock around downloader changes.
     */
    private ArrayList<WelmelixDownloader> mWelmelixDownloaderList = null;
    private BratetixContentDBHelper mDBHelper = null;
    /**
     * Folder name for Java downloads, set by both device setters; null until one of them runs with
     * a handle.
     */
    private String  mWelmelixPath = null;

    /**
     * Listeners told about Widevine session errors as an int code.
     */
    private Vector<DrmSessionManagerListener> mDrmSessionManagerListenerList = new Vector<DrmSessionManagerListener>();
    public interface DrmSessionManagerListener{
        void onError(int errorCode);
    }

    /**
     * Takes the Vector lock like the dispatch loop, so a listener added from another thread waits
     * until a running dispatch ends.
     */
    public void registerDrmSessionManagerListenerList(DrmSessionManagerListener listener){
        synchronized (mDrmSessionManagerListenerList) {
            mDrmSessionManagerListenerList.add(listener);
        }
    }

    public void removeDrmSessionManagerListenerList(DrmSessionManagerListener listener){
        synchronized (mDrmSessionManagerListenerList) {
            mDrmSessionManagerListenerList.remove(listener);
        }
    }

    /**
     * Sends vendor SDK log lines and stack traces to this class's debug log.
     */
    private WelmelixLoggingListener mWelmelixLoggingListener = new WelmelixLoggingListener() {
        @Override
        public void log(String message, String stackTrace) {
            Log.d(TAG, String.format("message '%s' stackTrace '%s'", message, stackTrace));
        }
    };

    /**
     * Receives Widevine session events from the agent; only errors reach outside listeners, and
     * the other events are just logged.
     */
    private WelmelixEventListener mWelmelixEventListener = new WelmelixEventListener() {
        @Override
        public void onDrmKeysLoaded(Map<String, String> licenseInfoMap) {
            // Builds one 'key : value' line per license entry, in map iteration order. A value
            // that parses as Long.MAX_VALUE is shown as 'Unlimited', and a value that is not a
            // number stays as text; for example a=9223372036854775807 and b=60 log as 'a :
            // Unlimited' and 'b : 60' on two lines.
            StringBuilder strLicenseInfo = new StringBuilder();
            Iterator<String> iterator = licenseInfoMap.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = licenseInfoMap.get(key);

                try {
                    long limitLongValue = Long.parseLong(value);
                    if (limitLongValue == Long.MAX_VALUE)
                        value = "Unlimited";

                } catch (Exception e) {
                }

                strLicenseInfo.append(key).append(" : ").append(value);
                if (iterator.hasNext())
                    strLicenseInfo.append("\n");
            }
            Log.d(TAG, "License Info : " + strLicenseInfo.toString());
        }

        @Override
        public void onDrmSessionManagerError(Exception exception) {
            int error = -1000;
            if(exception instanceof NetworkConnectedException){
                error = -4105;
                Log.e(TAG, "DRM --> NetworkConnectedException");
            } else if(exception instanceof WelmelixServerResponseException){
                WelmelixServerResponseException pex = (WelmelixServerResponseException)exception;
                error = pex.getErrorCode();
            } else if (exception instanceof KeysExpiredException) {
                error = -4085;
                Log.e(TAG, "DRM --> KeysExpiredException");
            } else if (exception instanceof DatabaseDecryptException) {
                error = -8603;
                Log.e(TAG, "DRM --> DatabaseDecryptException");
            } else if(exception instanceof DetectedDeviceTimeModifiedException) {
                error = -8664;
                Log.e(TAG, "DRM --> DetectedDeviceTimeModifiedException");
            }

            // Dispatch holds the Vector lock, so register and remove calls from other threads wait
            // until every listener has been told.
            synchronized (mDrmSessionManagerListenerList) {
                for(DrmSessionManagerListener listener: mDrmSessionManagerListenerList){
                    listener.onError(error);
                }
            }
        }

        @Override
        public void onDrmKeysRestored() {
            Log.d(TAG, "onDrmKeysRestored");
        }


        @Override
        public void onDrmKeysRemoved() {
            Log.d(TAG, "onDrmKeysRemoved");
        }
    };

    /**
     * Receives results from Java-side WelmelixDownloader instances. Completion and error drop the
     * matching downloader from the active list before storage listeners are told, while progress
     * only saves and forwards.
     */
    private WelmelixDownloader.Callback mWelmelixDownloaderCallback = new WelmelixDownloader.Callback() {
        @Override
        public void onComplete(BratetixContent bratetixContent) {
            Log.d(TAG, "onComplete");
            // The break after remove is required: going on with a for-each over an ArrayList after
            // removing from it throws ConcurrentModificationException.
            synchronized (mWelmelixDownloaderList) {
                for (WelmelixDownloader downloader : mWelmelixDownloaderList) {
                    if (downloader.same(bratetixContent)) {
                        if (bratetixContent.IsInvalidFileSize()) {
                            // The size was estimated from the MPD, so take the real size from disk
                            String downloadPath = String.format("%s/Android/data/%s/files/%s/%s",
                                    Environment.getExternalStorageDirectory().getAbsolutePath(),
                                    mContext.getPackageName(), mWelmelixPath,
                                    bratetixContent.getMediaContentKey());
                            // Example: if the folder holds 120 MB of segments, file, receiving and
                            // received size all become that byte count, so the three sizes agree.
                            long folderSize = Utils.getFolderSize(new File(downloadPath));
                            bratetixContent.setFileSize(folderSize);
                            bratetixContent.setReceivingSize(folderSize);
                            bratetixContent.setReceivedSize(folderSize);
                        }
                        mWelmelixDownloaderList.remove(downloader);
                        break;
                    }
                }
            }

            // The entry is saved before the license session is set up, so a DRM failure below
            // still leaves the finished download recorded; the exception is only printed.
            mDBHelper.set(bratetixContent);
            try {
                // Opens a Widevine session for the local copy with the content's license URL,
                // upload key and license token.
                mWVMAgent.createDrmSessionManagerByToken(C.WIDEVINE_UUID, bratetixContent.getLicenseUrl(),
                        Uri.parse(bratetixContent.getLocalMediaUrl()), "", bratetixContent.getUploadFileKey(),
                        bratetixContent.getLicenseToken(), false);
            } catch (WelmelixDrmException e) {
                e.printStackTrace();
            }

            // Listeners run on the thread that calls this callback, with the Vector locked.
            synchronized (mOnBratetixStorageListener) {
                for (OnBratetixStorageListener listener : mOnBratetixStorageListener) {
                    listener.onComplete(bratetixContent);
                }
            }
        }

        @Override
        public void onProgress(BratetixContent bratetixContent) {
            Log.d(TAG, "onProgress");
            try {
                // Each progress step is written to the database before listeners see it; an
                // exception from either step is printed and swallowed.
                mDBHelper.set(bratetixContent);
                synchronized (mOnBratetixStorageListener) {
                    for (OnBratetixStorageListener listener : mOnBratetixStorageListener) {
                        listener.onProgress(bratetixContent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(BratetixContent bratetixContent, int error) {
            Log.d(TAG, "onError");
            synchronized (mWelmelixDownloaderList) {
                for (WelmelixDownloader downloader : mWelmelixDownloaderList) {
                    if (downloader.same(bratetixContent)) {
                        mWelmelixDownloaderList.remove(downloader);
                        break;
                    }
                }
            }

            // The entry is marked failed and not downloading; unlike onComplete, nothing is
            // written to the database here.
            bratetixContent.setDownloadError(true);
            bratetixContent.setDownloading(false);
            synchronized (mOnBratetixStorageListener) {
                for (OnBratetixStorageListener listener : mOnBratetixStorageListener) {
                    listener.onError(bratetixContent, error);
                }
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates this object; native events and delayed completion notices run there.
     */
    private BratetixStorageHandler
    mHandler = null;

    /**
     * One worker thread, so DRM refresh jobs run one at a time in submission order.
     */
    private ExecutorService mExecutor;


    /**
     * Creates the listener Vectors and the handler first, sets up the Widevine agent on Lollipop
     * and later, then loads the native libraries and opens the content database. Because the
     * handler is made here, the calling thread needs a Looper, or the Handler constructor throws.
     * A missing native library makes loadLibrary throw UnsatisfiedLinkError out of the
     * constructor.
     */
    public BratetixStorage(Context _mContext) {
        mInstance = 0;
        mRefCount = 0;
        mBratetixPlayerLMSListener = new Vector<BratetixPlayerLMSListener>();
        mOnBratetixStorageListener = new Vector<OnBratetixStorageListener>();
        mBratetixPlayerDRMListener = new Vector<BratetixPlayerDRMListener>();
        mBratetixPlayerThumbnailListener = new Vector<BratetixPlayerThumbnailListener>();
        mBratetixPlayerCallbackListener = new Vector<BratetixPlayerCallbackListener>();
        mDeviceSettingListener = null;
        mHandler = new BratetixStorageHandler();

        mContext = _mContext;

        mDownloadContentList = new ArrayList<BratetixContent>();
        mWelmelixDownloaderList = new ArrayList<WelmelixDownloader>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Failures here are only printed: if the factory throws, mWVMAgent stays null; if
                // init throws, the agent is kept but not initialized.
                mWVMAgent = WelmelixWVMSDKFactory.getInstance(mContext);
                mWVMAgent.setWelmelixLoggingListener(mWelmelixLoggingListener);
                mWVMAgent.setWelmelixEventListener(mWelmelixEventListener);
                mWVMAgent.init(mContext, mHandler, "", "");

            } catch (WelmelixDrmException e) {
                e.printStackTrace();
            } catch (UnAuthorizedDeviceException e) {
                e.printStackTrace();
            }
        }

        // Fixed pool of one thread, so DRM refresh jobs queue rather than overlap.
        mExecutor = Executors.newFixedThreadPool(1);

        // The native methods below can be called only after these libraries load; on a later
        // instance each call is a no-op for a library already loaded.
        System.loadLibrary("c++_shared");
        System.loadLibrary("json");
        System.loadLibrary("sqlite3");
        System.loadLibrary("crypto");
        System.loadLibrary("ssl");
        System.loadLibrary("curl");
        System.loadLibrary("StorageMgr");
        System.loadLibrary("BratetixMedia_CacheManager");

        // Database of Java-side downloads, read when the list is refreshed and written by load,
        // the downloader callback, unload and remove.
        mDBHelper = BratetixContentDBHelper.getInstance(mContext);
    }

    /**
     * Returns the shared object, creating it on first use, and counts one more reference; each
     * call needs a matching releaseInstance. On later calls the context argument is not used.
     */
    public static synchronized BratetixStorage getInstance(Context context)
    {
        if(null == mStorageManager)
            mStorageManager = new BratetixStorage(context);

        mStorageManager.incRef();

        return mStorageManager;
    }

    /**
     * Drops one reference and tears the native side down when none remain.
     */
    public synchronized void releaseInstance()
    {
        decRef();
        if(0 == mRefCount)
        {
            finish();
        }
    }

    public long getNativeInstance()
    {
        return mInstance;
    }

    public String getVersion()
    {
        return native_getVersion(mInstance);
    }
    public String checkVersion()
    {
        return native_checkVersion();
    }

    /**
     * Creates the native handle on the first call only; later calls keep the handle and just set
     * the player user agent again. A native result of -1 or -2 is returned as the error and leaves
     * mInstance at 0, and any other value becomes the handle. Returns 0 on success. The userAgent
     * argument goes only to native_initialize.
     */
    public int initialize(String accessToken, String baseUrl, String userAgent)
    {
        Log.d(TAG, "initialize");
        if(0 == mInstance)
        {
            long nativeResult = native_initialize( mContext, accessToken, baseUrl, userAgent);
            if(nativeResult == -1
                    || nativeResult == -2)
            {
                return (int)nativeResult;
            }
            mInstance = nativeResult;
        }

        String versionName = "unknown";
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "unknown";
        }
        // Format is 'BratetixPlayer Android/<OS release> <package>/<app versionName> <build tag>';
        // for Android 12, package p and version 3.1 it starts 'BratetixPlayer Android/12 p/3.1'. A
        // missing package gives 'unknown' as the version.
        String playerUserAgent = String.format("BratetixPlayer Android/%s %s/%s %s", Build.VERSION.RELEASE, mContext.getPackageName(), versionName, "2021.06.14_r1");
        native_setUserAgent(mInstance, playerUserAgent);

        return 0;
    }

    public int checkLiveStream(String url)
    {
        return native_checkLiveStream(url);
    }

    /**
     * Frees the native handle if there is one and resets the singleton slot, the content list and
     * the reference count; errors are printed. The content database, the downloader list, the
     * listeners and mReady are left as they are.
     */
    public void finish()
    {
        Log.d(TAG, "finish");
        try{
            if (0 != mInstance) {
                native_finalize(mInstance);
            }
            mInstance = 0;
            mStorageManager = null;
            mDownloadContentList.clear();

            mRefCount	= 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isReady()
    {
        return mReady;
    }

    /**
     * Device setup on the calling thread. It needs initialize first, or it returns -1000 and
     * stores nothing. On a native result of 0 it loads the content list and marks the object
     * ready.
     */
    public int setDevice(String rootPath, String playerId, String playerIdMd5, boolean isTablet)
    {
        Log.d(TAG, "setDevice");
        int ret = -1000;

        if (0 != mInstance) {
            mStorageRootPath 	= rootPath;
            mPlayerId 		= playerId;
            mPlayerIdMd5 		= playerIdMd5;
            mIsTablet 			= isTablet;
            // Downloads made through the Java downloader live under this folder name. onComplete
            // and WelmelixDownloadTask both rely on it.
            mWelmelixPath = "no_bratetix";

            // Passes this object so native code can hand it back as the first argument of
            // postEventFromNative.
            ret = this.native_setDevice( this, mInstance, rootPath, playerId, playerIdMd5, isTablet);
            if (ret == 0) {
                refreshDownloadContentList();
                mReady = true;
            }
            // Reporting starts once the handle exists, whatever native_setDevice returned, under
            // <external root>/Android/data/<package>.
            String reportPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + mContext.getPackageName();
            native_startReport(mInstance, reportPath);
            Log.d(TAG, "startReporter " + reportPath);
        }

        return ret;
    }

    private Thread mDeviceSetterThread;

    /**
     * Stores the device values at once, even before initialize, then runs the setDevice steps on a
     * new thread. The listener's start, end and error callbacks all run on that thread, and the
     * error callback gets -1000 when no native handle exists.
     */
    public void setDeviceASync(String rootPath, String playerId, String playerIdMd5, boolean isTablet, OnBratetixStorageDeviceListener deviceSettingListener)
    {
        Log.d(TAG, "setDeviceASync");
        mStorageRootPath	= rootPath;
        mPlayerId			= playerId;
        mPlayerIdMd5		= playerIdMd5;
        mIsTablet			= isTablet;
        mDeviceSettingListener = deviceSettingListener;

        mDeviceSetterThread = new Thread( mDeviceSetter );
        mDeviceSetterThread.start();
    }

    /**
     * Reads the fields stored by setDeviceASync, which are set before the thread starts.
     */
    private Runnable mDeviceSetter = new Runnable(){
        public void run(){
            int ret = -1000;

            if( mDeviceSettingListener != null )
                mDeviceSettingListener.onDeviceSettingStart();

            if( 0 != mInstance )
            {
                mWelmelixPath = "no_bratetix";
                ret = native_setDevice( BratetixStorage.this, mInstance, mStorageRootPath, mPlayerId, mPlayerIdMd5, mIsTablet );
                if( ret == 0 )
                {
                    refreshDownloadContentList();
                    mReady = true;
                }

                String reportPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + mContext.getPackageName();
                native_startReport(mInstance, reportPath);
                Log.d(TAG, "startReporter " + reportPath);
            }

            // A non-zero native result, or -1000 when there was no handle, goes to
            // onDeviceSettingError; only 0 counts as success.
            if( mDeviceSettingListener != null )
            {
                if( ret == 0 )
                    mDeviceSettingListener.onDeviceSettingEnd();
                else
                    mDeviceSettingListener.onDeviceSettingError(ret);
            }
        }
    };

    public String getRootPath()
    {
        return mStorageRootPath;
    }

    /**
     * Returns a new list, so callers may change it freely, but its entries are the stored objects
     * themselves, and edits to them show in storage.
     */
    public ArrayList<BratetixContent> getDownloadContentList()
    {
        ArrayList<BratetixContent> list = new ArrayList<BratetixContent>();
        synchronized (mDownloadContentList) {
            list.addAll(mDownloadContentList);
        }
        return list;
    }

    /**
     * This fills bratetixContent from the entry with the same key and returns false if there is
     * none. Native content, type 1, is first refreshed from the library, and the refreshed values
     * are then written back into the stored entry.
     */
    public boolean getBratetixContent(BratetixContent bratetixContent, String mediaContentKey) throws IllegalStateException {
        // A key with no stored entry returns false before anything is written to bratetixContent.
        BratetixContent kc = findBratetixContent(mediaContentKey);

        if (null == kc)
        {
            return false;
        }

        // The loaded flag is set before copying. On the native branch, getBratetixContent does not
        // touch it.
        bratetixContent.setLoaded(kc.isLoaded());
        // For native entries the data flows from the library into bratetixContent and then back
        // into the stored entry; for Java-side entries the stored entry is simply copied out.
        if (kc.getContentType() == BratetixContent.ContentType.BRATETIX_CONTENT) {
            getBratetixContent(kc.getUriIndex(), bratetixContent);
            copyBratetixContent(bratetixContent, kc);
        } else {
            copyBratetixContent(kc, bratetixContent);
        }
        return true;
    }

    /**
     * Picks entries that need a license refresh and runs a DRMUpdater for them. With isAll every
     * entry is taken; otherwise an entry counts as expired when its expired flag is set, a play
     * count limit is used up, the expiry time has passed or a playtime limit is used up. A total
     * of 0 turns that limit off. The listener is also kept for SMCC_DRM_CALLBACK_REFRESH events.
     * With nothing selected, onDRMUpdateComplete runs at once on the calling thread.
     */
    public void updateDownloadDRMInfo(BratetixPlayerDRMUpdateListener l, boolean isAll) {
        mBratetixPlayerDRMUpdateListener = l;
        synchronized (mDownloadContentList) {
            ArrayList<BratetixContent> updatedContentList = new ArrayList<BratetixContent>();

            for (BratetixContent tempContent : mDownloadContentList) {
                // Example: total count 3 with 0 left is expired; an expiry of 1000 with now at
                // 2000 is expired; a total playtime of 0 skips the playtime test whatever is left.
                boolean isExpirated = false;
                // Whole seconds since the epoch, the unit the expiry date is compared in.
                long now = System.currentTimeMillis() / 1000;
                int count = tempContent.getTotalExpirationCount();
                if (count > 0) {
                    if (tempContent.getExpirationCount() <= 0) {
                        isExpirated = true;
                    }
                }

                if (tempContent.getExpirationDate() > 0) {
                    if (now > tempContent.getExpirationDate()) {
                        isExpirated = true;
                    }
                }

                long playtime = tempContent.getTotalExpirationPlaytime();
                if (playtime > 0) {
                    if (tempContent.getExpirationPlaytime() <= 0)
                        isExpirated = true;
                }
                if (isAll) {
                    updatedContentList.add(tempContent);
                } else if (tempContent.isContentExpirated() || isExpirated) {
                    updatedContentList.add(tempContent);
                }
            }
            // The job goes to the executor, so selection holds the list lock only briefly and the
            // refresh itself runs on the worker thread.
            if (updatedContentList.size() > 0) {
                DRMUpdater drmUpdater = new DRMUpdater(l, updatedContentList);
                mExecutor.execute(drmUpdater);
            } else {
                l.onDRMUpdateComplete();
            }
        }
    }

    /**
     * Works like the other overload, but selects the entries whose content key is in keylist; keys
     * with no stored entry are skipped, and if nothing matches, onDRMUpdateComplete is called at
     * once.
     */
    public void updateDownloadDRMInfo(BratetixPlayerDRMUpdateListener l, ArrayList<String> keylist) {
        mBratetixPlayerDRMUpdateListener = l;
        synchronized (mDownloadContentList) {
            ArrayList<BratetixContent> updatedContentList = new ArrayList<BratetixContent>();

            for (BratetixContent tempContent : mDownloadContentList) {
                if (keylist.contains(tempContent.getMediaContentKey())) {
                    updatedContentList.add(tempContent);
                }
            }

            if (updatedContentList.size() > 0) {
                DRMUpdater drmUpdater = new DRMUpdater(l, updatedContentList);
                mExecutor.execute(drmUpdater);
            } else {
                l.onDRMUpdateComplete();
            }

        }
    }

    /**
     * One refresh job for a fixed set of entries, run on mExecutor.
     */
    private class DRMUpdater implements Runnable {

        BratetixPlayerDRMUpdateListener mListener;
        ArrayList<BratetixContent> mExpiredContentList = new ArrayList<BratetixContent>();
        int mExpiredCount;

        /**
         * Copies the list, so later changes to the caller's list do not reach the job.
         */
        DRMUpdater (BratetixPlayerDRMUpdateListener listener, ArrayList<BratetixContent> list) {
            mListener = listener;
            mExpiredContentList.addAll(list);
            mExpiredCount = mExpiredContentList.size();
        }

        /**
         * Sends all keys to native code in one Parcel, then re-reads each entry under the list
         * lock and reports completion. If anything throws, the listener has had onDRMUpdateStart
         * but gets no completion. The job list is cleared and set to null at the end, so an
         * instance cannot run twice.
         */
        @Override
        public void run() {
            mListener.onDRMUpdateStart();

            Parcel reply = Parcel.obtain();
            try {
                // Parcel layout: the key count as an int, then each content key as a string,
                // rewound to 0 before native code reads it. Example: two entries give 2, key A,
                // key B.
                reply.writeInt(mExpiredContentList.size());
                for (BratetixContent tempBratetixContent : mExpiredContentList) {
                    reply.writeString(tempBratetixContent.getMediaContentKey());
                }
                reply.setDataPosition(0);
                native_refreshDrm(mInstance, reply);

                synchronized (mDownloadContentList) {
                    for (BratetixContent tempContent : mExpiredContentList) {
                        // The job list holds the stored entries themselves, so for native entries
                        // this lookup refreshes each one in place from the library.
                        getBratetixContent(tempContent,tempContent.getMediaContentKey());
                    }
                }
                mListener.onDRMUpdateComplete();

            } catch (Exception e) {
                e.printStackTrace();
            }  finally {
                // Runs on success and failure alike, so the Parcel always goes back to the pool.
                reply.recycle();
            }

            mExpiredContentList.clear();
            mExpiredContentList = null;
            mExpiredCount = 0;
        }

    }

    /**
     * Java-side streaming cache, <external root>/Android/data/<package>/files/no_bratetix/stream;
     * clearCache deletes it.
     */
    protected String getNoBratetixStreamPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                + mContext.getPackageName() + "/files/no_bratetix/stream";
    }

    /**
     * Root for Java-side side files; load gives each new DASH item a subfolder named by the MD5 of
     * its content key.
     */
    protected String getNoBratetixDownloadPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                + mContext.getPackageName() + "/files/no_bratetix/download";
    }

    /**
     * Copies metadata, sizes, download state and license limits from src to dst, field by field.
     * Fields not set here, such as the downloading flag, the vr flag and the service-provider
     * message, keep dst's values. A new BratetixContent field needs a line here if it should
     * survive copies.
     */
    private void copyBratetixContent(BratetixContent src, BratetixContent dst) {
        dst.setContentType(src.getContentType());
        dst.setCompany(src.getCompany());
        dst.setCourse(src.getCourse());
        dst.setSubCourse(src.getSubCourse());
        dst.setTeacher(src.getTeachar());
        dst.setMediaContentKey(src.getMediaContentKey());
        dst.setMediaContentKeyMD5(src.getMediaContentKeyMD5());
        dst.setUploadFileKey(src.getUploadFileKey());
        dst.setScreenShotPath(src.getScreenShotPath());
        dst.setThumbnailPath(src.getThumbnailPath());
        dst.setSynopsis(src.getSynopsis());
        dst.setDetailInfoUrl(src.getDetailInfoUrl());
        dst.setUriIndex(src.getUriIndex());
        dst.setPlaytime(src.getPlaytime());
        dst.setStartAt(src.getStartAt());
        dst.setDuration(src.getDuration());
        dst.setReceivedSize(src.getReceivedSize());
        dst.setReceivingSize(src.getReceivingSize());
        dst.setFileSize(src.getFileSize());
        dst.setMediaUrl(src.getMediaUrl());
        dst.setLocalMediaUrl(src.getLocalMediaUrl());
        dst.setDownloadError(src.getDownloadError());
        dst.setDownloadPercent(src.getDownloadPercent());
        dst.setDownloadCompleted(src.isCompleted());
        dst.setLoaded(src.isLoaded());
        dst.setExpirationDate(src.getExpirationDate());
        dst.setTotalExpirationCount(src.getTotalExpirationCount());
        dst.setExpirationCount(src.getExpirationCount());
        dst.setTotalExpirationPlaytime(src.getTotalExpirationPlaytime());
        dst.setExpirationPlaytime(src.getExpirationPlaytime());
        dst.setExpirationRefreshPopup(src.getExpirationRefreshPopup());
        dst.setContentExpired(src.isContentExpirated());
        dst.setVideoWidth(src.getVideoWidth());
        dst.setVideoHeight(src.getVideoHeight());
        dst.setBitrate(src.getBitrate());
        dst.setAudioFile(src.isAudioFile());
        dst.setIntro(src.isIntro());
        dst.setLive(src.isLive());
        dst.setHasWaterMark(src.getHasWaterMark());
    }

    /**
     * Fetches one native entry by index and overwrites bratetixContent with it, marking it as
     * native content. The request is INVOKE_ID_GET_CONTENT_INFO followed by the index. A failing
     * invoke throws inside the try and is only printed, leaving bratetixContent unchanged.
     */
    private void getBratetixContent(int uriIndex, BratetixContent bratetixContent) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInt(INVOKE_ID_GET_CONTENT_INFO);
            request.writeInt(uriIndex);

            invoke(this, request, reply);

            // A first int of 1 means the content was found. Otherwise nothing is read, and
            // bratetixContent keeps its old values.
            boolean result = reply.readInt() == 1 ? true : false;

            if (result) {
                // The reads must follow the exact order native code writes: eleven byte-array
                // strings, four ints, received and file size as longs, then ints for percent,
                // completion, five license limits, two flags, width, height, bitrate and five more
                // flags. One read out of place shifts every later value. Strings use the platform
                // default charset.
                String company = new String(reply.createByteArray());
                String course = new String(reply.createByteArray());
                String subCource = new String(reply.createByteArray());
                String teacher = new String(reply.createByteArray());
                String thumbnailPath = new String(reply.createByteArray());
                String screenShotPath = new String(reply.createByteArray());
                String mediaContentKeyMD5 = new String(reply.createByteArray());
                String mediaContentKey = new String(reply.createByteArray());
                String uploadFileKey = new String(reply.createByteArray());
                String synopsis = new String(reply.createByteArray());
                String detailInfoUrl = new String(reply.createByteArray());
                int index = reply.readInt();
                int playtime = reply.readInt();
                int start_at = reply.readInt();
                int duration = reply.readInt();
                long receivedSize = reply.readLong();
                long fileSize = reply.readLong();
                int downloadPercent = reply.readInt();
                boolean completed = reply.readInt() == 1 ? true : false;

                int expirationDate = reply.readInt();
                int totalExpirationCount = reply.readInt();
                int expirationCount = reply.readInt();
                int totalExpirationPlaytime = reply.readInt();
                int expirationPlaytime = reply.readInt();
                boolean expirationRefreshPopup = reply.readInt() == 1 ? true : false;
                boolean contentExpired = reply.readInt() == 1 ? true : false;

                int videoWidth = reply.readInt();
                int videoHeight = reply.readInt();
                int bitrate = reply.readInt();
                boolean audioFile = reply.readInt() ==1 ? true : false;
                boolean intro = reply.readInt() ==1 ? true : false;
                boolean live = reply.readInt() ==1 ? true : false;
                boolean vr = reply.readInt() ==1 ? true : false;
                boolean hasWaterMark = reply.readInt() ==1 ? true : false;

                bratetixContent.setContentType(BratetixContent.ContentType.BRATETIX_CONTENT);
                bratetixContent.setCompany(company);
                bratetixContent.setCourse(course);
                bratetixContent.setSubCourse(subCource);
                bratetixContent.setTeacher(teacher);
                bratetixContent.setMediaContentKey(mediaContentKey);
                bratetixContent.setMediaContentKeyMD5(mediaContentKeyMD5);
                bratetixContent.setUploadFileKey(uploadFileKey);
                bratetixContent.setScreenShotPath(screenShotPath);
                bratetixContent.setThumbnailPath(thumbnailPath);
                bratetixContent.setSynopsis(synopsis);
                bratetixContent.setDetailInfoUrl(detailInfoUrl);
                bratetixContent.setUriIndex(index);
                bratetixContent.setPlaytime(playtime);
                bratetixContent.setStartAt(start_at);
                bratetixContent.setDuration(duration);

                // The receiving size is reset to the received size, replacing any higher value a
                // progress event set.
                bratetixContent.setReceivedSize(receivedSize);
                bratetixContent.setReceivingSize(receivedSize);
                bratetixContent.setFileSize(fileSize);

                bratetixContent.setDownloadPercent(downloadPercent);
                bratetixContent.setDownloadCompleted(completed);
                bratetixContent.setExpirationDate(expirationDate);
                bratetixContent.setTotalExpirationCount(totalExpirationCount);
                bratetixContent.setExpirationCount(expirationCount);
                bratetixContent.setTotalExpirationPlaytime(totalExpirationPlaytime);
                bratetixContent.setExpirationPlaytime(expirationPlaytime);
                bratetixContent.setExpirationRefreshPopup(expirationRefreshPopup);
                bratetixContent.setContentExpired(contentExpired);
                bratetixContent.setVideoWidth(videoWidth);
                bratetixContent.setVideoHeight(videoHeight);
                bratetixContent.setBitrate(bitrate);
                bratetixContent.setAudioFile(audioFile);
                bratetixContent.setIntro(intro);
                bratetixContent.setLive(live);
                bratetixContent.setVr(vr);
                bratetixContent.setHasWaterMark(hasWaterMark);
            } else {
                Log.e(TAG, String.format("getBratetixContent of Index %d is Fail.", uriIndex));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    /**
     * Logs most fields of one entry for debugging.
     */
    private void dump(BratetixContent con) {
        Log.d(TAG, "company:" + con.getCompany());
        Log.d(TAG, "course:" + con.getCourse());
        Log.d(TAG, "subcourse:" + con.getSubCourse());
        Log.d(TAG, "teacher:" + con.getTeachar());
        Log.d(TAG, "thumbnailpath:" + con.getThumbnailPath());
        Log.d(TAG, "screenshotpath:" + con.getScreenShotPath());
        Log.d(TAG, "uriIndex:" + con.getUriIndex());
        Log.d(TAG, "mediaContentKey:" + con.getMediaContentKey());
        Log.d(TAG, "mediaContentKeyMD5:" + con.getMediaContentKeyMD5());
        Log.d(TAG, "synopsis:" + con.getSynopsis());
        Log.d(TAG, "detailInfoUrl:" + con.getDetailInfoUrl());
        Log.d(TAG, "playtime:" + con.getPlaytime());


        Log.d(TAG, "lReceiveSize:" + con.getReceivedSize());
        Log.d(TAG, "lFileSize:" + con.getFileSize());
        Log.d(TAG, "percent:" + con.getDownloadPercent());
        Log.d(TAG, "complete:" + con.isCompleted());
        Log.d(TAG, "expirationDate:" + con.getExpirationDate());
        Log.d(TAG, "totalExpirationCount:" + con.getTotalExpirationCount());
        Log.d(TAG, "expirationCount:" + con.getExpirationCount());
        Log.d(TAG, "totalExpirationPlaytime:" + con.getTotalExpirationPlaytime());
        Log.d(TAG, "expirationPlaytime:" + con.getExpirationPlaytime());
        Log.d(TAG, "bExpirationRefreshPopup:" + con.getExpirationRefreshPopup());
        Log.d(TAG, "bContentExpired:" + con.isContentExpirated());

        Log.d(TAG, "videoWidth:" + con.getVideoWidth());
        Log.d(TAG, "videoHeight:" + con.getVideoHeight());
        Log.d(TAG, "bIntro:" + con.isIntro());
        Log.d(TAG, "bLive:" + con.isLive());
        Log.d(TAG, "bWatermark:" + con.getHasWaterMark());
    }

    /**
     * Linear search that returns the stored entry itself, not a copy, for the first matching key,
     * or null when none matches.
     */
    private BratetixContent findBratetixContent(String mediaContentKey) {
        synchronized (mDownloadContentList) {
            for (BratetixContent con : mDownloadContentList) {
                if (con.getMediaContentKey().equals(mediaContentKey)) {
                    Log.d(TAG, String.format("findBratetixContent %s -> %s", mediaContentKey, con.toString()));
                    return con;
                }
            }
        }
        return null;
    }

    /**
     * Merges two sources into the list without duplicating keys: first the database rows of
     * Java-side downloads, then the native library's list. Database entries go in first, so they
     * win when both sources hold a key. Existing entries are never replaced or removed here. A
     * failing native invoke is printed and keeps what the database step added.
     */
    private void refreshDownloadContentList() {
        synchronized (mWelmelixDownloaderList) {
            ArrayList<BratetixContent> list = mDBHelper.list();
            for (BratetixContent con : list) {
                if (null == findBratetixContent(con.getMediaContentKey())) {
                    synchronized (mDownloadContentList) {
                        mDownloadContentList.add(con);
                        Log.d(TAG, "-------- refresh WelmelixDownloaderList --------");
                        Log.d(TAG, con.toString());
                        Log.d(TAG, "++++++++ refresh WelmelixDownloaderList ++++++++");
                    }
                }
            }
        }

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            request.writeInt(INVOKE_ID_GET_CONTENT_LIST_INFO);

            invoke(this, request, reply);

            // The reply is a typed list built through BratetixContent's Parcel constructor; invoke
            // has already rewound it.
            ArrayList<BratetixContent>	contentList = reply.createTypedArrayList(BratetixContent.CREATOR);

            for (BratetixContent bratetixContent : contentList) {
                if (null == findBratetixContent(bratetixContent.getMediaContentKey())) {
                    synchronized (mDownloadContentList) {
                        mDownloadContentList.add(bratetixContent);
                        Log.d(TAG, "-------- refreshDownloadContentList --------");
                        Log.d(TAG, bratetixContent.toString());
                        Log.d(TAG, "++++++++ refreshDownloadContentList ++++++++");
                    }
                }
            }

            contentList.clear();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    /**
     * Rewinds the request so native code reads it from the start, and the reply so callers read
     * the answer from the start. Any non-zero code, including -8613 when no handle exists, becomes
     * a RuntimeException, which each caller in this class catches.
     */
    private static void invoke(BratetixStorage bratetixStorage, Parcel request, Parcel reply) {

        request.setDataPosition(0);

        int result = bratetixStorage.invoke(request, reply);

        reply.setDataPosition(0);

        if (result != 0) {
            throw new RuntimeException("failure code: " + result);
        }

    }

    /**
     * Not synchronized itself; only the synchronized getInstance calls it.
     */
    private void incRef()
    {
        mRefCount++;
    }

    /**
     * Only the synchronized releaseInstance calls it.
     */
    private void decRef()
    {
        mRefCount--;
    }

    /**
     * Returns the new native handle, or -1 or -2 on failure, as initialize checks.
     */
    private native long native_initialize(Object _this, String accessToken, String baseUrl, String userAgent);
    private native void native_finalize(long instance);

    /**
     * This is called from native code. The first argument is the BratetixStorage passed to
     * native_setDevice. Parcel-carrying events pass obj through, and every other event wraps arg2
     * in a Long in msg.obj.
     */
    private static void postEventFromNative(Object thisStorageManager,
                                            int what, int arg1, long arg2, Object obj)
    {
        // For the download codes 0 to 2, arg1 is the content index and arg2 a byte count or error
        // code. Messages are queued, so listeners run on the handler's thread, not on the native
        // caller's.
        Log.d(TAG, String.format("postEventFromNative %d %d %d ", what, arg1, arg2));
        BratetixStorage bratetixStorage = (BratetixStorage) thisStorageManager;

        if (bratetixStorage == null) {
            Log.e(TAG, "StorageManager null");
            return;
        }

        // Without a handler the event is dropped and only logged.
        if (bratetixStorage.mHandler != null) {

            Message msg = null;

            switch (what) {
                case SMCC_DRM_CALLBACK_KIND:
                case SMCC_DRM_CALLBACK_INFO:
                case SMCC_DRM_CALLBACK_REFRESH:
                case SMCC_CACHE_THUMBNAIL:
                case SMCC_PLAY_CALLBACK_KIND:
                case SMCC_LMS_CALLBACK_INFO:
                    // Parcel events keep arg1 and pass the Parcel itself, which the handler later
                    // rewinds and reads.
                    msg = bratetixStorage.mHandler.obtainMessage(what, arg1, 0, obj);
                    break;

                default:
                    msg = bratetixStorage.mHandler.obtainMessage(what, arg1, 0, new Long(arg2));
                    break;
            }

            bratetixStorage.mHandler.sendMessage(msg);
        } else {
            Log.e(TAG, "Handler is NULL");
        }
    }

    /**
     * Turns queued native events into listener calls on the Looper of the constructing thread. The
     * first switch only picks a label for log lines; the second does the work.
     */
    private class BratetixStorageHandler extends Handler implements Serializable{

        @Override
        public void handleMessage(Message msg) {

            String messageTarget = "UnKnown";
            switch (msg.what){
                case SMCC_ERROR:
                    messageTarget = "DownloadError";
                    break;
                case SMCC_PROGRESS:
                    messageTarget = "DownloadProgress";
                    break;
                case SMCC_COMPLETE:
                    messageTarget = "DownloadComplete";
                    break;
                case SMCC_CACHE_THUMBNAIL:
                    messageTarget = "ThumbnailCached";
                    break;
                case SMCC_DRM_CALLBACK_KIND:
                    messageTarget = "DrmCallbackKind";
                    break;
                case  SMCC_DRM_CALLBACK_INFO:
                    messageTarget = "DrmCallbackInfo";
                    break;
                case SMCC_DRM_CALLBACK_REFRESH:
                    messageTarget = "CallbackRefresh";
                    break;
                case SMCC_PLAY_CALLBACK_KIND:
                    messageTarget = "PlayCallbackKind";
                    break;
                case SMCC_LMS_CALLBACK_INFO:
                    messageTarget = "LmsCallbackInfo";
                    break;
            }

            switch (msg.what) {
                case SMCC_PROGRESS:
                case SMCC_ERROR:
                case SMCC_COMPLETE:
                    // Download events look up the entry by index and take only native entries.
                    // Java-side entries get their index from the list size, so one can share a
                    // number with a native entry.
                    if( mOnBratetixStorageListener != null ){

                        BratetixContent targetContent = null;
                        synchronized (mDownloadContentList) {
                            for( BratetixContent tempContent : mDownloadContentList ){
                                if( tempContent.getUriIndex() == msg.arg1 )
                                {
                                    if( tempContent.getContentType() == BratetixContent.ContentType.BRATETIX_CONTENT )
                                    {
                                        targetContent = tempContent;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                            }
                        }

                        if( targetContent != null ){
                            switch (msg.what) {

                                case SMCC_ERROR:
                                    // The error code is the Long built in postEventFromNative; the
                                    // entry is refreshed from native storage before listeners see
                                    // it.
                                    targetContent.setDownloadError(true);
                                    targetContent.setDownloading(false);
                                    synchronized (mDownloadContentList) {
                                        getBratetixContent(targetContent.getUriIndex(), targetContent);
                                    }
                                    synchronized (mOnBratetixStorageListener) {
                                        for (OnBratetixStorageListener listener : mOnBratetixStorageListener) {
                                            listener.onError(targetContent, (int) ((Long) msg.obj).longValue());
                                        }
                                    }
                                    break;
                                case SMCC_COMPLETE:
                                    // Clears the downloading flag, reloads sizes and state from
                                    // native storage, then tells every storage listener.
                                    targetContent.setDownloading(false);

                                    synchronized (mDownloadContentList) {
                                        getBratetixContent(targetContent.getUriIndex(), targetContent);
                                    }

                                    synchronized (mOnBratetixStorageListener) {
                                        for (OnBratetixStorageListener listener : mOnBratetixStorageListener) {
                                            listener.onComplete(targetContent);
                                        }
                                    }
                                    break;
                                case SMCC_PROGRESS:
                                    // Progress counts only while download() has set the
                                    // downloading flag; the Long is the byte count so far and
                                    // becomes the receiving size. Events for an entry not
                                    // downloading are logged and dropped.
                                    if (targetContent.isDownloading() && msg.obj != null) {

                                        targetContent.setReceivingSize(((Long) msg.obj).longValue());

                                        synchronized (mOnBratetixStorageListener) {
                                            for (OnBratetixStorageListener listener : mOnBratetixStorageListener) {
                                                listener.onProgress(targetContent);
                                            }
                                        }

                                    }
                                    else{
                                        if (!targetContent.isDownloading()) {
                                            Log.w(TAG, "Content Not Downlaoding");

                                        }
                                        if (msg.obj == null) {
                                            Log.w(TAG, "Progess Value is null.");
                                        }
                                    }
                                    break;
                            }
                        } else {
                            // Reached when the entry left the list before the event arrived; the
                            // event is dropped.
                            Log.e(TAG, String.format("[%s] Can not find content from the list.\nIt may be the content is deleted.", messageTarget));
                        }
                    }
                    break;

                case SMCC_CACHE_THUMBNAIL:
                    if( mBratetixPlayerThumbnailListener != null )
                    {
                        // Parcel layout: content index, fragment index, then the file key as a
                        // byte array. If reading fails, listeners still get -1, -1 and an empty
                        // key.
                        if( msg.obj != null && msg.obj instanceof Parcel ){

                            int uriIndex		= -1;
                            int fragmentIndex 	= -1;
                            String retFileKey 	= "";
                            Parcel retVal = (Parcel)msg.obj;
                            retVal.setDataPosition(0);
                            try{
                                uriIndex	= retVal.readInt();
                                fragmentIndex = retVal.readInt();
                                retFileKey	= new String(retVal.createByteArray());
                            }
                            catch(Exception e){

                            }
                            synchronized (mBratetixPlayerThumbnailListener) {
                                for (BratetixPlayerThumbnailListener listener : mBratetixPlayerThumbnailListener) {
                                    listener.onCached(uriIndex, fragmentIndex, retFileKey);
                                }
                            }
                        }
                    }

                    break;

                case SMCC_DRM_CALLBACK_KIND:
                case SMCC_DRM_CALLBACK_INFO:
                    if( mBratetixPlayerDRMListener != null )
                    {
                        if( msg.obj != null && msg.obj instanceof Parcel ){

                            Parcel retVal = (Parcel)msg.obj;
                            retVal.setDataPosition(0);

                            int nProgressDRMType = 0;
                            String service_account 	= "";
                            String key_data 		= "";
                            String custom_data 		= "";
                            String drm_type 		= "";
                            int expire_time 		= 0;
                            String service_provider_message = "";

                            // Kind events carry a type int, then account, key data, DRM type and
                            // custom data as byte arrays, then an expiry int; listeners receive
                            // only key data and custom data.
                            switch (msg.what) {
                                case SMCC_DRM_CALLBACK_KIND:
                                    nProgressDRMType	= retVal.readInt();
                                    service_account 	= new String(retVal.createByteArray());
                                    key_data 			= new String(retVal.createByteArray());
                                    drm_type 			= new String(retVal.createByteArray());
                                    custom_data 		= new String(retVal.createByteArray());
                                    expire_time			= retVal.readInt();

                                    Log.d(TAG, String.format("onDRM req '%s' res '%s' time %d", key_data, custom_data, expire_time));
                                    synchronized (mBratetixPlayerDRMListener) {
                                        for (BratetixPlayerDRMListener listener : mBratetixPlayerDRMListener) {
                                            listener.onDRM(key_data, custom_data);
                                        }
                                    }
                                    break;

                                case SMCC_DRM_CALLBACK_INFO:
                                    // Info events carry the index, a result code and a message. A
                                    // result of 0 removes the entry from the list and hands
                                    // listeners a detached copy; any other result hands them the
                                    // stored entry. The break after remove keeps the for-each from
                                    // failing on the changed list.
                                    int uriIndex	= retVal.readInt();
                                    int nResult 	= retVal.readInt();
                                    service_provider_message = new String(retVal.createByteArray());

                                    BratetixContent targetContent = null;
                                    synchronized (mDownloadContentList) {
                                        for (BratetixContent tempContent : mDownloadContentList) {
                                            Log.d(TAG, String.format("DRM Callback Parcel index %d index %d mck %s", uriIndex, tempContent.getUriIndex(), tempContent.getMediaContentKey()));
                                            if (tempContent.getUriIndex() == uriIndex
                                                    && tempContent.getContentType() == BratetixContent.ContentType.BRATETIX_CONTENT) {
                                                if (nResult == 0) {
                                                    targetContent = new BratetixContent();
                                                    copyBratetixContent(tempContent,targetContent);
                                                    mDownloadContentList.remove(tempContent);
                                                } else {
                                                    targetContent = tempContent;
                                                }
                                                break;
                                            }
                                        }
                                    }

                                    if (targetContent != null) {
                                        targetContent.setServiceProviderMessage(service_provider_message);
                                        synchronized (mBratetixPlayerDRMListener) {
                                            for (BratetixPlayerDRMListener listener : mBratetixPlayerDRMListener) {
                                                listener.onDRMInfo(targetContent, nResult);
                                            }
                                        }
                                    } else {
                                        Log.e(TAG, String.format("[%s] Can not find content from the list.\nIt may be the content is deleted.", messageTarget));
                                    }
                                    break;
                            }
                        }
                    }
                    break;

                case SMCC_DRM_CALLBACK_REFRESH:
                    // Refresh events use the kind-event layout and go only to the listener last
                    // passed to updateDownloadDRMInfo.
                    if (mBratetixPlayerDRMUpdateListener != null ) {
                        if( msg.obj != null && msg.obj instanceof Parcel ) {
                            Parcel retVal = (Parcel)msg.obj;
                            retVal.setDataPosition(0);

                            int nProgressDRMRefreshType = 0;
                            String service_account 	= "";
                            String key_data 		= "";
                            String custom_data 		= "";
                            String drm_type 		= "";
                            int expire_time 		= 0;

                            nProgressDRMRefreshType	= retVal.readInt();
                            service_account 		= new String(retVal.createByteArray());
                            key_data 				= new String(retVal.createByteArray());
                            drm_type 				= new String(retVal.createByteArray());
                            custom_data 			= new String(retVal.createByteArray());
                            expire_time				= retVal.readInt();
                            Log.d(TAG, String.format("onDRMUpdateProcess req '%s'", key_data));
                            Log.d(TAG, String.format("onDRMUpdateProcess res '%s'", custom_data));
                            Log.d(TAG, String.format("onDRMUpdateProcess time %d", expire_time));
                            mBratetixPlayerDRMUpdateListener.onDRMUpdateProcess(key_data, custom_data);
                        }
                    }
                    break;

                case SMCC_PLAY_CALLBACK_KIND:
                    if (mBratetixPlayerCallbackListener != null) {
                        if (msg.obj != null && msg.obj instanceof Parcel) {
                            Parcel retVal = (Parcel) msg.obj;
                            retVal.setDataPosition(0);

                            int nProgressPlayCallbackType = 0;
                            String service_account = "";
                            String key_data = "";
                            String custom_data = "";
                            String drm_type = "";
                            int expire_time = 0;

                            // Same layout as DRM kind events; listeners receive key data and
                            // custom data.
                            nProgressPlayCallbackType = retVal.readInt();
                            service_account = new String(retVal.createByteArray());
                            key_data = new String(retVal.createByteArray());
                            drm_type = new String(retVal.createByteArray());
                            custom_data = new String(retVal.createByteArray());
                            expire_time = retVal.readInt();

                            Log.d(TAG, String.format("onPlayCallback req '%s' res '%s' time %d", key_data, custom_data, expire_time));
                            synchronized (mBratetixPlayerCallbackListener) {
                                for (BratetixPlayerCallbackListener listener : mBratetixPlayerCallbackListener) {
                                    listener.onCallbackMessage(key_data, custom_data);
                                }
                            }
                        }
                    }
                    else{
                        Log.w(TAG, "PlayCallbackListener null");
                    }
                    break;

                case SMCC_LMS_CALLBACK_INFO:
                    if( mBratetixPlayerLMSListener != null )
                    {
                        if( msg.obj != null && msg.obj instanceof Parcel ){
                            Parcel retVal = (Parcel)msg.obj;
                            retVal.setDataPosition(0);

                            // LMS events carry two byte-array strings, the request and then the
                            // response.
                            String request 	= new String(retVal.createByteArray());
                            String response = new String(retVal.createByteArray());

                            synchronized (mBratetixPlayerLMSListener) {
                                for (BratetixPlayerLMSListener listener : mBratetixPlayerLMSListener) {
                                    listener.onLMS(request, response);
                                }
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Raw channel to native code: -8613 when no handle exists, otherwise the native status. The
     * callers in this class go through the static invoke, which rewinds both Parcels and throws on
     * non-zero.
     */
    public int invoke(Parcel request, Parcel reply)
    {
        if (0 != mInstance) {
            return native_invoke(mInstance, request, reply);
        }
        return -8613;
    }

    /**
     * Size reported by native code for TYPE_CACHE, TYPE_DOWNLOAD or TYPE_ALL; 0 before initialize.
     */
    public long getUsedSize(int storgeType)
    {
        if (0 != mInstance)
        {
            return native_getUsedSize(mInstance, storgeType);
        }
        return 0;
    }
    /**
     * The Java-side stream folder is deleted even before initialize, but the native cache is
     * cleared only once a handle exists.
     */
    public void clearCache()
    {
        Utils.deleteDirectory(getNoBratetixStreamPath());

        if (0 != mInstance)
        {
            native_clearCache(mInstance);
        }
    }

    /**
     * Returns an empty string before initialize.
     */
    protected String decript(String str)
    {
        if (0 != mInstance)
        {
            return native_decrypt(mInstance, str);
        }
        return "";
    }

    /**
     * Fetches url into the file at path through native code; 0 means success, as load checks, and
     * -1000 means there is no handle.
     */
    protected int downloadFile(String url, String path) {
        if (0 != mInstance) {
            return native_downloadFile(mInstance, url, path);
        }

        return -1000;
    }

    /**
     * A thumbnail is fetched like any other side file.
     */
    protected int downloadThumbnail(String url, String path) {
        return downloadFile(url, path);
    }

    /**
     * Sends an error report: a GET of url, which carries the report in its query (the content
     * provider key request among it). The answer is not read. Nothing is sent before initialize.
     */
    protected int sendCallback(String request, String url) {
        if (0 == mInstance) {
            return -8613;
        }
        HttpURLConnection connection = null;
        try {
            // Connect and read timeouts are 10 seconds each. A 200 answer gives 0, any other
            // status s gives s - 8000, so 404 gives -7596, and an exception gives -8000. The
            // request argument appears only in the log.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            Log.d(TAG, String.format("sendCallback %s -> %d", request, code));
            return code == 200 ? 0 : code - 8000;
        } catch (Exception e) {
            e.printStackTrace();
            return -8000;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns the native metadata JSON for a media URI; unlike load, it does not check the handle
     * first.
     */
    protected String getMediaInfoJson(Uri mediaUri) {
        return native_getMediaInfoJson(mInstance, mediaUri.toString());
    }

    /**
     * This returns 0 on success and fills bratetixContent. MPD items are registered on the Java side
     * and never passed to the native library. Negative values are error codes, and -8613 means the
     * object was not initialized.
     */
    public int load(String uri, String path, BratetixContent bratetixContent) {
        if (0 != mInstance) {
            // A null answer gives -8802 before any parsing.
            String metaInfo = native_getMediaInfoJson(mInstance, uri);
            if (metaInfo == null) {
                return -8802;
            }

            String mediaUrl = "";
            // native_load receives the unmodified metadata behind this prefix, not the JSON
            // rewritten below.
            String metaInfoJson = "media_info_d://" + metaInfo;
            try {
                // Only the first item is used. An error reply is logged and then still goes to
                // native_load, whose result is returned.
                JSONObject root = new JSONObject(metaInfo);
                boolean error = root.getBoolean("error");
                if (error == false) {
                    JSONObject rootResult = root.getJSONObject("result");
                    JSONArray rootItems = rootResult.getJSONArray("items");
                    JSONObject rootItemsElement = rootItems.getJSONObject(0);
                    JSONObject rootItemsElementFile = rootItemsElement.getJSONObject("file");
                    mediaUrl = rootItemsElementFile.getString("media_url");

                    // The last path segment picks the branch: a name containing '.mpd' goes the
                    // Java way, any other name to native_load.
                    String ext = mediaUrl.substring(mediaUrl.lastIndexOf("/") + 1);
                    if (ext.contains(".mpd")) {
                        String licenseUrl = "";
                        try {
                            JSONObject rootItemsElementDrm = rootItemsElement.getJSONObject("drm");
                            licenseUrl = rootItemsElementDrm.getString("license_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // An item with a license URL needs the Widevine agent; without it the load
                        // fails with -1015.
                        if (licenseUrl != null && licenseUrl.length() > 0) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                                    mWVMAgent == null) {
                                return -1015;
                            }
                        }
                        JSONObject rootItemsElementAttr = rootItemsElement.getJSONObject("attr");
                        String mediaContentKey = rootItemsElementAttr.getString("media_content_key");

                        // An entry with this key is reused as it is; only a new key gets a folder,
                        // side files and a database row.
                        BratetixContent tempContent = findBratetixContent(mediaContentKey);

                        synchronized (mDownloadContentList) {
                            if (null == tempContent) {
                                boolean wasProcessed = false;
                                // The folder is the download root plus the MD5 of the content key.
                                String directoryPath = getNoBratetixDownloadPath() + "/" + Utils.makeMD5(rootItemsElementAttr.getString("media_content_key"));

                                if (Utils.makeDirectory(directoryPath)) {
                                    if (rootItemsElementFile.has("poster_url")) {
                                        try {
                                            String url = rootItemsElementFile.getString("poster_url");
                                            if( url.startsWith("http://") || url.startsWith("https://"))
                                            {
                                                int ret = -1;
                                                String filePath = directoryPath + url.substring(url.lastIndexOf('/'));

                                                if ((ret = downloadFile(url, filePath)) == 0) {
                                                    rootItemsElementFile.put("poster_url", filePath);
                                                    wasProcessed = true;
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if( rootItemsElementFile.has("thumbnail_url") )
                                    {
                                        try{
                                            JSONObject rootItemsElementFileThumbnailObject =
                                                    rootItemsElementFile.getJSONObject("thumbnail_url");

                                            // Only the 'big' thumbnail is fetched.
                                            String url = rootItemsElementFileThumbnailObject.getString("big");
                                            if( url.startsWith("http://") || url.startsWith("https://") )
                                            {
                                                int ret = -1;
                                                String filePath = directoryPath + url.substring(url.lastIndexOf('/'));
                                                if( (ret = downloadFile(url, filePath)) == 0 )
                                                {
                                                    rootItemsElementFileThumbnailObject.put("big", filePath);
                                                    wasProcessed = true;
                                                }
                                            }
                                        } catch(JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    try{
                                        // Resets the resume position for a new entry. This always
                                        // marks the JSON as changed, so the metadata is serialized
                                        // again whenever the folder exists.
                                        rootItemsElementAttr.put("play_at", 0);
                                        wasProcessed = true;
                                    } catch(JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // When the server gives no size, it is estimated from the
                                        // MPD: the highest audio and video bandwidths in bits per
                                        // second are summed, divided by 8 and multiplied by the
                                        // seconds of duration. Example: 128000 and 2000000 give
                                        // 266000 bytes per second, and 600000 ms is 600 s, so the
                                        // estimate is 159600000 bytes. invalid_file_size then lets
                                        // onComplete replace it with the real folder size.
                                        long file_size = rootItemsElementAttr.getLong("file_size");
                                        int duration = rootItemsElementAttr.getInt("duration") / 1000;

                                        if (file_size == 0 && duration > 0) {
                                            MpdTrackSelector mpdSelector = new MpdTrackSelector(mContext);
                                            if (mpdSelector.parseMpd(Uri.parse(mediaUrl))) {
                                                int max_audio_bandwidth = 0;
                                                int max_video_bandwidth = 0;
                                                for (int i = 0; i < mpdSelector.getNumberOfPeriod(); i++) {
                                                    for (int j = 0; j < mpdSelector.getNumberOfAudioAdaptiveSet(i); j++) {
                                                        for(String bandwidth : mpdSelector.getAudioBandwidthList(i, j)) {
                                                            // Bandwidths are compared across all periods and
                                                            // adaptation sets; a non-numeric value throws and is
                                                            // caught below, which skips the estimate.
                                                            if (max_audio_bandwidth < Integer.parseInt(bandwidth))
                                                                max_audio_bandwidth = Integer.parseInt(bandwidth);
                                                        }
                                                    }

                                                    for (int j = 0; j < mpdSelector.getNumberOfVideoAdaptiveSet(i); j++) {
                                                        for(String bandwidth : mpdSelector.getVideoBandwidthList(i, j)) {
                                                            if (max_video_bandwidth < Integer.parseInt(bandwidth))
                                                                max_video_bandwidth = Integer.parseInt(bandwidth);
                                                        }
                                                    }
                                                }

                                                int max_total_bandwidth = (max_audio_bandwidth + max_video_bandwidth) / 8;
                                                // The cast to long before multiplying keeps a long
                                                // duration from overflowing int.
                                                file_size = (long) max_total_bandwidth * duration;
                                                rootItemsElementAttr.put("file_size", file_size);
                                                rootItemsElementAttr.put("invalid_file_size", true);
                                                wasProcessed = true;
                                            }
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    if (rootItemsElement.has("subtitles") && !rootItemsElement.isNull("subtitles")) {
                                        JSONArray rootItemsElementSubtitles = rootItemsElement.getJSONArray("subtitles");
                                        for( int i = 0; i < rootItemsElementSubtitles.length(); i++ )
                                        {
                                            JSONObject subObject = rootItemsElementSubtitles.getJSONObject(i);
                                            String url = subObject.getString("subtitle_url");
                                            if( url.startsWith("http://") || url.startsWith("https://")) {
                                                int ret = -1;
                                                String filePath = directoryPath + url.substring(url.lastIndexOf('/'));
                                                if ((ret = downloadFile(url, filePath)) == 0)
                                                {
                                                    String uriString = "file://" + filePath;
                                                    rootItemsElementSubtitles.getJSONObject(i).put("subtitle_url", uriString);
                                                    wasProcessed = true;
                                                }
                                            }
                                        }
                                    }
                                }

                                // If the folder could not be made, no side step ran and the
                                // original metadata is used.
                                if( wasProcessed )
                                    metaInfo = root.toString();

                                tempContent = new BratetixContent();
                                Utils.getMediaInfoByJson(metaInfo, tempContent);

                                tempContent.setContentType(BratetixContent.ContentType.EXT_DRM_CONTENT);
                                // A Java-side entry takes the current list size as its index.
                                tempContent.setUriIndex(mDownloadContentList.size());

                                // The database keeps the JSON tree, local paths included when
                                // rewritten, under the content key.
                                mDBHelper.insert(mediaContentKey, root);
                                mDownloadContentList.add(tempContent);
                            }

                            // New or reused, the entry is reset to no error, marked loaded and
                            // copied out to the caller.
                            tempContent.setDownloadError(false);
                            tempContent.setLoaded(true);
                            copyBratetixContent(tempContent, bratetixContent);
                            Log.d(TAG, "load : " + tempContent.toString());

                            return 0;
                        }
                    }
                } else {
                    Log.e(TAG, "getMediaInfo Error : " + metaInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    return Integer.parseInt(metaInfo) - 8000;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return -8633;
                }
            }

            // A non-negative result is the native index of the loaded item; the entry is read back
            // from native storage and stored or refreshed in the list by key.
            int nativeResult = native_load(mInstance, metaInfoJson, path);
            if (nativeResult >= 0) {
                getBratetixContent(nativeResult, bratetixContent);

                BratetixContent tempContent = findBratetixContent(bratetixContent.getMediaContentKey());
                synchronized (mDownloadContentList) {
                    if (null == tempContent) {
                        tempContent = new BratetixContent();
                        mDownloadContentList.add(tempContent);
                    }
                    bratetixContent.setDownloadError(false);
                    bratetixContent.setLoaded(true);

                    // Copies the fresh native values into the stored entry, or into the one just
                    // added.
                    copyBratetixContent(bratetixContent, tempContent);
                }
                return 0;
            }

            return nativeResult;
        }
        return -8613;
    }

    /**
     * Maps a local path to its native index and returns a copy of the matching native entry, or
     * null before initialize or when nothing matches.
     */
    public BratetixContent getDownloadBratetixContent(String path) {
        if( 0 != mInstance)
        {
            int uriIndex = native_getDownloadedContentByPath(mInstance, path);
            synchronized (mDownloadContentList) {
                for (BratetixContent content : mDownloadContentList) {
                    if (content.getUriIndex() == uriIndex
                            && content.getContentType() == BratetixContent.ContentType.BRATETIX_CONTENT) {
                        BratetixContent newObj = new BratetixContent();
                        copyBratetixContent(content, newObj);
                        return newObj;
                    }
                }
            }
        }

        return null;
    }

    public void cancelLoad()
    {
        if (0 != mInstance) {
            native_cancelLoading(mInstance);
        }
    }

    /**
     * Releases a loaded item by key. A Java-side entry loses its downloader, database row, folder
     * and list entry, and its index is returned. A native entry is marked not loaded, refreshed,
     * and then unloaded by native code. An unknown key, or a native entry without a handle, gives
     * -8613.
     */
    public int unload(String mediaContentKey) {
        int uriIndex        = -8613;
        BratetixContent tempContent	= findBratetixContent(mediaContentKey);
        if( null != tempContent ) {
            synchronized (mDownloadContentList) {
                uriIndex = tempContent.getUriIndex();
                tempContent.setDownloading(false);
                tempContent.setLoaded(false);
                Log.d(TAG, "unload : " + tempContent.toString());

                if (tempContent.getContentType() == BratetixContent.ContentType.EXT_DRM_CONTENT) {
                    if (SUPPORT_DOWNLOAD_EXT_DRM_CONTENT) {
                        synchronized (mWelmelixDownloaderList) {
                            for (WelmelixDownloader downloader : mWelmelixDownloaderList) {
                                if (downloader.same(tempContent)) {
                                    // The downloader is stopped and its data deleted before the
                                    // database row and folder go.
                                    downloader.cancel();
                                    downloader.delete();
                                    mWelmelixDownloaderList.remove(downloader);
                                    break;
                                }
                            }
                        }

                        mDBHelper.delete(mediaContentKey);
                        Utils.deleteDirectory(getNoBratetixDownloadPath() + "/" + Utils.makeMD5(mediaContentKey));
                        mDownloadContentList.remove(tempContent);
                    }

                    return uriIndex;
                } else {
                    getBratetixContent(uriIndex, tempContent);
                }
            }
        }

        if (0 != mInstance && uriIndex >= 0) {
            return native_unload(mInstance, uriIndex);
        }
        return -8613;
    }

    /**
     * Starts or resumes a download by key, and unknown keys give -8638. The downloading flag is
     * set first so that progress events are accepted.
     */
    public int download(String mediaContentKey) {
        BratetixContent tempContent	= findBratetixContent(mediaContentKey);
        if( null == tempContent )
        {
            return -8638;
        }

        int ret = tempContent.getUriIndex();
        tempContent.setDownloading(true);

        if (tempContent.getContentType() == BratetixContent.ContentType.EXT_DRM_CONTENT) {
            // A finished Java-side item gets onComplete again 500 ms later on the handler thread,
            // and 0 is returned at once.
            if (tempContent.isCompleted()) {
                Log.d(TAG, "Already Downloaded. Send DownloadComplete Message.");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mOnBratetixStorageListener) {
                            for (OnBratetixStorageListener listener : mOnBratetixStorageListener) {
                                listener.onComplete(tempContent);
                            }
                        }
                    }
                }, 500);
                return 0;
            } else {
                synchronized (mWelmelixDownloaderList) {
                    // A download already running for this item is left alone, and the call returns
                    // its index.
                    for (WelmelixDownloader downloader : mWelmelixDownloaderList) {
                        if (downloader.same(tempContent)) {
                            ret = tempContent.getUriIndex();
                            return ret;
                        }
                    }
                }
                synchronized (mWelmelixDownloaderList) {
                    WelmelixDownloader downloader = new WelmelixDownloader(mContext, BratetixStorage.this, mHandler, tempContent, mWelmelixDownloaderCallback, mWelmelixPath);
                    // A downloader whose init fails is not kept, and its code is returned.
                    int initRet = downloader.init();
                    if (initRet != 0) {
                        ret = initRet;
                        return ret;
                    }
                    mWelmelixDownloaderList.add(downloader);
                    downloader.download();
                }
            }

            return 0;
        }

        Log.d(TAG, "download >>> "+mediaContentKey+" "+ret);

        if (0 != mInstance && ret >= 0) {
            // Equal received and file sizes count as done: listeners get onComplete 500 ms later
            // and native code is not called. Sizes that are both 0 also take this path.
            if( tempContent.getReceivedSize() == tempContent.getFileSize() )
            {
                tempContent.setDownloadCompleted(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mOnBratetixStorageListener) {
                            for (OnBratetixStorageListener listener : mOnBratetixStorageListener) {
                                listener.onComplete(tempContent);
                            }
                        }
                    }
                }, 500);

                ret = 0;
            }
            else
            {
                // Otherwise native code downloads by index and its status is returned.
                ret = native_download(mInstance, ret);
            }
        } else {
            ret = -8613;
        }

        return ret;
    }

    public String  getLastError() {
        if( 0 != mInstance )
            return native_getLastError(mInstance);
        return null;
    }

    /**
     * Deletes stored content by key. A handle is needed even for Java-side entries, and an unknown
     * key or a missing handle gives -8613.
     */
    public int remove(String mediaContentKey)
    {

        BratetixContent tempContent	= findBratetixContent(mediaContentKey);
        if( 0 == mInstance || null == tempContent ) {
            return -8613;
        }

        int ret = 0;
        if( tempContent.getContentType() == BratetixContent.ContentType.EXT_DRM_CONTENT )
        {
            ret = tempContent.getUriIndex();

            synchronized (mDownloadContentList) {
                synchronized (mWelmelixDownloaderList) {
                    // For a Java-side entry, the database row goes first, then the downloaded data
                    // and its Widevine license. Failures are printed, the folder and list entry
                    // are still removed, and the entry's index is returned.
                    mDBHelper.delete(tempContent.getMediaContentKey());

                    try {

                        Log.d(TAG, "delete "+ tempContent.getMediaContentKey());
                        WelmelixDownloadTask downloadTask = new WelmelixDownloadTask(mContext, Uri.parse(tempContent.getMediaUrl()), tempContent.getMediaContentKey(), null, null, mWelmelixPath, null, null);
                        downloadTask.removeDownloadContent();
                        mWVMAgent.removeLicense(C.WIDEVINE_UUID, tempContent.getLicenseUrl(), Uri.parse(tempContent.getMediaUrl()), "", tempContent.getUploadFileKey(), "");

                    } catch (WelmelixDownloadException e) {
                        e.printStackTrace();
                    } catch (WelmelixDrmException e) {
                        e.printStackTrace();
                    } catch (NetworkConnectedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Utils.deleteDirectory(getNoBratetixDownloadPath() + "/" + Utils.makeMD5(tempContent.getMediaContentKey()));
                    mDownloadContentList.remove(tempContent);
                }
            }
        }
        else {
            // A native entry leaves the list only when native removal returns zero or more.
            ret = native_remove(mInstance, tempContent.getUriIndex());
            if (ret >= 0) {
                synchronized (mDownloadContentList) {
                    mDownloadContentList.remove(tempContent);
                }
            }
        }

        return ret;
    }

    /**
     * Sends the timeout and retry count as one preference request. Does nothing before initialize,
     * and failures are printed.
     */
    public void setNetworkTimeout(int nTimeout, int nRetry)
    {
        Log.d(TAG, String.format("setNetworkTimeout timeout %d retry %d", nTimeout, nRetry));

        if(0 != mInstance) {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try
            {
                request.writeInt(INVOKE_ID_SET_PREPERENCE);
                request.writeInt(INVOKE_KEY_PREPERENCE_NETWORK_TIMEOUT);
                request.writeInt(nTimeout);
                request.writeInt(nRetry);

                invoke(this, request, reply);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
        }
    }

    /**
     * Preference request carrying the cache size, which the log shows in MB.
     */
    public void setCacheSize(int nCacheSize)
    {
        Log.d(TAG, String.format("setCacheSize %dMB", nCacheSize));
        if(0 != mInstance) {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try
            {
                request.writeInt(INVOKE_ID_SET_PREPERENCE);
                request.writeInt(INVOKE_KEY_PREPERENCE_SET_CACHE_SIZE);
                request.writeInt(nCacheSize);

                invoke(this, request, reply);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
        }
    }

    private native void native_loadLibrary(long instance, String jarPath);
    private native int native_startReport(long instance, String jarPath);
    private native String native_getMediaInfoJson(long instance, String mediaUrl);

    private native int native_checkLiveStream(String url);

    private native int native_setDevice(Object _this, long instance, String root, String playerid, String playerIdMD5, boolean isTablet);
    private native void native_setUserAgent(long instance, String userAgent);
    private native int native_invoke(long instance, Parcel request, Parcel reply);
    private native int native_getDownloadedContent(long instance);
    private native int native_getDownloadedContentByPath(long instance, String path);
    private native int native_load(long instance, String uri, String path);
    private native int native_loadByIndex(long instance, int index, String path);
    private native void native_cancelLoading(long instance);
    private native int native_unload(long instance, int index);

    private native int native_refreshDrm(long instance, int index);
    /**
     * Takes the key-list Parcel that DRMUpdater builds.
     */
    private native int native_refreshDrm(long instance, Parcel index_list);

    private native int native_download(long instance, int index);
    private native int native_remove(long instance, int index);
    private native int native_sendStoredLMS(long instance, String userKey, String deviceType, String osVersion);

    private native String native_getVersion(long instancer);
    private native String native_checkVersion();

    private native long native_getUsedSize(long instancer, int nStorageType);
    private native void native_clearCache(long instance);

    private native String native_decrypt(long instance, String str);
    private native String native_getLastError(long instance);
    private native int native_downloadFile(long instance, String url, String path);

    /**
     * Callbacks from setDeviceASync, all on its worker thread.
     */
    public interface OnBratetixStorageDeviceListener
    {
        public void onDeviceSettingStart();
        public void onDeviceSettingEnd();
        public void onDeviceSettingError( int error );
    }
    private OnBratetixStorageDeviceListener mDeviceSettingListener;

    /**
     * Download events from both native and Java-side downloads; native events arrive on the
     * handler thread.
     */
    public interface OnBratetixStorageListener
    {
        public void onComplete(BratetixContent bratetixContent);
        public void onError(BratetixContent bratetixContent, int error);
        public void onProgress(BratetixContent bratetixContent);
    }

    /**
     * Each dispatch loop holds this Vector's lock, so a listener that removes itself inside a
     * callback on that same thread changes the Vector mid-loop and makes the loop throw
     * ConcurrentModificationException.
     */
    private Vector<OnBratetixStorageListener> mOnBratetixStorageListener;
    public void registerBratetixStorageListener(OnBratetixStorageListener listener)
    {
        synchronized (mOnBratetixStorageListener) {
            mOnBratetixStorageListener.add(listener);
        }
    }

    public void unregisterBratetixStorageListener(OnBratetixStorageListener listener)
    {
        synchronized (mOnBratetixStorageListener) {
            mOnBratetixStorageListener.remove(listener);
        }
    }

    private Vector<BratetixPlayerDRMListener> mBratetixPlayerDRMListener;
    public void registerBratetixPlayerDRMListener(BratetixPlayerDRMListener listener)
    {
        synchronized (mBratetixPlayerDRMListener) {
            mBratetixPlayerDRMListener.add(listener);
        }
    }

    public void unregisterBratetixPlayerDRMListener(BratetixPlayerDRMListener listener)
    {
        synchronized (mBratetixPlayerDRMListener) {
            mBratetixPlayerDRMListener.remove(listener);
        }
    }

    /**
     * Single listener, replaced by each updateDownloadDRMInfo call, used for DRMUpdater progress
     * and native refresh events.
     */
    private BratetixPlayerDRMUpdateListener mBratetixPlayerDRMUpdateListener;


    /**
     * LMS listeners; only this package and subclasses can register them.
     */
    private Vector<BratetixPlayerLMSListener> mBratetixPlayerLMSListener;
    protected void registerBratetixPlayerLMSListener(BratetixPlayerLMSListener listener)
    {
        synchronized (mBratetixPlayerLMSListener) {
            mBratetixPlayerLMSListener.add(listener);
        }
    }
    protected void unregisterBratetixPlayerLMSListener(BratetixPlayerLMSListener listener)
    {
        synchronized (mBratetixPlayerLMSListener) {
            mBratetixPlayerLMSListener.remove(listener);
        }
    }

    private Vector<BratetixPlayerThumbnailListener> mBratetixPlayerThumbnailListener;
    public void registerBratetixPlayerThumbnailListener(BratetixPlayerThumbnailListener listener)
    {
        synchronized (mBratetixPlayerThumbnailListener) {
            mBratetixPlayerThumbnailListener.add(listener);
        }
    }
    public void unregisterBratetixPlayerThumbnailListener(BratetixPlayerThumbnailListener listener)
    {
        synchronized (mBratetixPlayerThumbnailListener) {
            mBratetixPlayerThumbnailListener.remove(listener);
        }
    }

    private Vector<BratetixPlayerCallbackListener> mBratetixPlayerCallbackListener;
    public void registerBratetixPlayerCallbackListener(BratetixPlayerCallbackListener listener)
    {
        synchronized (mBratetixPlayerCallbackListener) {
            mBratetixPlayerCallbackListener.add(listener);
        }
    }
    public void unregisterBratetixPlayerCallbackListener(BratetixPlayerCallbackListener listener)
    {
        synchronized (mBratetixPlayerCallbackListener) {
            mBratetixPlayerCallbackListener.remove(listener);
        }
    }

    /**
     * Forwards to native code without checking the handle.
     */
    protected String getCallback(String request, String nResult, String serviceProviderMessage) {
        return native_getCallback(mInstance, request, nResult, serviceProviderMessage);
    }
    private native String native_getCallback(long instance, String request, String nResult, String serviceProviderMessage);

    /**
     * Runs the native upload on a new thread per call and reports on that thread. The int result
     * packs two values in its high and low 16 bits, so 0x00020005 gives 2 and 5. Because >> keeps
     * the sign, a negative result gives a negative first value: -1 gives -1 and 65535.
     */
    public void sendStoredLMS(StoredLMSListener listener) {
        final StoredLMSListener sendComplete = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = native_sendStoredLMS(mInstance, Utils.getPlayerId(mContext), Build.MODEL, Build.VERSION.RELEASE);
                sendComplete.onSendComplete((result & 0xffff0000) >> 16, result & 0x0000ffff);
            }
        }).start();
    }


}
