package com.veldaza.player.bratetix.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratetix.sdk.media.content.BratetixBookmark;
import com.bratetix.sdk.media.util.SkinManager;

import java.util.List;
import java.util.Locale;

/**
 * The movie screen's controls over the player view: title, play/pause, seek bar with times, playing
 * rate, volume, screen lock, A-B repeat and bookmarks. User actions go to the Listener (MoviePlayer).
 */
public class MovieController extends FrameLayout implements ControllerOverlay {
    private static final int HIDE_DELAY_MS = 3000;

    private Listener mListener;
    private final TextView mTitleView;
    private final TextView mStateView;
    private final TextView mInfoView;
    private final LinearLayout mTopBar;
    private final LinearLayout mBottomBar;
    private final Button mPlayPauseButton;
    private final Button mLockButton;
    private final Button mRepeatABButton;
    private final Button mBookmarkButton;
    private final TextView mTimeView;
    private final SeekBar mSeekBar;
    private final TextView mRateView;
    private final TextView mVolumeView;
    private final ListView mBookmarkList;
    private final ImageView mScreenShotView;

    private boolean mScreenLocked = false;
    private boolean mPlaying = false;
    private boolean mSeekable = true;
    private boolean mBookmarkable = true;
    private boolean mBookmarkWritable = true;
    private boolean mRepeat = false;
    private boolean mMute = false;
    private boolean mCanReplay = false;
    private int mRepeatABStatus = REPEAT_MODE_DISABLE;
    private int mScreenSizeMode = 0;
    private int mOrientation = 0;
    private int mSeekStartPos = 0;
    private int mTotalTime = 0;
    private int mTrimStartTime = 0;
    private String mResolution = "";
    private String mFrameRate = "";
    private String mCodec = "";

    private final Runnable mHider = this::hide;

