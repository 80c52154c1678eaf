package com.veldaza.player.bratetix.movie;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bratetix.sdk.media.BratetixStorage;
import com.bratetix.sdk.media.EmulatorCheckerListener;
import com.bratetix.sdk.media.MediaPlayer;
import com.bratetix.sdk.media.util.ErrorCodes;
import com.veldaza.player.bratetix.PlayerDefines;
import com.veldaza.player.bratetix.R;
import com.veldaza.player.bratetix.controller.ControllerOverlay;
import com.veldaza.player.bratetix.controller.MovieController;
import com.veldaza.player.bratetix.util.AlertMessage;
import com.veldaza.player.bratetix.util.Debug;

/**
 * The movie player: the SDK's MediaPlayer on a SurfaceView in the movie screen's root view, with
 * the MovieController over it. MoviePlayerService drives it with the MovieActivity's messages.
 */
public class MoviePlayer implements ControllerOverlay.Listener {
    /** Port of the SDK's local media server. */
    private static final int MEDIA_SERVER_PORT = 18080;
    private static final int PROGRESS_INTERVAL_MS = 500;
    private static final float MIN_PLAYING_RATE = 0.5f;
    private static final float MAX_PLAYING_RATE = 2.0f;
    private static final float PLAYING_RATE_STEP = 0.1f;
    private static final float MAX_SCALE = 3.0f;
    private static final float BRIGHTNESS_STEP = 0.1f;
    private static final float BRIGHTNESS_MIN = 0.06f;

    public interface OnCompletionListener {
        void onCompletion(MoviePlayer player);
    }

    private final MovieActivity mActivity;
    private final FrameLayout mVideoFrame;
    private final SurfaceView mSurfaceView;
    private final MovieController mController;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OnCompletionListener mOnCompletionListener;
    private MediaPlayer mMediaPlayer;

