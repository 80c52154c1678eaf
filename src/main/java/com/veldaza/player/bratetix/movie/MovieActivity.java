/*
 * Runs full-screen video playback: it reads content identifiers and play settings from its launch
 * intent, binds to MoviePlayerService and drives playback through it. Control runs over a
 * Messenger. Once bound, the activity sends the service a ClientHandler, and the service's replies
 * to that handler make the activity hand over itself, its root view and the token URL or content
 * key. Lifecycle callbacks then send numbered pause, resume and stop codes. Touch, scale, key,
 * media-button and DeviceHW callbacks become calls on MoviePlayerService's static methods or on
 * AudioMgr. On finishing, the result code chosen by finishActivity decides whether doFinish starts
 * the next item of a download list before it releases the Player and unbinds.
 */
package com.veldaza.player.bratetix.movie;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bratetix.sdk.media.BratetixStorage;
import com.veldaza.player.bratetix.PlayDownloadItem;
import com.veldaza.player.bratetix.PlaySettings;
import com.veldaza.player.bratetix.Player;
import com.veldaza.player.bratetix.PlayerDefines;
import com.veldaza.player.bratetix.R;
import com.veldaza.player.bratetix.device.DeviceHW;
import com.veldaza.player.bratetix.manager.AudioMgr;
import com.veldaza.player.bratetix.manager.SecurityMgr;
import com.veldaza.player.bratetix.otp.AuthenticationWebActivity;
import com.veldaza.player.bratetix.otp.OtpActivity;
import com.veldaza.player.bratetix.util.AlertMessage;
import com.veldaza.player.bratetix.util.Debug;
import com.veldaza.player.bratetix.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Movie Activity
 */
public class MovieActivity extends Activity {
    /**
     * Preference key, in the default SharedPreferences, that records whether the one-time play
     * warning dialog has already been shown.
     */
    private static final String PREF_PLAY_WARNING_POPUP_WAS_SHOWN = "PREF_PLAY_WARNING_POPUP_WAS_SHOWN";

    private static final int FINISHING_DELAY_MS = 0;
    /**
     * Id passed to NotificationManager.cancel on resume and on finish; the cancel only removes a
     * notification that was posted under this same id.
     */
    private static final int NOTIFICATION_ID_OF_BACKGROUND_PLAY = 2001;

    /**
     * Minimum horizontal travel in pixels for onFling to treat a gesture as a seek swipe;
     * SWIPE_VELOCITY_THRESHOLD is the matching minimum speed in pixels per second.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private static final int BRIGHTNESS_MAX = 255;
    private static final int BRIGHTNESS_MIN = 15;
    private static final int BRIGHTNESS_UNIT = 24;

    /**
     * Direction codes for setVolumeControl; their values 1 and 2 are also the numbers handed on to
     * AudioMgr.setVolumeControl.
     */
    private static final int CONTROL_INC = 1;
    private static final int CONTROL_DEC = 2;

    private static final int SCROLL_MODE_N = 0;
    private static final int SCROLL_MODE_V = 1;
    private static final int SCROLL_MODE_H = 2;

    private static final int SCROLL_SEEK_MOUNT = 90;
    private static final int SCROLL_H_DELICACY = 45;
    private static final int SCROLL_V_DELICACY = 30;

    private static final int CHECK_EXIT = 100;

    /**
     * Static, so one value is shared by every instance; onCreate resets it to false and doFinish
     * leaves it false.
     */
    public static boolean mProcessOK = false;

    /**
     * Guard that makes doFinish release everything only once, because onPause (when finishing) and
     * onDestroy both call it.
     */
    private boolean mIsFinished = false;
    /**
     * Launch intent captured in init; play reads its extras, ClientHandler reads the
     * finish-on-completion flag, and finishActivity returns it as result data.
     */
    private Intent mIntent = null;

    /**
     * At most one identifier reaches the service at message 10, and the token URL wins when both
     * are set.
     */
    private String mTokenUrl = null;
    private String mMediaContentKey = null;
    private String mTitle = "";
    /**
     * Playlist that checkPlayNext walks to find the following item; doFinish clears it when it
     * unbinds.
     */
    private ArrayList<PlayDownloadItem> mPlayDownloadItemList = null;
    private PlaySettings mPlaySettings = null;

    private Player mPlayer = null;
    private MovieProgressDialog mProgressDialog = null;
    /**
     * Set by setMovieWindowSwitch and cleared by the next finishActivity(false), which then
     * reports RESULT_CODE_PLAY_IN_MOVIE_WINDOW.
     */
    private boolean mMovieWindowSwitch = false;

    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    private DisplayMetrics mDisplayMetrics;
    private AudioMgr mAudioMgr;
    private DeviceHW mDeviceHW;
    private AudioManager mAudioManager;

    /**
     * Vertical scroll pixels summed for the right-half volume gesture; the sum restarts when the
     * direction flips and after each volume step.
     */
    private int mVolumeControlDistance = 0;
    /**
     * Same accumulator as mVolumeControlDistance, used for the brightness gesture on the left half
     * of the screen.
     */
    private int mBrightnessControlDistance = 0;

