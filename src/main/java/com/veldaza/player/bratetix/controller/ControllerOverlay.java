/*
 * Declares the contract for a layer of playback controls over the player view. The host passes in
 * the player view, a Listener, bookmark data and playback state through setters, and drives what
 * is visible through the show, hide and toggle methods. The overlay reports user actions back
 * through the Listener. It can also query the Listener through getPosition, the only Listener
 * method that returns a value, so calls run in both directions.
 */
package com.veldaza.player.bratetix.controller;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ArrayAdapter;

import com.bratetix.sdk.media.content.BratetixBookmark;
import com.bratetix.sdk.media.util.SkinManager;

import java.util.List;

/**
 * ControllerOverlay contains the playback UI controls that sit on top of
 * the player view.
 */
public interface ControllerOverlay {

    /**
     * Three distinct repeat-mode codes, where 0 means repeat is disabled.
     */
    public static final int REPEAT_MODE_DISABLE = 0;
	public static final int REPEAT_MODE_A      = 1;
	public static final int REPEAT_MODE_B      = 2;

    /**
     * Callbacks from the overlay to its host; none has a default body, so an implementation must
     * supply every one.
     */
    public static interface Listener {
		void onScreenLock(boolean locked);
        void onPlayPause();
        void onSeekMove(int time);
        void onSeekEnd(int position, int startPos, int RangeSize);
        void onSeekStart();
        void onHidden();

        void onForward();
        void onBackward();

        void onReplay();
        void onSkip();

        void onBookmarkAdd();
        void onBookmarkHidden();
        void onBookmarkSeek(int position);

        /**
         * The rate is reported to the host as an int, while setPlayingRateText below receives a
         * double for display.
         */
        void onPlayingRate(int rate);

        void onSaveSnapShot();
        void onToggleMute();
        void onRepeat(boolean on);
        void onRepeatAB(int on);
        void onScreenRotation();
        void onScreenRotateLock(boolean locked);
        void onBookmarkKind(int kind);
        void onScreenSizeMode(int mode);

        void onBookmarkRemoveView();
        void onAudioDelay(int msec);
        void onAudioDelayReset();

        void onLayoutChange(View v, int left, int top, int right, int bottom);
        void onShown();
        int getPosition();
    }

    void setListener(Listener listener);
    void setMediaPlayer(View player);
    void setDeleteButtonEnable(boolean enable);
    void setBookmarkAdapter(ArrayAdapter<BratetixBookmark> bookmarkAdapter);
    void setTitleText(String title);
    void setSkinManager(SkinManager skinManager);
    void showWaterMark();

	void setOrientation(int orient);
	void screenSizeScaleBegin();
	void toggleScreenSizeMode();

	int  getProgressbarHeight();
	void setScreenShotEnabled(boolean Enabled);
	void setScreenShot(Bitmap Screen, int Ratio);
	void showPlaying(boolean first);
	void showPaused(boolean first);
	void showEnded();
	void showLoading(boolean first);
	void showBuffering();
	void showSkip();
    void toggleRepeat();
    void toggleRepeatAB();
    void showBookmark();
    void hideBookmark();
    void showFinishing();

    void show();
    void hide();
    void hideAll();
    void hideBookmarkButton();
    
    boolean isShowing();
	/**
	 * The hardware touch calls are named as a down, move and up sequence; the move carries only an
	 * index, not coordinates.
	 */
	void hwTouchDown();
	void hwTouchMove(int nIndex);
	void hwTouchUp();

	void setSeekable(boolean seekable);
	void setBookmarkable(boolean bookmarkable);
	void setMute(boolean mute);
	void setCanReplay(boolean replay);

	void setTimes(int currentTime, int totalTime, int trimStartTime, int trimEndTime, int videoPosition);
	void setPlayingRateText(double dPlayingRateText);
	void setResolutionText(int dwWidth, int dwHeight);		
	/**
	 * Taking the frame rate as a numerator and denominator lets a rate such as 30000/1001 be
	 * passed exactly, without rounding to a float.
	 */
	void setFrameRateText(int nFps_numerator, int nFps_denominator);
	void setCodecText(String szCodec);
	void setVolumeLabel(int nVolumeLabel);
	
	void setBookmarkSelected(int nSelectIndex);
	void setBookmarkLabelList(List<String> bookmarkNamelist);
	void setBookmarkWritable(boolean b);
	/**
	 * The current count and the total count are passed together so both can be shown at once.
	 */
	void setBookmarkCount(int bookmarkCount, int bookmarkTotalCount);
}