    public MovieController(Context context) {
        super(context);

        mTopBar = new LinearLayout(context);
        mTopBar.setBackgroundColor(0x80000000);
        mTitleView = text(context);
        mLockButton = button(context, "LOCK", v -> {
            mScreenLocked = !mScreenLocked;
            ((Button) v).setText(mScreenLocked ? "UNLOCK" : "LOCK");
            if (mListener != null) mListener.onScreenLock(mScreenLocked);
            refreshVisibility();
        });
        mTopBar.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mTopBar.addView(mLockButton);
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStateView = text(context);
        addView(mStateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mInfoView = text(context);
        addView(mInfoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        mScreenShotView = new ImageView(context);
        mScreenShotView.setVisibility(GONE);
        addView(mScreenShotView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mBookmarkList = new ListView(context);
        mBookmarkList.setVisibility(GONE);
        addView(mBookmarkList, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setBackgroundColor(0x80000000);
        mPlayPauseButton = button(context, "PLAY", v -> {
            if (mListener != null) mListener.onPlayPause();
        });
        Button backward = button(context, "<<", v -> {
            if (mListener != null) mListener.onBackward();
        });
        Button forward = button(context, ">>", v -> {
            if (mListener != null) mListener.onForward();
        });
        mTimeView = text(context);
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) mListener.onSeekMove(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSeekStartPos = seekBar.getProgress();
                removeCallbacks(mHider);
                if (mListener != null) mListener.onSeekStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) mListener.onSeekEnd(seekBar.getProgress(), mSeekStartPos, seekBar.getMax());
                scheduleHide();
            }
        });
        mRateView = button(context, "", v -> {
            if (mListener != null) mListener.onPlayingRate(1);
        });
        mVolumeView = text(context);
        mRepeatABButton = button(context, "A-B", v -> toggleRepeatAB());
        mBookmarkButton = button(context, "BOOKMARK", v -> {
            if (mListener != null) mListener.onBookmarkAdd();
        });
        mBottomBar.addView(backward);
        mBottomBar.addView(mPlayPauseButton);
        mBottomBar.addView(forward);
        mBottomBar.addView(mTimeView);
        mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mBottomBar.addView(mRateView);
        mBottomBar.addView(mVolumeView);
        mBottomBar.addView(mRepeatABButton);
        mBottomBar.addView(mBookmarkButton);
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (mListener != null) mListener.onLayoutChange(v, left, top, right, bottom);
        });
        setPlayingRateText(1.0);
    }

    private static TextView text(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(12, 8, 12, 8);
        return view;
    }

    private static Button button(Context context, String label, OnClickListener listener) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(listener);
        return button;
    }

    private static String formatTime(int ms) {
        int sec = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, (sec / 60) % 60, sec % 60);
    }

    private void scheduleHide() {
        removeCallbacks(mHider);
        if (mPlaying) postDelayed(mHider, HIDE_DELAY_MS);
    }

    private void refreshVisibility() {
        // While locked only the lock button stays usable.
        mBottomBar.setVisibility(mScreenLocked || mTopBar.getVisibility() != VISIBLE ? GONE : VISIBLE);
        mPlayPauseButton.setText(mPlaying ? "PAUSE" : "PLAY");
        mSeekBar.setEnabled(mSeekable);
        mBookmarkButton.setVisibility(mBookmarkable && mBookmarkWritable ? VISIBLE : GONE);
        mRepeatABButton.setText(mRepeatABStatus == REPEAT_MODE_A ? "A-" : mRepeatABStatus == REPEAT_MODE_B ? "A-B ON" : "A-B");
    }

    /**
     * A-B repeat state: REPEAT_MODE_DISABLE, REPEAT_MODE_A (start set) or REPEAT_MODE_B (both set).
     */
    public int abRepeatStatus() {
        return mRepeatABStatus;
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void setMediaPlayer(View player) {
        // The controls stay over the player view.
        bringToFront();
    }

    @Override
    public void setDeleteButtonEnable(boolean enable) {
        mBookmarkList.setLongClickable(enable);
        mBookmarkList.setOnItemLongClickListener(enable ? (parent, view, position, id) -> {
            if (mListener != null) mListener.onBookmarkRemoveView();
            return true;
        } : null);
    }

    @Override
    public void setBookmarkAdapter(ArrayAdapter<BratetixBookmark> bookmarkAdapter) {
        mBookmarkList.setAdapter(bookmarkAdapter);
    }

    @Override
    public void setTitleText(String title) {
        mTitleView.setText(title);
    }

    @Override
    public void setSkinManager(SkinManager skinManager) {
        // The default look is kept.
    }

    @Override
    public void showWaterMark() {
        bringToFront();
    }

    @Override
    public void setOrientation(int orient) {
        mOrientation = orient;
        requestLayout();
    }

    @Override
    public void screenSizeScaleBegin() {
        hide();
    }

    @Override
    public void toggleScreenSizeMode() {
        mScreenSizeMode = (mScreenSizeMode + 1) % 3;
        if (mListener != null) mListener.onScreenSizeMode(mScreenSizeMode);
    }

    @Override
    public int getProgressbarHeight() {
        return mSeekBar.getHeight();
    }

    @Override
    public void setScreenShotEnabled(boolean enabled) {
        mScreenShotView.setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    public void setScreenShot(Bitmap screen, int ratio) {
        mScreenShotView.setImageBitmap(screen);
        mScreenShotView.setAlpha(ratio / 100f);
    }

    @Override
    public void showPlaying(boolean first) {
        mPlaying = true;
        mStateView.setText("");
        refreshVisibility();
        if (first) show();
        else scheduleHide();
    }

    @Override
    public void showPaused(boolean first) {
        mPlaying = false;
        mStateView.setText("II");
        refreshVisibility();
        show();
    }

    @Override
    public void showEnded() {
        mPlaying = false;
        mStateView.setText(mCanReplay ? "REPLAY" : "END");
        refreshVisibility();
        show();
    }

    @Override
    public void showLoading(boolean first) {
        mStateView.setText("LOADING");
        if (first) show();
    }

    @Override
    public void showBuffering() {
        mStateView.setText("BUFFERING");
    }

    @Override
    public void showSkip() {
        mStateView.setText("SKIP");
    }

    @Override
    public void toggleRepeat() {
        mRepeat = !mRepeat;
        if (mListener != null) mListener.onRepeat(mRepeat);
    }

    @Override
    public void toggleRepeatAB() {
        mRepeatABStatus = (mRepeatABStatus + 1) % 3;
        refreshVisibility();
        if (mListener != null) mListener.onRepeatAB(mRepeatABStatus);
    }

    @Override
    public void showBookmark() {
        mBookmarkList.setVisibility(VISIBLE);
    }

    @Override
    public void hideBookmark() {
        mBookmarkList.setVisibility(GONE);
        if (mListener != null) mListener.onBookmarkHidden();
    }

    @Override
    public void showFinishing() {
        removeCallbacks(mHider);
        mStateView.setText("");
        hideAll();
    }

    @Override
    public void show() {
        mTopBar.setVisibility(VISIBLE);
        refreshVisibility();
        if (mListener != null) mListener.onShown();
        scheduleHide();
    }

    @Override
    public void hide() {
        removeCallbacks(mHider);
        mTopBar.setVisibility(GONE);
        mBottomBar.setVisibility(GONE);
        if (mListener != null) mListener.onHidden();
    }

    @Override
    public void hideAll() {
        hide();
        mBookmarkList.setVisibility(GONE);
        mInfoView.setText("");
    }

    @Override
    public void hideBookmarkButton() {
        mBookmarkable = false;
        refreshVisibility();
    }

    @Override
    public boolean isShowing() {
        return mTopBar.getVisibility() == VISIBLE;
    }

    @Override
    public void hwTouchDown() {
        mSeekStartPos = mListener != null ? mListener.getPosition() : mSeekBar.getProgress();
        show();
        removeCallbacks(mHider);
    }

    @Override
    public void hwTouchMove(int nIndex) {
        int target = Math.max(0, Math.min(mSeekStartPos + nIndex * 1000, mSeekBar.getMax()));
        mSeekBar.setProgress(target);
        mStateView.setText(formatTime(target));
    }

    @Override
    public void hwTouchUp() {
        mStateView.setText("");
        scheduleHide();
    }

    @Override
    public void setSeekable(boolean seekable) {
        mSeekable = seekable;
        refreshVisibility();
    }

    @Override
    public void setBookmarkable(boolean bookmarkable) {
        mBookmarkable = bookmarkable;
        refreshVisibility();
    }

    @Override
    public void setMute(boolean mute) {
        mMute = mute;
        mVolumeView.setText(mute ? "MUTE" : mVolumeView.getText());
    }

    @Override
    public void setCanReplay(boolean replay) {
        mCanReplay = replay;
    }

    @Override
    public void setTimes(int currentTime, int totalTime, int trimStartTime, int trimEndTime, int videoPosition) {
        mTotalTime = totalTime;
        mTrimStartTime = trimStartTime;
        mSeekBar.setMax(Math.max(totalTime, 0));
        mSeekBar.setProgress(Math.max(currentTime, 0));
        mTimeView.setText(formatTime(currentTime) + " / " + formatTime(totalTime));
    }

    @Override
    public void setPlayingRateText(double dPlayingRateText) {
        mRateView.setText(String.format(Locale.US, "x%.1f", dPlayingRateText));
    }

    @Override
    public void setResolutionText(int dwWidth, int dwHeight) {
        mResolution = dwWidth + "x" + dwHeight;
        mInfoView.setText(mResolution + " " + mFrameRate + " " + mCodec);
    }

    @Override
    public void setFrameRateText(int nFps_numerator, int nFps_denominator) {
        mFrameRate = nFps_denominator == 0 ? "" : String.format(Locale.US, "%.2ffps", nFps_numerator / (double) nFps_denominator);
        mInfoView.setText(mResolution + " " + mFrameRate + " " + mCodec);
    }

    @Override
    public void setCodecText(String szCodec) {
        mCodec = szCodec == null ? "" : szCodec;
        mInfoView.setText(mResolution + " " + mFrameRate + " " + mCodec);
    }

    @Override
    public void setVolumeLabel(int nVolumeLabel) {
        mVolumeView.setText("VOL " + nVolumeLabel);
    }

    @Override
    public void setBookmarkSelected(int nSelectIndex) {
        mBookmarkList.setSelection(nSelectIndex);
    }

    @Override
    public void setBookmarkLabelList(List<String> bookmarkNamelist) {
        // The list shows the adapter given by setBookmarkAdapter; the labels are its items' text.
        if (mBookmarkList.getAdapter() == null && bookmarkNamelist != null) {
            mBookmarkList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, bookmarkNamelist));
        }
    }

    @Override
    public void setBookmarkWritable(boolean b) {
        mBookmarkWritable = b;
        refreshVisibility();
    }

    @Override
    public void setBookmarkCount(int bookmarkCount, int bookmarkTotalCount) {
        mBookmarkButton.setText("BOOKMARK " + bookmarkCount + "/" + bookmarkTotalCount);
    }
}