    private SecurityMgr mSecurityMgr;
    private BratetixStorage mStorage;
    /**
     * Result code given to setResult; checkPlayNext advances the playlist only when it equals
     * RESULT_CODE_PLAY_COMPLETED.
     */
    private int mActivityResultCode;

    /**
     * These defaults apply when the intent carries no PlaySettings; otherwise play overwrites
     * them. checkPlayNext copies several of them into the settings for the next item.
     */
    private float mDefaultPlayingRate = 1.0f;
    private int mDefaultSeekingRange = 10;
    private boolean mUseBackgroundPlay = false;
    private int mBackgroundPlayNotificationSmallIcon = PlaySettings.BACKGROUND_PLAY_NOTIFICATION_SMALL_ICON;
    private int mBackgroundPlayNotificationLargeIcon = PlaySettings.BACKGROUND_PLAY_NOTIFICATION_LARGE_ICON;
    private boolean mUseSystemBarHiding = true;
    private boolean mUseControllerHidingWhenStart = false;
    private boolean mUseBookmarkHiding = false;
    private boolean mUseSeekToExact = false;
    private String mUserId = "";

    /**
     * Messenger to the bound service. It is null before onServiceConnected and after
     * onServiceDisconnected, and while it is null sendMessengerMessage drops every message.
     */
    private Messenger mMessenger;
    /**
     * True between onServiceConnected and either onServiceDisconnected or doFinish; play, onResume
     * and setVolumeControl check it before talking to the service.
     */
    private boolean mBounded;

    /**
     * Receives the service's replies. It is created in onServiceConnected on the main thread, so
     * its messages are handled on that thread's Looper.
     */
    public class ClientHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Debug.log("MovieActivity handleMessage :" + msg.what);
            switch (msg.what) {
                case 10: // service is running: hand over activity, root view and content to play
                    // The activity goes first, then the root view, then one content identifier. If
                    // both identifiers are null, no content message is sent.
                    sendMessengerMessage(Message.obtain(null, 11, MovieActivity.this));
                    final View rootView = findViewById(R.id.movie_view_root);
                    sendMessengerMessage(Message.obtain(null, 12, rootView));

                    if (mTokenUrl != null) {
                        sendMessengerMessage(Message.obtain(null, 13, mTokenUrl));
                    } else if (mMediaContentKey != null) {
                        sendMessengerMessage(Message.obtain(null, 14, mMediaContentKey));
                    }
                    break;
                case 19: // playback finished
                    // The extra defaults to true when absent. Both branches call
                    // finishActivity(true), so RESULT_CODE_PLAY_COMPLETED is recorded either way
                    // and doFinish can move on to the next playlist item.
                    if (mIntent.getBooleanExtra("android.intent.extra.finishOnCompletion", true)) {
                        try {
                            mActivityResultCode = PlayerDefines.RESULT_CODE_PLAY_COMPLETED;
                            finishActivity(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        finishActivity(true);
                    }
                    break;
            }
        }
    }

    /**
     * Reports the QA flag copied from PlaySettings in play; like the getters below, it keeps its
     * field default when the intent had no settings.
     */
    public boolean isUseQA() {
        return mUseQa;
    }

    public boolean isUseSystemBarHiding() {
        return mUseSystemBarHiding;
    }

    public boolean isUseControllerHidingWhenStart() {
        return mUseControllerHidingWhenStart;
    }

    public boolean isUseBookmarkHiding() {
        return mUseBookmarkHiding;
    }

    public boolean isUseSeekToExact() {
        return mUseSeekToExact;
    }

    /**
     * Makes the next finishActivity(false) return RESULT_CODE_PLAY_IN_MOVIE_WINDOW instead of
     * RESULT_OK.
     */
    public void setMovieWindowSwitch() {
        mMovieWindowSwitch = true;
    }

    public String getMediaContentKey() {
        return mMediaContentKey;
    }

