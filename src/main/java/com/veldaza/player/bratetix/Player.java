/*
 * Keeps one process-wide Player that owns a BratetixStorage, counts its users, and starts
 * MovieActivity or a floating MovieWindow for streaming and downloaded playback. The parameterised
 * getInstance stores the caller's activity, key, expiry date, storage choice and listener, raises
 * the reference count and runs checkLibrary. checkLibrary builds the storage once and reports
 * through PlayerListener.onReady, with the player on success or null on failure. While the storage
 * device is set up asynchronously, a chain of progress dialogs and a one-second Timer show loading
 * UI, and finishLoading sets isLoadingFinished, which stops every later step of that chain.
 * destroy lowers the count and tears the storage down at zero or when forced.
 */
package com.veldaza.player.bratetix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.bratetix.sdk.media.BratetixStorage;
import com.bratetix.sdk.media.util.CpuInfo;
import com.bratetix.sdk.media.util.Utils;
import com.veldaza.player.bratetix.movie.MovieActivity;
import com.veldaza.player.bratetix.movie.MovieProgressDialog;
import com.veldaza.player.bratetix.movie.MovieWindow;
import com.veldaza.player.bratetix.util.Debug;
import com.veldaza.player.bratetix.util.ExternalStorageHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import wei.mark.standout.StandOutWindow;

/**
 * Player Class
 */
public class Player {
    // Static Variable for singleton
    public static Player shared;

    /**
     * Backing instance for both getInstance overloads; destroy clears it to null, so isReady turns
     * false after the last release or after any error.
     */
    private static Player mPlayer = null;

    /**
     * Raised by every parameterised getInstance call, and by the plain one when an instance
     * exists; lowered by destroy. For example, two getInstance calls then one destroy(false) leave
     * 1 and keep the storage alive.
     */
    private int mRefCount = 0;  // 참조 카운팅
    private int mLibraryCount = 0;  // 라이브러리 카운팅

    /**
     * Activity used for dialogs, storage paths and runOnUiThread; each parameterised getInstance
     * replaces it, and so does selectStorage, which casts its Context, so that context must be an
     * Activity.
     */
    private Activity mActivity = null;
    /**
     * Passed to BratetixStorage.initialize each time init(Context) rebuilds the storage.
     */
    private String mBratetixReleaseKey = null;
    private String mBratetixExpiredDate = null;
    /**
     * Holds the caller's storage choice; setStoragePath may flip it to false when no external path
     * is found but the default one exists.
     */
    private boolean mUseExternalStorage = false;

    /**
     * error() sets this to null after reporting, so later ready or error calls stay silent until
     * getInstance stores a new listener.
     */
    private PlayerListener mPlayerListener = null;
    private BratetixStorage mStorage = null;

    /**
     * Dismissed before the storage-loading dialog is shown, and again in finishLoading.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * Shown after an earlier progress dialog closes; once STORAGE_LOADING_DELAY_TIME_MS has passed
     * it is swapped for the non-cancelable delay dialog below.
     */
    private MovieProgressDialog mStorageLoadingProgressDialog = null;
    private ProgressDialog mStorageLoadingDelayDialog = null;
    /**
     * Set when loading ends, on success or error, and never reset. Every dialog step checks it
     * first, so a late timer never reopens a dialog, and a later initStorage on the same object
     * skips the dialogs and only reports ready.
     */
    private boolean isLoadingFinished = false;

    /**
     * A new timer is created by each showStorageLoadingProgressDialog call; finishLoading cancels
     * it.
     */
    private Timer mLoadingDelayTimer = null;

    private static final int STORAGE_LOADING_DELAY_TIME_MS = 1000;

    public static final String BROADCAST_INTENT_EXTRA_MEDIA_CONTENT_KEY = "BROADCAST_INTENT_EXTRA_MEDIA_CONTENT_KEY";
    public static final String BROADCAST_INTENT_SELECT_NAVI_ITEM = "BROADCAST_INTENT_SELECT_NAVI_ITEM";

