package com.bratetix.sdk.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bratetix.sdk.media.content.BandwidthItem;
import com.bratetix.sdk.media.content.BratetixContent;

import java.io.IOException;
import java.util.List;

/**
 * Base of the playback engines (ExoMediaPlayer, NativeMediaPlayer, SubExoMediaPlayer and
 * BratetixMediaPlayer) that MediaPlayer drives. Every engine implements the abstract methods;
 * the others answer "not supported" unless an engine overrides them.
 */
public abstract class MediaPlayerBase {
    /** User agent of the engine's requests: "BratetixPlayer Android/<release> <package>/<version> <sdk>". */
    protected String mUserAgent;

    MediaPlayerBase(Context context) {
        String versionName = "unknown";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "unknown";
        }
        mUserAgent = String.format("BratetixPlayer Android/%s %s/%s %s", Build.VERSION.RELEASE, context.getPackageName(), versionName, MediaPlayer.VERSION);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayerBase mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayerBase mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayerBase mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayerBase mp, int what, int extra);
        void onBufferingStart(MediaPlayerBase mp);
        void onBufferingEnd(MediaPlayerBase mp);
        void onFrameDrop(MediaPlayerBase mp);
        void onDownloadRate(MediaPlayerBase mp, int rate);
        void onDetectBandwidthList(MediaPlayerBase mp, List<BandwidthItem> list);
        void onChangedBandwidth(MediaPlayerBase mp, BandwidthItem item);
        void onCodecInitFail(String message);
    }

    public interface OnMediaRouteInfoListener {
        void onAvailable(boolean status);
        void onChangedState(MediaPlayer.MediaRouteState state);
        void onError();
    }

    public interface OnCencDrmListener {
        void onProxyError(int errorCode, String errorMessage);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayerBase mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayerBase mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayerBase mp, int width, int height);
    }

    public interface OnTimedTextDetectListener {
        void onTimedTextDetect(MediaPlayerBase mp, int index);
        void onSubTimedTextDetect(MediaPlayerBase mp, int index);
    }

    public interface OnTimedTextListener {
        void onTimedText(MediaPlayerBase mp, String timedText);
        void onSubTimedText(MediaPlayerBase mp, String timedText);
        void onTimedImage(MediaPlayerBase mp, byte[] imageBuffer, int width, int height);
    }

    /** A track of the playing media, by MediaPlayer.TrackInfo's MEDIA_TRACK_TYPE_* values. */
    public static class TrackInfo {
        final int mTrackType;

        TrackInfo(int trackType) {
            mTrackType = trackType;
        }

        public int getTrackType() {
            return mTrackType;
        }
    }

    // Listeners
    protected abstract void setOnPreparedListener(OnPreparedListener listener);
    protected abstract void setOnCompletionListener(OnCompletionListener listener);
    protected abstract void setOnErrorListener(OnErrorListener listener);
    protected abstract void setOnInfoListener(OnInfoListener listener);
    protected abstract void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
    protected abstract void setOnSeekCompleteListener(OnSeekCompleteListener listener);
    protected abstract void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
    protected abstract void setOnTimedTextDetectListener(OnTimedTextDetectListener listener);
    protected abstract void setOnTimedTextListener(OnTimedTextListener listener);
    public abstract void setBratetixPlayerBookmarkListener(BratetixPlayerBookmarkListener listener);

    protected void setOnMediaRouteInfoListener(OnMediaRouteInfoListener listener) {
    }

    // Set-up
    protected abstract void initialize();
    public abstract boolean setNetworkTimeout(int timeout);
    public abstract void setDataSourceByUrl(String path, String extra)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    public void setDataSourceByKey(String mck, String extra)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        throw new IllegalStateException(getPlayerName() + " plays no downloaded content");
    }

    protected void setBratetixStorage(BratetixStorage storage) {
    }

    protected void setPreferenceVolumeLevel() {
    }

    // Display
    public abstract void setDisplay(SurfaceHolder holder);
    public abstract void destroyDisplay();

    public void setSurface(Surface surface) {
    }

    protected SurfaceHolder getDisplay() {
        return null;
    }

    // Playback
    public abstract void prepareAsync() throws IllegalStateException;
    public abstract void start() throws IllegalStateException;
    public abstract void stop() throws IllegalStateException;
    public abstract void pause() throws IllegalStateException;
    public abstract void seekTo(int msec) throws IllegalStateException;
    public abstract void seekToExact(int msec) throws IllegalStateException;
    public abstract int getCurrentPosition();
    public abstract int getDuration();
    public abstract void release();
    public abstract void releaseWhenFinishing();
    public abstract void setScreenOnWhilePlaying(boolean screenOn);
    public abstract int getVideoWidth();
    public abstract int getVideoHeight();
    public abstract boolean isPlaying();
    public abstract void setLooping(boolean looping);
    public abstract boolean isLooping();
    public abstract void setVolumeLevel(int level);
    public abstract void setMute(boolean mute);
    public abstract String getVideoCodecName();
    public abstract int getCachedDuration();
    public abstract void setVideoRending(boolean enabled);
    public abstract String getPlayerName();
    public abstract int getPlayerType();
    public abstract boolean supportPlaybackrateControl();
    public abstract void setAudioDelay(int msec);
    public abstract TrackInfo[] getTrackInfo() throws IllegalStateException;

    public void skip() {
    }

    public boolean setPlayingRate(float rate) throws IllegalStateException {
        return false;
    }

    public boolean setBufferingRatio(int ratio) {
        return false;
    }

    public int getPlayAt() {
        return 0;
    }

    public void setLastOffsetTime(int lastOffsetTime) {
    }

    // Errors and reports
    public void sendError(int type, int error) {
    }

    public String getErrorString(int errorCode) {
        return null;
    }

    public String getVersion() {
        return MediaPlayer.VERSION;
    }

    protected void reportCaptureProcess(String source, String dest) {
    }

    public void setLmsOffDownloadContent(boolean enabled) {
    }

    public void setNotifyLastReport(boolean enabled) {
    }

    // Content, bookmarks, subtitles
    public boolean getBratetixContent(BratetixContent content) {
        return false;
    }

    public void updateBratetixBookmark(int time, String memo) throws IllegalStateException {
    }

    public void deleteBratetixBookmark(int time) throws IllegalStateException {
    }

    public void addTimedTextSource(boolean isSub, String path)
            throws IOException, IllegalArgumentException, IllegalStateException, RuntimeException {
    }

    public void addTimedTextSource(Context context, boolean isSub, Uri uri)
            throws IOException, IllegalArgumentException, IllegalStateException {
    }

    public void selectTrack(boolean isSub, int index) throws IllegalStateException {
    }

    public void deselectTrack(boolean isSub, int index) throws IllegalStateException {
    }

    // Bandwidth
    public int getDownloadRate() {
        return 0;
    }

    public int getBandwidth() {
        return 0;
    }

    public void setBandwidth(int bandwidth) {
    }

    public void setBandwidthName(String name) {
    }
}