    public class MediaButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Debug.log(String.format("MediaButtonReceiver action : %s", intent.getAction()));
            if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Only key-down events act: KEYCODE_MEDIA_PLAY maps to checkAndPlay and
                // KEYCODE_MEDIA_PAUSE to checkAndPause, and every other keycode is ignored.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int keycode = event.getKeyCode();
                    Debug.log("MediaButtonReceiver keycode : " + keycode);
                    if (keycode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                        checkAndPlay();
                    } else if (keycode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                        checkAndPause();
                    }
                }
            }
        }
    }

    private MediaButtonReceiver mMediaButtonReceiver;

    /**
     * The receiver exists only below Lollipop. unregisterReceivers uses the same version test plus
     * a null check, so it unregisters only what was registered here.
     */
    private void registerReceivers() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mMediaButtonReceiver = new MediaButtonReceiver();
            registerReceiver(mMediaButtonReceiver, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
        }
    }

    private void unregisterReceivers() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (mMediaButtonReceiver != null) {
                unregisterReceiver(mMediaButtonReceiver);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_movie);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mProcessOK = false;

        // init has to run before play, because play reads the mIntent captured in init.
        init();
        registerReceivers();

        // If the Player singleton is missing, an error dialog finishes the activity when OK is
        // tapped. play is never called in that case, so the service is never bound.
        mPlayer = Player.getInstance();
        if (mPlayer != null) {
            Debug.log("[MovieActivity] onCreate() => refCount:" + mPlayer.getRefCount());
            mStorage = mPlayer.getBratetixStorage();

            if (!getPlayWarningPopupWasShown()) {  // PlayWarning 팝업메세지 (최초 1번만 노출 한다.)
                // The flag is stored before the dialog opens, so the warning stays one-time even
                // if the process ends while it is on screen.
                setPlayWarningPopupWasShown();
                new AlertMessage(this)
                        .setTitle(getString(R.string.play_warning_title))
                        .setMessage(getString(R.string.play_warning_msg))
                        .setPositiveButton(R.string.button_ok, (d, w) -> {
                        })
                        .setCancelable(false).show();
            }

            play(savedInstanceState);
        } else {
            new AlertMessage(this)
                    .setTitle(getString(R.string.library_error_title))
                    .setMessage(getString(R.string.library_error_msg))
                    .setPositiveButton(R.string.button_ok, (d, w) -> finish())
                    .setCancelable(false).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String tokenUrl = intent.getStringExtra("EXTRA_STRING_TOKEN_URL");
            String contentKey = intent.getStringExtra("EXTRA_STRING_MEDIA_CONTENT_KEY");
            // && binds tighter than ||, so the intent counts as the same content when its token
            // URL matches or its content key matches. An empty branch means that case does
            // nothing.
            if (tokenUrl != null && mTokenUrl != null && tokenUrl.equals(mTokenUrl)
                    || contentKey != null && mMediaContentKey != null && contentKey.equals(mMediaContentKey)) {
            } else {
                // The new intent is not stored or played, so the current video continues. For
                // example, if key A is playing and an intent arrives with key B, only this toast
                // appears.
                Utils.toast(this, getString(R.string.cannot_play_movie_while_playing));
            }
        }
    }

    /**
     * Init activity
     * **/
    private void init() {
        mIntent = getIntent();
        // The requested orientation is applied only when the extra is present and differs from the
        // current request.
        if (mIntent != null && mIntent.hasExtra("android.intent.extra.screenOrientation")) {
            int orientation = mIntent.getIntExtra("android.intent.extra.screenOrientation", -1);
            if (orientation != getRequestedOrientation()) {
                setRequestedOrientation(orientation);
            }
        }

        mScaleGestureDetector = new ScaleGestureDetector(this, new SimpleScaleGestureListener());
        mGestureDetector = new GestureDetector(this, new SimpleGestureListener());

        // Empty here; onScroll refills it with the live display size on each near-vertical drag.
        mDisplayMetrics = new DisplayMetrics();

        mDeviceHW = new DeviceHW(this);

        mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
    }

    /**
     * Start mPlayer
     * **/
    private void play(Bundle savedInstanceState) {
        Debug.log("[MovieActivity] play( Bundle :" + mIntent + ")");

        if (mIntent != null) {
            mTokenUrl = mIntent.getStringExtra("EXTRA_STRING_TOKEN_URL");
            mMediaContentKey = mIntent.getStringExtra("EXTRA_STRING_MEDIA_CONTENT_KEY");
            mTitle = mIntent.getStringExtra("EXTRA_STRING_TITLE");
            mPlayDownloadItemList = mIntent.getParcelableArrayListExtra("EXTRA_PLAY_DOWNLOAD_ITEM_LIST");
            // This is the same key, title and non-empty list test that checkPlayNext uses. The
            // broadcast carries only the content key.
            if (mMediaContentKey != null && mMediaContentKey.length() > 0 && mTitle != null && mTitle.length() > 0 && mPlayDownloadItemList != null && mPlayDownloadItemList.size() > 0) {
                Intent intentMsg = new Intent("com.veldaza.player.bratetix.intent.BROADCAST_INTENT_PLAY_NOTI_FOR_PLAY_DOWNLOAD_LIST");
                intentMsg.putExtra("BROADCAST_INTENT_EXTRA_MEDIA_CONTENT_KEY", mMediaContentKey);
                sendBroadcast(intentMsg);
            }

            mPlaySettings = mIntent.getParcelableExtra("EXTRA_PARCELABLE_PLAY_SETTINGS");
            if (mPlaySettings != null) {
                mDefaultPlayingRate = mPlaySettings.getDefaultPlayingRate();
                mDefaultSeekingRange = mPlaySettings.getDefaultSeekingRange();
                mUseBackgroundPlay = mPlaySettings.isUseBackgroundPlay();
                mBackgroundPlayNotificationSmallIcon = mPlaySettings.getBackgroundPlayNotificationSmallIcon();
                mBackgroundPlayNotificationLargeIcon = mPlaySettings.getBackgroundPlayNotificationLargeIcon();
                mUseSystemBarHiding = mPlaySettings.isUseSystemBarHiding();
                mUseControllerHidingWhenStart = mPlaySettings.isUseControllerHidingWhenStart();
                mUseBookmarkHiding = mPlaySettings.isUseBookmarkHiding();
                mUseSeekToExact = mPlaySettings.isUseSeekToExact();
                mUseQa = mPlaySettings.isUseQa();
                mUserId = mPlaySettings.getUserId();
            }

            // The title is set statically before binding, so it is already in place when the
            // service starts handling this content.
            MoviePlayerService.setTitleText(mTitle);
            // An already-bound service gets message 18 instead of a second bind. Otherwise
            // BIND_AUTO_CREATE starts the handshake that continues in mConnection.
            if (mBounded) {
                sendMessengerMessage(Message.obtain(null, 18));
            } else {
                Intent intent = new Intent(this, MoviePlayerService.class);
                bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            }
            // Runs at once, without waiting for the service connection.
            initAfterPlay();
        }
    }

    /**
     * Starts the playlist item after the current one, but only after a completed playback. Returns
     * true when playDownloadList was called. doFinish calls it before it destroys mPlayer, which
     * it depends on.
     */
    private boolean checkPlayNext() {
        Debug.log(String.format("[MovieActivity] checkPlayNext( %s :%s)", "mActivityResultCode", mActivityResultCode));
        boolean res = false;
        try {
            if (mActivityResultCode == PlayerDefines.RESULT_CODE_PLAY_COMPLETED) {
                Debug.log(String.format("[MovieActivity] checkPlayNext(%s:%s, %s:%s%s : %s", "mMediaContentKey", mMediaContentKey, "mTitle", mTitle, "mPlayDownloadItemList", mPlayDownloadItemList));

                if (mMediaContentKey != null && mMediaContentKey.length() > 0 && mTitle != null && mTitle.length() > 0 && mPlayDownloadItemList != null && mPlayDownloadItemList.size() > 0) {
                    int size = mPlayDownloadItemList.size();
                    int curIdx = -1;

                    Debug.log(String.format("[MovieActivity] checkPlayNext(%s:%s, %s:%s)", "size", size, "mMediaContentKey", mPlayDownloadItemList));

                    // Linear search that keeps the first item whose key matches. An item with a
                    // null mediaContentKey throws, and the catch turns that into a false result.
                    for (int idx = 0; idx < size; ++idx) {
                        String mediaContentKey= mPlayDownloadItemList.get(idx).mediaContentKey;
                        Debug.log(String.format("[MovieActivity] checkPlayNext(%s:%s, %s:%s)",
                                "mediaContentKey", mediaContentKey, "mMediaContentKey", mMediaContentKey));
                        if (mediaContentKey.equals(mMediaContentKey)) {
                            curIdx = idx;
                            break;
                        }
                    }

                    // when the current item is not in the list, playback starts from the first item
                    int nextIdx = curIdx + 1;
                    // With keys [A, B, C] and B playing, curIdx is 1 and nextIdx is 2, so C is
                    // played. With C playing, nextIdx is 3, which equals size, so nothing is
                    // played.
                    if (nextIdx < size) {
                        // The new settings carry over playing rate, seek range, background play
                        // and its icons, system bar hiding, seek-to-exact and the QA flag.
                        PlaySettings playSettings = new PlaySettings()
                                .setDefaultPlayingRate(mDefaultPlayingRate)
                                .setDefaultSeekingRange(mDefaultSeekingRange)
                                .setUseBackgroundPlay(mUseBackgroundPlay)
                                .setBackgroundPlayNotificationSmallIcon(mBackgroundPlayNotificationSmallIcon)
                                .setBackgroundPlayNotificationLargeIcon(mBackgroundPlayNotificationLargeIcon)
                                .setUseSystemBarHiding(mUseSystemBarHiding)
                                .setUseSeekToExact(mUseSeekToExact)
                                .setUseQa(mUseQa);
                        mPlayer.playDownloadList(this, mPlayDownloadItemList, nextIdx, playSettings);
                        res = true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    private void initAfterPlay() {
        // Capture prevention and audio focus are set up on every play. Audio focus is given up in
        // onStop and asked for again in onStart.
        mSecurityMgr = new SecurityMgr(this, null);
        mSecurityMgr.preventScreenCapture();
        mSecurityMgr.checkCaptureProcessPeriodically();

        mAudioMgr = new AudioMgr(this, null);
        mAudioMgr.requestAudioFocus();
    }

    private boolean getPlayWarningPopupWasShown() {
        // Defaults to false, so the warning appears on the first launch after the preference is
        // empty.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        return pref.getBoolean(PREF_PLAY_WARNING_POPUP_WAS_SHOWN, false);
    }

    private void setPlayWarningPopupWasShown() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putBoolean(PREF_PLAY_WARNING_POPUP_WAS_SHOWN, true);
        // commit writes synchronously, so the flag is on disk before the dialog is built.
        prefEditor.commit();
    }

    /**
     * Get BratetixStorage
     */
    public BratetixStorage getBratetixStorage() {
        return mStorage;
    }

    /**
     * @Method Brief set window property
     */
    private void setWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // A buttonBrightness of 0 turns off the hardware button backlight while this window is in
        // front.
        windowParams.buttonBrightness = 0.0f;

        // From Android N the window is full screen unless it is in multi-window mode; older
        // versions are always full screen. onResume calls this, so the choice is made again on
        // each return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!isInMultiWindowMode()) {
                windowParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                windowParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
        } else {
            windowParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        window.setAttributes(windowParams);

        // Removes the window's own background drawable, so nothing is drawn behind the video
        // views.
        window.setBackgroundDrawable(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs on first launch, right after onCreate's initAfterPlay has already
        // asked for focus; the null check covers the case where the Player was missing and
        // initAfterPlay never ran.
        if (mAudioMgr != null) {
            mAudioMgr.requestAudioFocus();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAudioMgr != null) {
            mAudioMgr.abandonAudioFocus();
        }
    }

    /**
     * @Method Override an Activity's default method onPause for pause
     * @see android.app.Activity#onPause()
     */

    @Override
    public void onPause() {
        super.onPause();
        // With background play enabled, leaving the screen does not pause the video.
        if (mUseBackgroundPlay == false) {
            sendMessengerMessage(Message.obtain(null, 16)); // pause video
        }
        // Message 21 is sent on every pause; onResume sends 20 to match it.
        sendMessengerMessage(Message.obtain(null, 21));

        // When finishing, the video is paused even with background play on, and doFinish(true)
        // releases everything before onDestroy.
        if (isFinishing()) {
            sendMessengerMessage(Message.obtain(null, 16)); // pause video
            doFinish(true);
        }
    }

    /***
     cancelBackgroundPlayNotification
     * **/
    public void cancelBackgroundPlayNotification() {
        try {
            // Any exception while getting the service or cancelling is printed and swallowed, so
            // resume and finish go on.
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(NOTIFICATION_ID_OF_BACKGROUND_PLAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Method Override an Activity's default method onResume for resume
     * @see android.app.Activity#onResume()
     */

    @Override
    public void onResume() {
        super.onResume();

        setWindow();
        cancelBackgroundPlayNotification();

        // Before the connection exists nothing is sent; the initial start comes from the bind
        // handshake.
        if (mBounded) {
            if (mUseBackgroundPlay == false) {
                sendMessengerMessage(Message.obtain(null, 15)); // resume video
            }
            sendMessengerMessage(Message.obtain(null, 20));
        }
    }

    /**
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * @Method Override an Activity's default method onDestroy for stop
     * @see android.app.Activity#onDestroy()
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If onPause already ran doFinish while finishing, the mIsFinished guard makes this call
        // do nothing.
        doFinish(false);
    }

    /**
     * @Method Finish an Activity after release related objects
     */

    private void doFinish(boolean exiting) {
        Debug.log("[MovieActivity] doFinish() => mIsFinished:" + mIsFinished + " mBounded : " + mBounded);

        try {
            // The flag is set first, so a failure partway through still stops any second run.
            if (mIsFinished == false) {
                mIsFinished = true;

                cancelBackgroundPlayNotification();
                unregisterReceivers();

                if (mSecurityMgr != null) {
                    mSecurityMgr.destroy();
                }

                // After this step mProcessOK is false in every case.
                if (exiting || mProcessOK) {
                    mProcessOK = false;
                }

                // It must run before mPlayer is destroyed and before the playlist is cleared
                // below, because it uses both.
                checkPlayNext();

                if (mPlayer != null) {
                    // destroy returns the Player's remaining reference count, which is only
                    // logged.
                    int refCount = mPlayer.destroy(false);
                    Debug.log("[MovieActivity] onDestroy() => refCount:" + refCount);
                    mPlayer = null;
                }

                if (mDeviceHW != null) {
                    mDeviceHW.destroy();
                }

                if (mBounded) {
                    Debug.log("[MovieActivity] onDestroy() => MoviePlayerService STOP");

                    mPlayDownloadItemList = null;

                    // Message 18 goes out while mMessenger is still valid, and only then is the
                    // service unbound.
                    sendMessengerMessage(Message.obtain(null, 18));
                    unbindService(mConnection);
                }
                // Cleared even when the service was never bound, so later sends and volume changes
                // are ignored.
                mBounded = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Run Otp Activity for authentication
     */
    public void runOtpActivity() {
        // Opens the OTP screen, then finishes with RESULT_OK or the movie-window code, so no next
        // playlist item starts.
        startActivity(new Intent(this, OtpActivity.class));
        finishActivity(false);
    }

    /**
     * Run Phone required Activity for authentication
     */
    public void runPhoneReqAuthWebActivity() {
        startActivity(AuthenticationWebActivity.newIntentForWebViewActivity(this, "https://portal.example/self_validation/verify?path=PLAYER_APP"));
        finishActivity(false);
    }

    /**
     * Run Device required Activity for authentication
     */
    public void runDeviceReqAuthWebActivity() {
        // Same web flow as runPhoneReqAuthWebActivity, with the SDK's player id appended to the
        // verify URL.
        startActivity(AuthenticationWebActivity.newIntentForWebViewActivity(this, String.format("%s%s", "https://portal.example/self_validation/verify?path=DEVICE_APP&device_info=", com.bratetix.sdk.media.util.Utils.getPlayerId(this))));
        finishActivity(false);
    }

    /**
     * Custom onBackPressed from Activity
     *
     * @see android.app.Activity#onBackPressed()
     */

    @Override
    public void onBackPressed() {
        // Back finishes with a non-completion code, so checkPlayNext will not advance the
        // playlist.
        finishActivity(false);
    }

    /**
     * Picks the result code: completion first, then a pending movie-window switch, else RESULT_OK.
     * It sets the result before finish, and finish leads to onPause seeing isFinishing and calling
     * doFinish.
     */
    public void finishActivity(boolean playCompleted) {
        try {
            if (playCompleted) {
                mActivityResultCode = PlayerDefines.RESULT_CODE_PLAY_COMPLETED;
            } else {
                if (mMovieWindowSwitch == true) {
                    mMovieWindowSwitch = false;
                    mActivityResultCode = PlayerDefines.RESULT_CODE_PLAY_IN_MOVIE_WINDOW;
                } else {
                    mActivityResultCode = RESULT_OK;
                }
            }
            setResult(mActivityResultCode, mIntent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /***
     * onKeyDown
     * **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Debug.log("onKeyDown : keyCode : " + keyCode + " : " + event);

        // DeviceHW gets the first chance at every key; anything it consumes goes no further.
        if (mDeviceHW != null && mDeviceHW.onKeyDown(keyCode, event, this)) {
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // D-pad up and down also change the volume, and they are consumed even when
            // setVolumeControl ignores them because the service is not bound.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                setVolumeControl(CONTROL_INC);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                setVolumeControl(CONTROL_DEC);
                return true;
            }
            // The bracket keys step brightness, and the comma and period keys change the playing
            // rate by -1 and +1.
            if (keyCode == KeyEvent.KEYCODE_RIGHT_BRACKET) {
                MoviePlayerService.setBrightness(true);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_LEFT_BRACKET) {
                MoviePlayerService.setBrightness(false);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_COMMA) {
                MoviePlayerService.onPlayingRate(-1);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_PERIOD) {
                MoviePlayerService.onPlayingRate(1);
                return true;
            }
        }

        // When the service's player is null, the default Activity handling is used. Otherwise the
        // service gets the key first, and the default handling runs only when the service does not
        // consume it.
        if (MoviePlayerService.isPlayerNull()) {
            return super.onKeyDown(keyCode, event);
        }
        return MoviePlayerService.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mDeviceHW != null && mDeviceHW.onKeyUp(keyCode, event, this)) {
            return true;
        }

        if (MoviePlayerService.isPlayerNull()) {
            return super.onKeyUp(keyCode, event);
        }
        return MoviePlayerService.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    /***
     * SetVolumeControl
     **/
    private void setVolumeControl(int direction) {
        // Ignored until the service is bound; mAudioMgr has been created by initAfterPlay before
        // any binding can complete.
        if (!mBounded) {
            return;
        }
        if (direction == CONTROL_INC) {
            mAudioMgr.setVolumeControl(1);
        } else if (direction == CONTROL_DEC) {
            mAudioMgr.setVolumeControl(2);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the new orientation value is forwarded; the activity itself is not recreated here.
        MoviePlayerService.setOrientation(newConfig.orientation);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Two or more pointers go to pinch scaling, unless the activity is finishing or the
        // service's screen lock is on; single pointers go to tap, scroll and fling handling.
        if (ev.getPointerCount() > 1) {
            if (isFinishing()) {
                return true;
            }
            if (MoviePlayerService.isScreenLock()) {
                return true;
            }
            return mScaleGestureDetector.onTouchEvent(ev);
        }
        return mGestureDetector.onTouchEvent(ev);
    }

    /**
     * For setting classes start
     */
    public double getDefaultPlayingRate() {
        return mDefaultPlayingRate;
    }

    public int getDefaultSeekingRange() {
        return mDefaultSeekingRange;
    }

    /**
     * For setting classes end
     */
    /**
     * region of each gesture start ..................................................
     **/
    private class SimpleScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            MoviePlayerService.screenSizeScale(detector);
            return super.onScale(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            MoviePlayerService.screenSizeScaleBegin(detector);
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            MoviePlayerService.screenSizeScaleEnd(detector);
            super.onScaleEnd(detector);
        }
    }

    private class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Taps are consumed without effect while finishing or before the service reports
            // ready.
            if (isFinishing()) {
                return true;
            }

            if (!MoviePlayerService.isReady()) {
                return true;
            }

            MoviePlayerService.toggleMediaControlsVisibility();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                if (isFinishing()) {
                    return true;
                }

                if (MoviePlayerService.isScreenLock()) {
                    return true;
                }

                // Scrolls that start in the top strip, 25 dp high, return false and adjust
                // nothing.
                if (e1 != null && e1.getY() <= getPreventAreaHeight()) {
                    return false;
                }

                // When the video can be moved, the drag pans it by the negated deltas, because
                // onScroll reports the previous position minus the current one.
                if (MoviePlayerService.canMoveVideoScreen()) {
                    MoviePlayerService.moveVideoFrame(-distanceX, -distanceY);
                } else if (Math.abs(distanceX) <= 10 && mDisplayMetrics != null) {
                    Display display = getWindowManager().getDefaultDisplay();
                    display.getMetrics(mDisplayMetrics);
                    int threshold = mDisplayMetrics.widthPixels / 2;

                    if (e1 != null && e1.getX() > threshold) {                // Volume Up & Down
                        // The sum restarts on a direction change, and float deltas are truncated
                        // into the int sum. For example, distanceY 12, 12, 12 (finger moving up)
                        // gives 12, 24, 36; 36 is over 30, so volume goes up one step and the sum
                        // resets.
                        if (mVolumeControlDistance > 0 && distanceY < 0 || mVolumeControlDistance < 0 && distanceY > 0) {
                            mVolumeControlDistance = 0;
                        }
                        mVolumeControlDistance += distanceY;
                        if (Math.abs(mVolumeControlDistance) > 30) {
                            if (distanceY < 0) {
                                setVolumeControl(CONTROL_DEC);
                            } else {
                                setVolumeControl(CONTROL_INC);
                            }
                            // The label shows the STREAM_MUSIC volume read after the step was
                            // applied.
                            MoviePlayerService.setVolumeLabel(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                            mVolumeControlDistance = 0;
                        }
                    } else {                                                    // Brightness Up & Down
                        if (mBrightnessControlDistance > 0 && distanceY < 0 || mBrightnessControlDistance < 0 && distanceY > 0) {
                            mBrightnessControlDistance = 0;
                        }
                        mBrightnessControlDistance += distanceY;
                        // The brightness steps follow the same rule: more than 30 accumulated
                        // pixels upward raises brightness and downward lowers it.
                        if (Math.abs(mBrightnessControlDistance) > 30) {
                            if (distanceY < 0) {
                                MoviePlayerService.setBrightness(false);
                            } else {
                                MoviePlayerService.setBrightness(true);
                            }
                            mBrightnessControlDistance = 0;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (isFinishing()) {
                return true;
            }

            // Double taps are consumed without toggling playback while finishing or when the
            // screen is locked.
            if (MoviePlayerService.isScreenLock()) {
                return true;
            }

            MoviePlayerService.onPlayPauseOnly();
            if (MoviePlayerService.isReady()) {
                return true;
            }
            MoviePlayerService.onPlayPauseOnly();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (isFinishing()) {
                return true;
            }

            if (MoviePlayerService.isScreenLock()) {
                return true;
            }

            boolean ret = false;

            try {
                // A fling seeks only when the video cannot be moved, a controller exists and its
                // abRepeatStatus() is not 2.
                if (!MoviePlayerService.canMoveVideoScreen() && MoviePlayerService.controller() != null && MoviePlayerService.controller().abRepeatStatus() != 2) {
                    float diffY = e2.getY() - e1.getY();
                    float diffX = e2.getX() - e1.getX();
                    // A horizontal-dominant fling is consumed even if it is too short or too slow
                    // to seek; a rightward fling past both thresholds goes forward and a leftward
                    // one goes backward.
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                            if (diffX > 0) {
                                MoviePlayerService.onForward();
                            } else {
                                MoviePlayerService.onBackward();
                            }
                        }

                        ret = true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
    }

    private int getPreventAreaHeight() {
        // Height of the top strip, 25 dp converted to pixels for the current density, where
        // onScroll ignores drags.
        return Utils.convertDpToPx(this, 25);
    }

    /**
     * region of each gesture end ...................................................
     **/

    /***
     * Binder connect to service using Messenger
     * **/
    private boolean mUseQa;
    /**
     * Connection callbacks run on the main thread. A connect stores the Messenger, marks the
     * service bound and sends message 10 with a new ClientHandler for replies.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Debug.log("MovieActivity onServiceConnected mBounded " + mBounded);
            mMessenger = new Messenger(service);
            mBounded = true;
            sendMessengerMessage(Message.obtain(null, 10, new ClientHandler()));
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Debug.log("MovieActivity onServiceDisconnected mBounded " + mBounded);
            // Clearing the Messenger makes later sendMessengerMessage calls no-ops until a new
            // connection.
            mBounded = false;
            mMessenger = null;
        }
    };

    /***
     * checkAndPlay
     *
     * ****/
    public void checkAndPlay() {
        MoviePlayerService.checkAndPlay();
    }

    /***
     * checkAndPause
     * ****/
    public void checkAndPause() {
        MoviePlayerService.checkAndPause();
    }

    /***
     * showPlayingWhenStart
     * ****/
    public void showPlayingWhenStart() {
        MoviePlayerService.showPlayingWhenStart();
    }

    /**
     * @Method will be callbacked when each HW button got clicked
     */
    public void hwButtonClicked() {
        MoviePlayerService.onPlayPauseOnly();
    }

    /**
     * Saves a screenshot through DeviceHW, together with a bundle that describes the current
     * playback. It does nothing when mDeviceHW is null.
     */
    public void hwButtonLongPressed() {
        try {
            if (null != mDeviceHW) {
                String path = "";
                String fileName = "";

                // The kk pattern runs the hour from 1 to 24, so midnight is written as 24.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_kkmmss", Locale.getDefault());
                Date currentTime = new Date(System.currentTimeMillis());

                path = Environment.getExternalStorageDirectory() + "/TempShot/";
                fileName = formatter.format(currentTime) + ".shot";

                Bundle bundle = getCurrentPlayInfoBundle();

                try {
                    // If the folder cannot be created, the exception is printed and takeScreenshot
                    // is still called with the same path.
                    File path_obj = new File(path);
                    if (!path_obj.exists()) {
                        path_obj.mkdirs();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                mDeviceHW.takeScreenshot(this, path, fileName, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the playback info bundle. Title, subtitle and teacher fields come from a content
     * provider query only when the app's own package name matches one specific value; otherwise
     * they stay empty strings and the order stays 0.
     */
    private Bundle getCurrentPlayInfoBundle() {
        String server_data_package_name = "";
        String server_data_title_name = "";
        String server_data_sub_title_name = "";
        String server_data_teacher_name = "";
        int server_data_movie_order = 0;
        int current_position = 0;

        Cursor cursor = null;

        try {
            String server_data_package_name_normal = getPackageName();
            server_data_package_name = server_data_package_name_normal;

            if (server_data_package_name_normal != null) {
                if (server_data_package_name_normal.equals("com.talnoria.mobile_player")) {
                    String STUDYNOTE_CONTACT_URI_STR = "content://com.talnoria.mobile_player.provider/latest_play_info";

                    Uri uri = Uri.parse(STUDYNOTE_CONTACT_URI_STR);

                    cursor = getContentResolver().query(uri, null, null, null, null);
                    // Only the first row of the result is read; an empty cursor leaves the
                    // defaults.
                    if (cursor != null && cursor.moveToFirst()) {
                        server_data_title_name = cursor.getString(cursor.getColumnIndex("course_name"));
                        server_data_sub_title_name = cursor.getString(cursor.getColumnIndex("lecture_name"));
                        server_data_teacher_name = cursor.getString(cursor.getColumnIndex("teacher_name"));
                        server_data_movie_order = cursor.getInt(cursor.getColumnIndex("lecture_order"));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure only the order goes back to 0; strings already read keep their values,
            // and the cursor is closed in finally either way.
            server_data_movie_order = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        current_position = MoviePlayerService.getCurrentPosition();
        // Converts milliseconds to whole seconds, for example 125500 to 125; zero or negative
        // values are kept as they are.
        if (current_position > 0) {
            current_position = current_position / 1000;
        }

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_PACKAGE_NAME", server_data_package_name);
        bundle.putString("EXTRA_TITLE_NAME", server_data_title_name);
        bundle.putString("EXTRA_SUB_TITLE_NAME", server_data_sub_title_name);
        bundle.putString("EXTRA_TEACHER_NAME", server_data_teacher_name);
        bundle.putInt("EXTRA_MOVIE_ORDER", server_data_movie_order);
        bundle.putInt("EXTRA_MOVIE_CURRENT_POSITION_SEC", current_position);

        return bundle;
    }

    public void hwTouchAreaLeftClicked() {
        try {
            MoviePlayerService.onBackward();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hwTouchAreaLeftLongPressed() {
    }

    public void hwTouchAreaRightClicked() {
        try {
            MoviePlayerService.onForward();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hwTouchAreaRightLongPressed() {
    }

    public void hwTouchAreaCenterDown(int x) {
        try {
            MoviePlayerService.hwTouchDown();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hwTouchAreaCenterMove(int firstValue, int secondValue, int halfRange, int quarterRange, int minDistance) {
        // The scaled difference is divided by the usable range. For example, first 100, second
        // 110, halfRange 50, quarterRange 250 and minDistance 1 give a range of 200 and a distance
        // of 3000, so 15 seconds are moved.
        int range = quarterRange - halfRange + 1 - minDistance;
        int distance = (secondValue - firstValue) * 300;
        int movedSeconds = distance / range;

        try {
            MoviePlayerService.hwTouchMove(movedSeconds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hwTouchAreaCenterUp(int firstValue) {
        try {
            MoviePlayerService.hwTouchUp();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Messages are dropped silently while unbound, so calls made before onServiceConnected or
     * after onServiceDisconnected have no effect; a failed send is printed and not retried.
     */
    private void sendMessengerMessage(Message message) {
        if (mMessenger == null) {
            return;
        }

        try {
            mMessenger.send(message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