    // 스토리지 초기화 및 선택
    public static final String BROADCAST_INTENT_EXTRA_STORAGE_LOADING_DURATION = "BROADCAST_INTENT_EXTRA_STORAGE_LOADING_DURATION";
    /**
     * Broadcast actions for a slow storage load: START when the delay dialog appears, END with the
     * elapsed milliseconds when finishLoading closes that dialog.
     */
    public static final String BROADCAST_INTENT_LOG_FOR_STORAGE_LOADING_END = "com.veldaza.player.bratetix.intent.BROADCAST_INTENT_LOG_FOR_STORAGE_LOADING_END";
    public static final String BROADCAST_INTENT_LOG_FOR_STORAGE_LOADING_START = "com.veldaza.player.bratetix.intent.BROADCAST_INTENT_LOG_FOR_STORAGE_LOADING_START";
    public static final String BROADCAST_INTENT_PLAY_NOTI_FOR_PLAY_DOWNLOAD_LIST = "com.veldaza.player.bratetix.intent.BROADCAST_INTENT_PLAY_NOTI_FOR_PLAY_DOWNLOAD_LIST";

    /**
     * 생성자
     * @param activity - 액티비티
     */
    private Player(Activity activity, String key, String expiredDate, boolean useExternalStorage, PlayerListener listener) {
        init(activity, key, expiredDate, useExternalStorage, listener);
    }

    /**
     * 싱글톤을 이용하여 Player 객체를 업데이트된 파라메터를 이용해 초기화 후 반환
     * @param activity - 액티비티
     * @param key - 콜러스 플레이어 라이브러리 인증키
     * @param expiredDate - 콜러스 플레이어 라이브러리 인증기한
     * @param useExternalStorage - 외부 저장장치 사용유무
     * @param listener - 콜백 리스너
     */
    public static synchronized void getInstance(Activity activity, String key, String expiredDate, boolean useExternalStorage, PlayerListener listener) {
        // Without an activity or a listener nothing is created or counted, and the caller gets no
        // callback at all.
        if(activity == null || listener == null) return;

        // An existing instance is reused with the new parameters and keeps its storage, so
        // checkLibrary re-reports ready only if the first load has already finished.
        if(mPlayer == null) {
            mPlayer = new Player(activity, key, expiredDate, useExternalStorage, listener);
        } else {
            mPlayer.init(activity, key, expiredDate, useExternalStorage, listener);
        }
        // Counting comes before checkLibrary because a failure there calls destroy(true), which
        // resets the count to 0 and clears mPlayer.
        mPlayer.increaseRefCount();
        mPlayer.checkLibrary();
    }

    /**
     * 싱글톤을 이용하여 이미 생성된 Player 객체를 반환
     */
    public static synchronized Player getInstance() {
        // The returned reference counts as one more user, so each successful call needs a matching
        // destroy(false) to release it.
        if (mPlayer != null) {
            mPlayer.increaseRefCount();
        }
        return mPlayer;
    }

    /**
     * 싱글톤을 이용하여 Player 객체가 준비됐는지 확인
     */
    public static synchronized boolean isReady() {
        return mPlayer != null ? true : false;
    }

    /**
     * Player 객체 해제: 더이상 해당 객체를 사용하지 않는 경우 반드시 호출해야 함.
     */
    public int destroy(boolean force) {
        // Pre-decrements. With a count of 2, a non-forced call returns 1 and changes nothing else;
        // from 1 it drops to 0 and releases. force skips the count, and on release the count is
        // pinned at 0, so it never stays negative.
        if(--mRefCount <= 0 || force) {
            mRefCount = 0;
            if(mStorage != null) {
                Debug.log("[Player] destroy(force:" + force + ")");
                // The storage is finished before the reference is dropped; mPlayer is cleared even
                // when no storage was ever made, for example after an init failure.
                mStorage.finish();
                mStorage = null;
            }
            mPlayer = null;
        }
        // Returns the remaining count, which is 0 once released.
        return mRefCount;
    }