    private boolean mPrepared = false;
    private boolean mPausedByUser = false;
    private boolean mScreenLocked = false;
    private boolean mRepeat = false;
    private boolean mMute = false;
    private float mPlayingRate = 1.0f;
    private float mScale = 1.0f;
    private int mRepeatA = -1;
    private int mRepeatB = -1;
    private int mHwSeekStart = 0;
    private int mHwSeekSeconds = 0;

    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer == null || !mPrepared) return;
            int position = mMediaPlayer.getCurrentPosition();
            // A-B repeat jumps back to A once playback passes B.
            if (mController.abRepeatStatus() == ControllerOverlay.REPEAT_MODE_B && mRepeatA >= 0 && position >= mRepeatB) {
                seek(mRepeatA);
            }
            mController.setTimes(position, mMediaPlayer.getDuration(), 0, 0, position);
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public MoviePlayer(MovieActivity activity, ViewGroup root, String title, OnCompletionListener listener) {
        mActivity = activity;
        mOnCompletionListener = listener;

        mVideoFrame = new FrameLayout(activity);
        mSurfaceView = new SurfaceView(activity);
        mVideoFrame.addView(mSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(mVideoFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mController = new MovieController(activity);
        mController.setListener(this);
        mController.setTitleText(title);
        mController.setMediaPlayer(mSurfaceView);
        if (activity.isUseBookmarkHiding()) {
            mController.hideBookmarkButton();
        }
        root.addView(mController, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        BratetixStorage storage = activity.getBratetixStorage();
        mMediaPlayer = new MediaPlayer(activity, storage, MEDIA_SERVER_PORT);
        mMediaPlayer.setDisplay(mSurfaceView.getHolder());
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnPreparedListener(mp -> onPrepared());
        mMediaPlayer.setOnCompletionListener(mp -> onCompletion());
        // The SDK may report errors from its worker thread.
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> mHandler.post(() -> onError(extra)));
        mMediaPlayer.setOnSeekCompleteListener(mp -> mController.setTimes(mp.getCurrentPosition(), mp.getDuration(), 0, 0, mp.getCurrentPosition()));
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> mController.setResolutionText(width, height));
        mMediaPlayer.setEmulatorCheckerListener(new EmulatorCheckerListener() {
            @Override
            public void onRunningEmulator() {
                showSecurityError();
            }

            @Override
            public void onDetectDebuggingMode() {
                showSecurityError();
            }

            @Override
            public void onDetectRooting() {
                showSecurityError();
            }
        });
    }

    public MovieController getController() {
        return mController;
    }

    /**
     * Streams the content of a media token URL.
     */
    public void playStreaming(String tokenUrl) {
        Debug.log("[MoviePlayer] playStreaming(" + tokenUrl + ")");
        mMediaPlayer.setDataSourceByUrl(tokenUrl, null);
        prepare();
    }

    /**
     * Plays downloaded content by its media content key.
     */
    public void playDownload(String mediaContentKey) {
        Debug.log("[MoviePlayer] playDownload(" + mediaContentKey + ")");
        mMediaPlayer.setDataSourceByKey(mediaContentKey, null);
        prepare();
    }

    private void prepare() {
        mController.showLoading(true);
        mMediaPlayer.prepareAsync();
    }

    private void onPrepared() {
        if (mMediaPlayer == null) return;
        mPrepared = true;
        setPlayingRate((float) mActivity.getDefaultPlayingRate());
        mController.setSeekable(true);
        mController.setCodecText(mMediaPlayer.getVideoCodecName());
        if (!mPausedByUser) {
            mMediaPlayer.start();
            mController.showPlaying(!mActivity.isUseControllerHidingWhenStart());
            if (mActivity.isUseControllerHidingWhenStart()) mController.hide();
        } else {
            mController.showPaused(true);
        }
        mHandler.post(mProgressUpdater);
    }

    private void onCompletion() {
        if (mRepeat && mMediaPlayer != null) {
            seek(0);
            return;
        }
        mController.showEnded();
        if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(this);
    }

    private void onError(int errorCode) {
        if (mMediaPlayer == null) return;
        String message = mMediaPlayer.getErrorString(errorCode);
        Debug.log("[MoviePlayer] onError(" + errorCode + ", " + message + ")");
        // Authentication the server asks for goes to its own screen.
        if (message != null && message.startsWith(PlayerDefines.OTP_REQ)) {
            mActivity.runOtpActivity();
        } else if (message != null && message.startsWith(PlayerDefines.PHONE_REQ)) {
            mActivity.runPhoneReqAuthWebActivity();
        } else if (message != null && message.startsWith(PlayerDefines.DEVICE_REQ)) {
            mActivity.runDeviceReqAuthWebActivity();
        } else {
            if (message == null) message = ErrorCodes.getInstance(mActivity).getErrorString(errorCode);
            showErrorAndFinish(mActivity.getString(R.string.failed_to_play_title) + " (" + errorCode + ")", message);
        }
    }

    private void showSecurityError() {
        onPause();
        showErrorAndFinish(mActivity.getString(R.string.security_title), mActivity.getString(R.string.failed_to_play_default_msg));
    }

    private void showErrorAndFinish(String title, String message) {
        if (mActivity.isFinishing()) return;
        new AlertMessage(mActivity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.button_ok, (d, w) -> mActivity.finishActivity(false))
                .setCancelable(false).show();
    }

    public boolean isReady() {
        return mPrepared;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public boolean isScreenLock() {
        return mScreenLocked;
    }

    public void start() {
        mPausedByUser = false;
        if (mMediaPlayer == null || !mPrepared) return;
        mMediaPlayer.start();
        mController.showPlaying(false);
    }

    /**
     * Pauses playback (the user, the security checks or the screen leaving).
     */
    public void onPause() {
        mPausedByUser = true;
        if (mMediaPlayer == null || !mPrepared) return;
        mMediaPlayer.pause();
        mController.showPaused(false);
    }

    public void togglePlayPause() {
        if (isPlaying()) onPause();
        else start();
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    private void seek(int positionMs) {
        if (mMediaPlayer == null || !mPrepared) return;
        int duration = mMediaPlayer.getDuration();
        int target = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
        if (mActivity.isUseSeekToExact()) mMediaPlayer.seekToExact(target);
        else mMediaPlayer.seekTo(target);
    }

    public void seekBy(int seconds) {
        seek(getCurrentPosition() + seconds * 1000);
        mController.show();
    }

    public void changePlayingRate(int direction) {
        setPlayingRate(mPlayingRate + direction * PLAYING_RATE_STEP);
    }

    private void setPlayingRate(float rate) {
        float clamped = Math.round(Math.max(MIN_PLAYING_RATE, Math.min(MAX_PLAYING_RATE, rate)) * 10) / 10f;
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.setPlayingRate(clamped)) {
            mPlayingRate = clamped;
        }
        mController.setPlayingRateText(mPlayingRate);
    }

    public void setBrightness(boolean up) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        float current = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
        params.screenBrightness = Math.max(BRIGHTNESS_MIN, Math.min(1.0f, current + (up ? BRIGHTNESS_STEP : -BRIGHTNESS_STEP)));
        mActivity.getWindow().setAttributes(params);
    }

    public void setTitleText(String title) {
        mController.setTitleText(title);
    }

    public void setOrientation(int orientation) {
        mController.setOrientation(orientation);
    }

    public void setVolumeLabel(int level) {
        mController.setVolumeLabel(level);
        mController.show();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mScreenLocked) return false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                togglePlayPause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                start();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                onPause();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                onBackward();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                onForward();
                return true;
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return !mScreenLocked && (keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
    }

    public void toggleControls() {
        if (mController.isShowing()) mController.hide();
        else mController.show();
    }

    // Pinch zoom of the video and moving the zoomed frame.
    public void scaleBegin(ScaleGestureDetector detector) {
        mController.screenSizeScaleBegin();
    }

    public void scale(ScaleGestureDetector detector) {
        mScale = Math.max(1.0f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
        mVideoFrame.setScaleX(mScale);
        mVideoFrame.setScaleY(mScale);
        moveVideoFrame(0, 0);
    }

    public void scaleEnd(ScaleGestureDetector detector) {
        if (mScale <= 1.0f) {
            mVideoFrame.setTranslationX(0);
            mVideoFrame.setTranslationY(0);
        }
    }

    public boolean canMoveVideoScreen() {
        return mScale > 1.0f;
    }

    public void moveVideoFrame(float dx, float dy) {
        // The frame may move until its edge reaches the screen's edge.
        float maxX = mVideoFrame.getWidth() * (mScale - 1) / 2;
        float maxY = mVideoFrame.getHeight() * (mScale - 1) / 2;
        mVideoFrame.setTranslationX(Math.max(-maxX, Math.min(maxX, mVideoFrame.getTranslationX() + dx)));
        mVideoFrame.setTranslationY(Math.max(-maxY, Math.min(maxY, mVideoFrame.getTranslationY() + dy)));
    }

    // Seeking with the hardware touch strip: down, moves by seconds, up seeks.
    public void hwTouchDown() {
        mHwSeekStart = getCurrentPosition();
        mHwSeekSeconds = 0;
        mController.hwTouchDown();
    }

    public void hwTouchMove(int seconds) {
        mHwSeekSeconds = seconds;
        mController.hwTouchMove(seconds);
    }

    public void hwTouchUp() {
        seek(mHwSeekStart + mHwSeekSeconds * 1000);
        mController.hwTouchUp();
    }

    public void release() {
        mHandler.removeCallbacks(mProgressUpdater);
        mController.showFinishing();
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer = null;
        }
        mPrepared = false;
        ViewGroup root = (ViewGroup) mVideoFrame.getParent();
        if (root != null) {
            root.removeView(mVideoFrame);
            root.removeView(mController);
        }
    }

    // ControllerOverlay.Listener
    @Override
    public void onScreenLock(boolean locked) {
        mScreenLocked = locked;
    }

    @Override
    public void onPlayPause() {
        togglePlayPause();
    }

    @Override
    public void onSeekMove(int time) {
        mController.setTimes(time, mMediaPlayer != null ? mMediaPlayer.getDuration() : 0, 0, 0, time);
    }

    @Override
    public void onSeekEnd(int position, int startPos, int rangeSize) {
        seek(position);
    }

    @Override
    public void onSeekStart() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onForward() {
        seekBy(mActivity.getDefaultSeekingRange());
    }

    @Override
    public void onBackward() {
        seekBy(-mActivity.getDefaultSeekingRange());
    }

    @Override
    public void onReplay() {
        seek(0);
        start();
    }

    @Override
    public void onSkip() {
        if (mMediaPlayer != null && mPrepared) mMediaPlayer.skip();
    }

    @Override
    public void onBookmarkAdd() {
        if (mMediaPlayer != null && mPrepared) mMediaPlayer.updateBratetixBookmark(getCurrentPosition() / 1000, "");
    }

    @Override
    public void onBookmarkHidden() {
    }

    @Override
    public void onBookmarkSeek(int position) {
        seek(position);
    }

    @Override
    public void onPlayingRate(int rate) {
        changePlayingRate(rate);
    }

    @Override
    public void onSaveSnapShot() {
    }

    @Override
    public void onToggleMute() {
        mMute = !mMute;
        if (mMediaPlayer != null) mMediaPlayer.setMute(mMute);
        mController.setMute(mMute);
    }

    @Override
    public void onRepeat(boolean on) {
        mRepeat = on;
        if (mMediaPlayer != null) mMediaPlayer.setLooping(on);
    }

    @Override
    public void onRepeatAB(int on) {
        // A sets the start, B the end; turning it off clears both.
        if (on == ControllerOverlay.REPEAT_MODE_A) {
            mRepeatA = getCurrentPosition();
        } else if (on == ControllerOverlay.REPEAT_MODE_B) {
            mRepeatB = getCurrentPosition();
        } else {
            mRepeatA = mRepeatB = -1;
        }
    }

    @Override
    public void onScreenRotation() {
    }

    @Override
    public void onScreenRotateLock(boolean locked) {
    }

    @Override
    public void onBookmarkKind(int kind) {
    }

    @Override
    public void onScreenSizeMode(int mode) {
        mScale = 1.0f + mode * 0.25f;
        mVideoFrame.setScaleX(mScale);
        mVideoFrame.setScaleY(mScale);
        moveVideoFrame(0, 0);
    }

    @Override
    public void onBookmarkRemoveView() {
        mController.hideBookmark();
    }

    @Override
    public void onAudioDelay(int msec) {
        if (mMediaPlayer != null) mMediaPlayer.setAudioDelay(msec);
    }

    @Override
    public void onAudioDelayReset() {
        onAudioDelay(0);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom) {
    }

    @Override
    public void onShown() {
    }

    @Override
    public int getPosition() {
        return getCurrentPosition();
    }
}
