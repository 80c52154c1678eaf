package com.bratetix.sdk.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * Stand-in for the media SDK's BratetixMediaPlayer, its own native decoder engine (a vendor class
 * not in the tree, whose native library is not available here). MediaPlayer picks it for content
 * with an audio watermark. Without its decoder this engine can play nothing: it keeps the settings
 * it is given, and prepareAsync reports -1010 (the SDK's "no decoder for this content") to the
 * error listener, on the thread that created the engine.
 */
class BratetixMediaPlayer extends MediaPlayerBase {
    public static final int ERROR_NO_DECODER = -1010;

    private final Handler mHandler;
    private OnErrorListener mOnErrorListener;
    private String mDataSource;
    private SurfaceHolder mSurfaceHolder;
    private boolean mLooping;
    private boolean mReleased;
    private int mNetworkTimeout = 5;

    BratetixMediaPlayer(Context context, VideoWindowImpl videoWindow) {
        super(context);
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    protected void setOnPreparedListener(OnPreparedListener listener) {
    }

    @Override
    protected void setOnCompletionListener(OnCompletionListener listener) {
    }

    @Override
    protected void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    protected void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    protected void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    protected void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    @Override
    protected void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    protected void setOnTimedTextDetectListener(OnTimedTextDetectListener listener) {
    }

    @Override
    protected void setOnTimedTextListener(OnTimedTextListener listener) {
    }

    @Override
    public void setBratetixPlayerBookmarkListener(BratetixPlayerBookmarkListener listener) {
    }

    @Override
    protected void initialize() {
    }

    @Override
    public boolean setNetworkTimeout(int timeout) {
        mNetworkTimeout = timeout;
        return true;
    }

    @Override
    public void setDataSourceByUrl(String path, String extra) {
        mDataSource = path;
    }

    @Override
    public void setDataSourceByKey(String mck, String extra) {
        mDataSource = mck;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mSurfaceHolder = holder;
    }

    @Override
    public void destroyDisplay() {
        mSurfaceHolder = null;
    }

    @Override
    protected SurfaceHolder getDisplay() {
        return mSurfaceHolder;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (mReleased || mDataSource == null) throw new IllegalStateException("no data source");
        mHandler.post(() -> {
            if (!mReleased && mOnErrorListener != null) {
                mOnErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, ERROR_NO_DECODER);
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void seekTo(int msec) {
    }

    @Override
    public void seekToExact(int msec) {
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public void release() {
        mReleased = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void releaseWhenFinishing() {
        release();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    @Override
    public boolean isLooping() {
        return mLooping;
    }

    @Override
    public void setVolumeLevel(int level) {
    }

    @Override
    public void setMute(boolean mute) {
    }

    @Override
    public String getVideoCodecName() {
        return null;
    }

    @Override
    public int getCachedDuration() {
        return 0;
    }

    @Override
    public void setVideoRending(boolean enabled) {
    }

    @Override
    public String getPlayerName() {
        return "BratetixMediaPlayer";
    }

    @Override
    public int getPlayerType() {
        return 2;
    }

    @Override
    public boolean supportPlaybackrateControl() {
        return false;
    }

    @Override
    public void setAudioDelay(int msec) {
    }

    @Override
    public TrackInfo[] getTrackInfo() {
        return new TrackInfo[0];
    }
}