    /**
     * Token과 Title을 이용하여 스트리밍 재생
     * @param activity - 액티비티
     * @param token - 재생 토큰
     * @param title - 타이틀
     * @param settings - 부가 기능
     */
    public void playStreaming(Activity activity, String token, String title, PlaySettings settings) {
        if(activity == null) return;

        Debug.log("[Player] playStreaming(token:" + token + ")");

        // With SINGLE_TOP, a MovieActivity already on top receives these extras through
        // onNewIntent instead of a second one being stacked; the result returns to the caller
        // under REQUEST_CODE_PLAY_STREAMING.
        Intent intent = new Intent(activity, MovieActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_STRING_TOKEN_URL", token);
        intent.putExtra("EXTRA_STRING_TITLE", title);
        intent.putExtra("EXTRA_PARCELABLE_PLAY_SETTINGS", settings);
        activity.startActivityForResult(intent, PlayerDefines.REQUEST_CODE_PLAY_STREAMING);
    }

    /**
     * MediaContentKey와 Title을 이용하여 다운로드 동영상 재생
     * @param activity - 액티비티
     * @param mediaContentKey - 재생 미디어 컨텐츠 키
     * @param title - 타이틀
     * @param settings - 부가 기능
     */
    public void playDownload(Activity activity, String mediaContentKey, String title, PlaySettings settings) {
        if(activity == null) return;

        Debug.log("[Player] playDownload(mediaContentKey:" + mediaContentKey + ")");

        Intent intent = new Intent(activity, MovieActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Same launch as playStreaming, but the media content key extra replaces the token and the
        // result arrives under REQUEST_CODE_PLAY_DOWNLOAD.
        intent.putExtra("EXTRA_STRING_MEDIA_CONTENT_KEY", mediaContentKey);
        intent.putExtra("EXTRA_STRING_TITLE", title);
        intent.putExtra("EXTRA_PARCELABLE_PLAY_SETTINGS", settings);
        activity.startActivityForResult(intent, PlayerDefines.REQUEST_CODE_PLAY_DOWNLOAD);
    }

    /**
     * Token과 Title을 이용하여 플로팅 윈도우 스트리밍 재생
     * @param activity - 액티비티
     * @param token - 재생 토큰
     * @param title - 타이틀
     * @param settings - 부가 기능
     */
    public void playStreamingInWindow(Activity activity, String token, String title, PlaySettings settings) {
        if(activity == null) return;

        Debug.log("[Player] playStreamingInWindow(token:" + token + ")");

        // The floating-window path runs only when USE_MOVIE_WINDOW is on; otherwise this falls
        // back to a normal MovieActivity launch.
        if (PlayerDefines.USE_MOVIE_WINDOW) {
            // The window id is the current time truncated to int and may be negative; it only has
            // to match between show and sendData below.
            int windowId = (int)System.currentTimeMillis();
            // Any open MovieWindow is closed first, so only one floating player exists.
            StandOutWindow.closeAll(activity, MovieWindow.class);
            StandOutWindow.show(activity, MovieWindow.class, windowId);

            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_STRING_TOKEN_URL", token);
            bundle.putString("EXTRA_STRING_TITLE", title);
            bundle.putParcelable("EXTRA_PARCELABLE_PLAY_SETTINGS", settings);
            // Sends the playback extras to the new window with request code 1 and no sender
            // window, then finishes the calling activity.
            StandOutWindow.sendData(activity, MovieWindow.class, windowId, 1, bundle, null, -1);

            activity.finish();
        } else {
            playStreaming(activity, token, title, settings);
        }
    }

    /**
     * MediaContentKey와 Title을 이용하여 플로팅 윈도우 다운로드 동영상 재생
     * @param activity - 액티비티
     * @param mediaContentKey - 재생 미디어 컨텐츠 키
     * @param title - 타이틀
     * @param settings - 부가 기능
     */
    public void playDownloadInWindow(Activity activity, String mediaContentKey, String title, PlaySettings settings) {
        if(activity == null) return;

        Debug.log("[Player] playDownloadInWindow(mediaContentKey:" + mediaContentKey + ")");

        // Same as playStreamingInWindow, for a downloaded item: the media content key is sent
        // instead of a token.
        if (PlayerDefines.USE_MOVIE_WINDOW) {
            int windowId = (int) System.currentTimeMillis();
            StandOutWindow.closeAll(activity, MovieWindow.class);
            StandOutWindow.show(activity, MovieWindow.class, windowId);

            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_STRING_MEDIA_CONTENT_KEY", mediaContentKey);
            bundle.putString("EXTRA_STRING_TITLE", title);
            bundle.putParcelable("EXTRA_PARCELABLE_PLAY_SETTINGS", settings);
            StandOutWindow.sendData(activity, MovieWindow.class, windowId, 1, bundle, null, -1);

            activity.finish();
        } else {
            playDownload(activity, mediaContentKey, title, settings);
        }
    }

    /**
     * MediaContetKey가 포함되어있는 다운로드 미디어 리스트를 이용하여 특정 키값의 재생이 가능도록 재생
     * @param activity - 액티비티
     * @param downloadList - 다운로드 재생 리스트
     * @param playIndex - 재생 시작 인덱스
     * @param settings - 부가 기능
     */
    public void playDownloadList(Activity activity, ArrayList<PlayDownloadItem> downloadList, int playIndex, PlaySettings settings) {
        if(activity == null || downloadList == null) return;
        int size = downloadList.size();
        // Empty lists and out-of-range indexes return silently; for example, with 3 items,
        // playIndex 3 launches nothing.
        if(size <= 0 || playIndex < 0 || playIndex >= size) return;

        Debug.log("[Player] playDownloadList(size:" + downloadList.size() + ", playIndex:" + playIndex + ")");

        String qnaBtnDisp = downloadList.get(playIndex).qnaBtnDisp;
        // settings is written to here, so it must be non-null. The Q&A flag comes only from the
        // item at playIndex and is true only for exactly "Y".
        settings.setUseQa(qnaBtnDisp != null && !qnaBtnDisp.isEmpty() && qnaBtnDisp.equals("Y"));  // QnA 기능 표시 여부 설정

        Intent intent = new Intent(activity, MovieActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_STRING_MEDIA_CONTENT_KEY", downloadList.get(playIndex).mediaContentKey);
        intent.putExtra("EXTRA_STRING_TITLE", downloadList.get(playIndex).title);
        // The whole list is passed along with the starting item's key and title.
        intent.putParcelableArrayListExtra("EXTRA_PLAY_DOWNLOAD_ITEM_LIST", downloadList);
        intent.putExtra("EXTRA_PARCELABLE_PLAY_SETTINGS", settings);
        activity.startActivityForResult(intent, PlayerDefines.REQUEST_CODE_PLAY_DOWNLOAD);
    }

    public boolean isUsingExternalStorage() {
        return mUseExternalStorage;
    }

    /**
     * Null before the first storage init, and after destroy or an error.
     */
    public BratetixStorage getBratetixStorage() {
        return mStorage;
    }

    /**
     * 스토리지를 디폴트 또는 외부 저장장치로 설정
     * @param useExternalStorage - 외부 저장장치 사용유무
     * @param listener - 콜백 리스너
     */
    public void selectStorage(Context context, boolean useExternalStorage, boolean init, final BratetixStorage.OnBratetixStorageDeviceListener listener) {
        // When not initialising, choosing the storage already in use does nothing; with init true,
        // as initStorage passes it, this never returns early.
        if(init == false && mUseExternalStorage == useExternalStorage) return;

        mActivity = (Activity)context;

        Debug.log("[Player] selectStorage(isUsingExternalStorage:" + useExternalStorage + ", init:" + init + ")");

        if(init == false) {
            // Switching storage rebuilds the BratetixStorage from scratch. During first setup,
            // initStorage has already done this.
            init(context);
        }

        // Set before setStoragePath, which may reset it to false when no external path exists.
        mUseExternalStorage = useExternalStorage;

        String storagePath = setStoragePath(mUseExternalStorage);
        String playerId = Utils.getPlayerId(context);   // 플레이어 고유 아이디
        String playerIdMd5 = Utils.getPlayerIdMd5(context);   // 플레이어 고유 아이디 MD5 값
        // The device is set up asynchronously with the chosen path, the player ids and the tablet
        // flag; completion arrives on the wrapping listener below, not when this method returns.
        mStorage.setDeviceASync(storagePath, playerId, playerIdMd5, isTablet(context),   // deviceType(isTablet : false(mobile), true(tablet))
                new BratetixStorage.OnBratetixStorageDeviceListener() {
                    // Each callback is forwarded to the caller's listener on the stored activity's
                    // UI thread, and dropped if no activity is stored.
                    @Override
                    public void onDeviceSettingStart() {
                        if(mActivity != null) {
                            mActivity.runOnUiThread(() -> listener.onDeviceSettingStart());
                        }
                    }

                    @Override
                    public void onDeviceSettingEnd() {
                        if(mActivity != null) {
                            mActivity.runOnUiThread(() -> listener.onDeviceSettingEnd());
                        }
                    }

                    @Override
                    public void onDeviceSettingError(int i) {
                        if(mActivity != null) {
                            mActivity.runOnUiThread(() -> listener.onDeviceSettingError(i));
                        }
                    }
                });

        Debug.log("[Player] selectStorage() => " + storagePath);
    }

    /**
     * 태블릿 super wide 타입 인가 여부
     * @return boolean
     */
    public boolean isTablet(Context context) {
        Resources r = context.getResources();
        int dpi = r.getDisplayMetrics().densityDpi;
        // Both operands are int, so the quotient is truncated to whole inches before it becomes a
        // float; for example, 1600 px at 320 dpi gives 5, and 1080 px at 420 dpi gives 2.
        float widthDpi = r.getDisplayMetrics().widthPixels / dpi;
        float heightDpi = r.getDisplayMetrics().heightPixels / dpi;
        float shortSideDpi = Math.min(widthDpi, heightDpi);
        Configuration superWide = r.getConfiguration();

        // 인치 밀도와 화면 해상도 밀도를 기준으로 판단을 한다.
        boolean typeOfSuperWide = shortSideDpi > 2.0;
        // A device also qualifies when its configuration reports the XLARGE size class or above.
        boolean typeOfHighDensity = ((superWide.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE);

        // Passing either screen test is not enough by itself: the device must also report at least
        // 1500000 from getFrequenceWithInt and at least two CPUs, otherwise it counts as mobile.
        if (typeOfSuperWide || typeOfHighDensity) {
            CpuInfo cpuInfo = CpuInfo.getInstance();
            int frequence = cpuInfo.getFrequenceWithInt();
            if (frequence < 1500000)
                return false;
            if (cpuInfo.getCpuCount() < 2)
                return false;
            return true;
        }

        return false;
    }


    /**
     * MovieActivity의 처리 가능 상태를 설정
     */
    public static void setProcessOk() {
        // Sets a static field, so the flag is shared by every MovieActivity instance.
        MovieActivity.mProcessOK = true;
    }

    /**
     * Player 객체 참조 수
     */
    public int getRefCount() {
        return mRefCount;
    }

    private void increaseRefCount() {
        mRefCount++;
    }

    // 내부 초기화 함수
    private void init(Activity activity, String key, String expiredDate, boolean useExternalStorage, PlayerListener listener) {
        // Only stores the values; init(Context), reached through checkLibrary, builds the storage
        // separately.
        mActivity = activity;
        mBratetixReleaseKey = key;
        mBratetixExpiredDate = expiredDate;
        mUseExternalStorage = useExternalStorage;
        mPlayerListener = listener;
    }

    // 라이브러리 확인
    private void checkLibrary() {
        // Any exception escaping initialisation is reported through error(), which destroys the
        // player and sends onReady(null).
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
            error(mUseExternalStorage);
        }
    }

    // Storage 초기화
    private void initStorage() {
        try {
            // The storage is built only once per player. A repeat getInstance with storage present
            // re-reports ready only after the first load has finished; otherwise the pending
            // completion callback reports to whichever listener is stored by then.
            if(mStorage == null) {
                Debug.log("[Player] initStorage(mRefCount:" + mRefCount + ")");
                // The storage is rebuilt before the loading UI starts, so selectStorage below is
                // called with init true and does not rebuild it again.
                init(mActivity);

                dismissProgressDialogAndShowStorageLoadingProgressDialog();
                // Start time for the duration that finishLoading broadcasts.
                final long startTimeMs = System.currentTimeMillis();

                selectStorage(mActivity, mUseExternalStorage, true,    // 스토리지의 내, 외부 저장장치, true는 최초 초기화를 의미함
                        new BratetixStorage.OnBratetixStorageDeviceListener() {
                            @Override
                            public void onDeviceSettingStart() {
                            }

                            // Success and error both run on the UI thread because they touch
                            // dialogs and the listener; the listener is told first, then the
                            // loading UI closes.
                            @Override
                            public void onDeviceSettingEnd() {
                                if (mActivity != null) {
                                    mActivity.runOnUiThread(() -> {
                                        ready(mUseExternalStorage);
                                        finishLoading(System.currentTimeMillis() - startTimeMs);
                                    });
                                }
                            }

                            @Override
                            public void onDeviceSettingError(int errorCode) {
                                // The error code is only logged; the listener gets onReady(null)
                                // without it.
                                Log.v("[TEST]", "[Player] onDeviceSettingError(" + errorCode + ")");
                                if (mActivity != null) {
                                    mActivity.runOnUiThread(() -> {
                                        error(mUseExternalStorage);
                                        finishLoading(System.currentTimeMillis() - startTimeMs);
                                    });
                                }
                            }
                        });
            } else if (isLoadingFinished) {
                // Storage already exists and loading is done, so the new listener is told at once.
                ready(mUseExternalStorage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous failure ends loading with a duration of 0.
            error(mUseExternalStorage);
            finishLoading(0);
        }
    }

    private void init(Context context) {
        // finish() comes before initialize(), so when selectStorage calls this again on a switch,
        // the storage restarts with the current key and date and the configured timeout and retry
        // count.
        mStorage = BratetixStorage.getInstance(context);
        mStorage.finish();
        mStorage.initialize(mBratetixReleaseKey, mBratetixExpiredDate, context.getPackageName());
        mStorage.setNetworkTimeout(PlayerDefines.NETWORK_TIMEOUT_SEC, PlayerDefines.NETWORK_RETRY_COUNT);
    }

    /**
     * 스토리지 저장장치 경로 설정 및 지정
     * @param useExternalStorage - 외부 저장장치 사용유무
     */
    private String setStoragePath(boolean useExternalStorage) {
        // When the requested path is unavailable, this falls back to the default path and clears
        // mUseExternalStorage only if that fallback exists. If both are null, null is passed to
        // Utils and returned, and the flag is left as it was.
        String path = ExternalStorageHelper.getExternalStoragePath(mActivity, useExternalStorage);
        if(path == null) {
            path = ExternalStorageHelper.getExternalStoragePath(mActivity, false);
            if(path != null) {
                mUseExternalStorage = false;
            }
        }
        Utils.setStoragePath(mActivity, path);
        return path;
    }

    // 준비됐음을 알림
    private void ready(boolean useExternalStorage) {
        Debug.log("[Player] ready()");

        // mPlayer is checked because error() may already have destroyed the player; in that case
        // nothing is reported.
        if(mPlayerListener != null && mPlayer != null) {
            mPlayerListener.onReady(mPlayer, useExternalStorage);
        }
    }

    // 에러 알림 및 해제
    private void error(boolean useExternalStorage) {
        Debug.log("[Player] error()");

        // destroy(true) runs first, so ready() can no longer report a non-null player; the
        // listener then gets null with the storage choice in effect at the time of failure.
        destroy(true);
        if(mPlayerListener != null) {
            Debug.log("[Player] mPlayerListener.onReady(null)");
            mPlayerListener.onReady(null, useExternalStorage);

            // 같은 onReady의 중복 호출 방지를 위해 mPlayerListener을 null로 처리함.
            mPlayerListener = null;
        }
    }

    // 플레이어 리스너
    public interface PlayerListener {
        /**
         * Receives the player and the storage choice on success, or null as the player on failure.
         */
        void onReady(Player player, boolean useExternalStorage);
    }

    // 기존 Progress를 닫은 후 스토리지 로딩 Progress로 처리한다.
    // 1초 후 지연 Dialog를 보여주도록 한다.
    private void dismissProgressDialogAndShowStorageLoadingProgressDialog() {
        // Skipped once loading has finished.
        if(isLoadingFinished) return;

        if(mProgressDialog != null && mProgressDialog.isShowing()) {
            // If an earlier dialog is open, the loading dialog appears only after it has closed,
            // through its dismiss listener. Otherwise only the delay timer starts and no loading
            // dialog is shown.
            mProgressDialog.setOnDismissListener(dialog -> showStorageLoadingProgressDialog(true));
            mProgressDialog.dismiss();
        } else {
            showStorageLoadingProgressDialog(false);
        }
    }

    // 지연 후 Progress Dialog 오픈
    private void showStorageLoadingProgressDialog(boolean immediately) {
        if(isLoadingFinished) return;

        if(immediately) {
            Debug.log("[Player] showStorageLoadingProgressDialog()");
            mStorageLoadingProgressDialog = MovieProgressDialog.show(mActivity, false, null);
        }

        // In both cases a one-shot timer fires after STORAGE_LOADING_DELAY_TIME_MS on a background
        // thread, so the handoff is posted back to the UI thread.
        mLoadingDelayTimer = new Timer();
        mLoadingDelayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(() -> dismissStorageLoadingProgressDialogAndShowStorageLoadingDelayDialog());
            }
        }, STORAGE_LOADING_DELAY_TIME_MS);
    }

    // Progress Dialog를 닫고 지연 Dialog 오픈 처리
    private void dismissStorageLoadingProgressDialogAndShowStorageLoadingDelayDialog() {
        if(isLoadingFinished) return;

        // Same dismiss-then-show pattern: the delay dialog appears only after the loading dialog
        // has fully closed, or at once if none is open.
        if(mStorageLoadingProgressDialog != null && mStorageLoadingProgressDialog.isShowing()) {
            mStorageLoadingProgressDialog.setOnDismissListener(dialog -> showStorageLoadingDelayDialog());
            mStorageLoadingProgressDialog.dismiss();
        } else {
            showStorageLoadingDelayDialog();
        }
    }

    // Progress Dialog 가 종료되지 않으면 스토리지 초기화가 오래걸리므로
    // 로딩화면을 계속 노출한다.
    private void showStorageLoadingDelayDialog() {
        // Any failure to build or show the dialog is printed and ignored, so loading goes on
        // without it.
        try {
            // The check is repeated because the dismiss listener can run after loading has ended.
            if(isLoadingFinished) return;

            Debug.log("[Player] showStorageLoadingDelayDialog()");
            mStorageLoadingDelayDialog = new ProgressDialog(mActivity);
            mStorageLoadingDelayDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mStorageLoadingDelayDialog.setMessage(mActivity.getString(R.string.storage_loading));
            // Not cancelable, so only finishLoading closes it.
            mStorageLoadingDelayDialog.setCancelable(false);
            mStorageLoadingDelayDialog.show();
            if (mActivity != null) {
                // START is broadcast only when this delay dialog is really shown, that is, when
                // loading outlasts the delay.
                mActivity.sendBroadcast(new Intent(BROADCAST_INTENT_LOG_FOR_STORAGE_LOADING_START));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 스토리지 로딩 완료
    private void finishLoading(long duration) {
        try {
            // The flag is set first, so any timer or dismiss callback still pending returns
            // without opening a dialog.
            isLoadingFinished = true;

            if(mLoadingDelayTimer != null) {
                mLoadingDelayTimer.cancel();
            }
            if(mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if(mStorageLoadingProgressDialog != null && mStorageLoadingProgressDialog.isShowing()) {
                mStorageLoadingProgressDialog.dismiss();
            }
            // END with the duration is sent only if the delay dialog was showing, so it pairs with
            // a START. For example, a 400 ms load sends neither, while a 2500 ms load sends START
            // at about 1000 ms and then END with 2500.
            if(mStorageLoadingDelayDialog != null && mStorageLoadingDelayDialog.isShowing()) {
                mStorageLoadingDelayDialog.dismiss();

                if (mActivity != null) {
                    Intent intent = new Intent(BROADCAST_INTENT_LOG_FOR_STORAGE_LOADING_END);
                    intent.putExtra(BROADCAST_INTENT_EXTRA_STORAGE_LOADING_DURATION, duration);
                    mActivity.sendBroadcast(intent);
                }
            }
            Debug.log("[Player] finishLoading()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
