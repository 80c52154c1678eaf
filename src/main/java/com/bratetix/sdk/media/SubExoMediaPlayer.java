/*
 * Drives a SimpleExoPlayer as a secondary player behind the MediaPlayerBase callbacks, and mutes
 * it once it is prepared. A caller sets a URL and a surface, either directly or through
 * setVideoLayer, and then calls prepareAsync; that posts to mHandler, where prepareAsync_l builds
 * a new player under mLocker, the same lock that release() takes. ExoPlayer callbacks become
 * listener calls: state changes turn into prepared, buffering, completion and numeric error codes,
 * and errors are retried for up to mNetworkTimeout seconds before they are reported. Track changes
 * fill mBandwidthItemList, which setBandwidth and setBandwidthName use to pin the video bitrate or
 * free it. EventHandler passes timed text, error and info messages on its looper to the same
 * listeners.
 */
package com.bratetix.sdk.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.bratetix.sdk.media.content.BandwidthItem;
import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.util.Utils;
import com.welmelix.widevinelibrary.WelmelixDrmException;
import com.welmelix.widevinelibrary.WelmelixWVMSDK;
import com.welmelix.widevinelibrary.WelmelixWVMSDKFactory;
import com.welmelix.widevinelibrary.UnAuthorizedDeviceException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Each instance is built with a role string, which only getRole returns. A main player can be
 * handed in through setMainPlayer and is kept in mMainPlayer.
 */
class SubExoMediaPlayer extends MediaPlayerBase {
    private static final String TAG = SubExoMediaPlayer.class.getSimpleName();

    private SimpleExoPlayer mExoPlayer;

    /**
     * True from the start of prepareAsync_l until the first STATE_READY. While it is set, errors
     * are reported at once instead of retried, and buffering-start is not signalled.
     */
    private boolean mPreparing;
    /**
     * Set by the first STATE_READY after a prepare. seekTo and seekToExact refuse to seek until it
     * is true, and setVideoLayer's surface callback prepares again only while it is false.
     */
    private boolean mPrepared;
    /**
     * Tracks a buffering spell that has been signalled, so STATE_READY reports buffering end only
     * after a matching start.
     */
    private boolean mIsBuffering;
    /**
     * Set when a seek is issued and cleared by the seek discontinuity in onPositionDiscontinuity.
     */
    private boolean mSeeking;
    private boolean mLooping;
    /**
     * True at construction and whenever setBandwidth_l gets 0. Only in this mode are adaptive or
     * initial format changes reported through onChangedBandwidth.
     */
    private boolean mAutoTrackSelection;

    /**
     * Last duration in ms read from the player. getDuration keeps the old value while the player
     * reports C.TIME_UNSET, so it starts at 0.
     */
    private int mDuration;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVolumeLevel;
    /**
     * Bitrate of the last downstream format that matched an entry in mBandwidthItemList.
     * setBandwidth_l reads it when it switches back to automatic selection.
     */
    private int mCurrentBitrate;
    /**
     * Timeout in seconds. It is used both for the HTTP connect and read timeouts (times 1000) and
     * for the window in which playback errors are retried. The constructor sets it to 5.
     */
    private int mNetworkTimeout;

    private String mRole;

    private Context mContext;
    private Uri mUri;
    private SurfaceHolder mSurfaceHolder;
    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;

    private TrackSelectionArray mTrackSelections;
    /**
     * Video renditions of the first selected video track group, as filled by onTracksChanged and
     * sorted by the number in their names.
     */
    private List<BandwidthItem> mBandwidthItemList = new LinkedList<>();

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnTimedTextListener mOnTimedTextListener;
    private OnTimedTextDetectListener mOnTimedTextDetectListener;

    private BratetixPlayerBookmarkListener mBratetixPlayerBookmarkListener;
    /**
     * Time of the last prepare request, in ms since the epoch.
     */
    private long mConnectRequestTime;
    /**
     * Start time of the current run of playback errors. 0 means no error is pending; STATE_READY
     * resets it, and the retry window is measured from it.
     */
    private long mReceiveErrorTime;
    private long mSyncCurrentTime;
    private long mRollOverTime;

    /**
     * Bound to the constructing thread's looper, or to the main looper when that thread has none.
     */
    private EventHandler mEventHandler;
    /**
     * Rebuilt on every prepare so that the current user agent and mNetworkTimeout take effect.
     */
    private DefaultDataSourceFactory mDataSourceFactory;

    private AudioManager mAudioManager;
    private ExoMediaPlayer mMainPlayer;

    /**
     * Serialises prepareAsync_l with release(), so a player is never built while another thread is
     * tearing one down.
     */
    private Object mLocker = new Object();

    /*
     * Dispatches player messages to the registered listeners.
     */
    private class EventHandler extends Handler {
        /**
         * The player handed to the listeners as the source of each event.
         */
        private SubExoMediaPlayer mExoMediaPlayer;

        public EventHandler(SubExoMediaPlayer mp, Looper looper) {
            super(looper);
            mExoMediaPlayer = mp;
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, String.format("handleMessage %d %d %d", msg.what, msg.arg1, msg.arg2));

            // After release() clears mExoPlayer, any queued message is dropped here, so no
            // listener is called for a released player.
            if (mExoPlayer == null) {
                Log.w(TAG, "handleMessage ignore. maybe release player");
                return;
            }

            switch (msg.what) {
                // Both 99 and 98 carry timed text: 99 goes to onSubTimedText and 98 to
                // onTimedText. A null obj passes null text, and an obj of any other type is
                // ignored.
                case 99:
                case 98: {
                    if (mOnTimedTextListener == null) {
                        return;
                    }

                    if (msg.obj == null) {
                        if (msg.what == 99) {
                            mOnTimedTextListener.onSubTimedText(mExoMediaPlayer, null);
                        } else {
                            mOnTimedTextListener.onTimedText(mExoMediaPlayer, null);
                        }
                    } else if (msg.obj instanceof Parcel) {
                        // The Parcel is decoded by getTextInParcel and recycled right after, so it
                        // must not be used once this case has run.
                        Parcel p = (Parcel)msg.obj;
                        String text = getTextInParcel(p);
                        p.recycle();

                        if (msg.what == 99) {
                            mOnTimedTextListener.onSubTimedText(mExoMediaPlayer, text);
                        } else {
                            mOnTimedTextListener.onTimedText(mExoMediaPlayer, text);
                        }
                    }
                } return;

                case 100: {
                    Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                    // Error messages carry arg1 and arg2 straight to onError. When no error
                    // listener exists or it returns false, playback is treated as finished and
                    // onCompletion is called.
                    boolean error_was_handled = false;
                    if (mOnErrorListener != null) {
                        error_was_handled = mOnErrorListener.onError(mExoMediaPlayer, msg.arg1, msg.arg2);
                    }

                    if (mOnCompletionListener != null && ! error_was_handled) {
                        mOnCompletionListener.onCompletion(mExoMediaPlayer);
                    }
                } return;

                case 200: {
                    if (mOnInfoListener != null) {
                        switch (msg.arg1) {
                            // A buffering start is delayed 500 ms through mSendBufferingStart. If
                            // 702 arrives within that time the start is cancelled, so short stalls
                            // only produce onBufferingEnd.
                            case 701:
                                Log.w(TAG, "mediaplayer buffering start");
                                mHandler.postDelayed(mSendBufferingStart, 500);
                                break;
                            case 702:
                                Log.w(TAG, "mediaplayer buffering end");
                                mHandler.removeCallbacks(mSendBufferingStart);
                                mOnInfoListener.onBufferingEnd(mExoMediaPlayer);
                                break;
                            default:
                                // Every other info code is passed through with its arguments
                                // unchanged.
                                mOnInfoListener.onInfo(mExoMediaPlayer, msg.arg1, msg.arg2);
                                break;
                        }
                    }
                } return;

                // 7 reports a detected subtitle track and 6 a detected timed-text track. arg1 is
                // handed on without being checked.
                case 7: {
                    if (mOnTimedTextDetectListener != null) {
                        mOnTimedTextDetectListener.onSubTimedTextDetect(mExoMediaPlayer, msg.arg1);
                    }
                } return;

                case 6: {
                    if (mOnTimedTextDetectListener != null) {
                        mOnTimedTextDetectListener.onTimedTextDetect(mExoMediaPlayer, msg.arg1);
                    }
                } return;

                default: {
                    Log.e(TAG, "Unknown message type " + msg.what);
                } return;
            }
        }
    }

    /**
     * Turns ExoPlayer state, track, seek and timeline callbacks into this class's listener calls.
     * Callbacks not handled below only log.
     */
    private Player.EventListener mPlayerEventListener = new Player.EventListener() {
        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Log.d(TAG, "onRepeatModeChanged");
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Log.d(TAG, "onShuffleModeEnabledChanged");
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            Log.d(TAG, "onPlayerError:" + e);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            Log.d(TAG,"onTracksChanged");
            // The selections are kept for setBandwidth_l and getTrackInfo, which read them later.
            mTrackSelections = trackSelections;

            // The list is rebuilt from scratch on every track change, so entries from an earlier
            // source never survive.
            mBandwidthItemList.clear();
            for (int i=0; i<mTrackSelections.length; i++) {
                if (mTrackSelections.get(i) == null) continue ;
                // Only the first selection whose first format has a video MIME type is used; the
                // loop breaks after adding all formats of that group. Null selections are skipped,
                // and audio or text groups add nothing.
                if (mTrackSelections.get(i).getTrackGroup().getFormat(0).sampleMimeType.startsWith("video")) {
                    for(int j=0; j<trackSelections.get(i).getTrackGroup().length; j++) {
                        Format format = trackSelections.get(i).getTrackGroup().getFormat(j);
                        String bandwidthName;
                        // A format with a height is named by it, for example 720 becomes "720P".
                        // Without a height the bitrate in units of 1024 is used, for example
                        // 2048000 / 1024 = "2000Kbps".
                        if(format.height > 0){
                            bandwidthName = format.height + "P";
                        } else {
                            bandwidthName = format.bitrate/1024 + "Kbps";
                        }
                        mBandwidthItemList.add(new BandwidthItem(format.bitrate, bandwidthName));
                    }

                    break;
                }
            }

            // Items are ordered by the digits left in the name after all other characters are
            // stripped, ascending, whatever the suffix: "480P" (480) sorts before "720P" (720).
            Collections.sort(mBandwidthItemList, new Comparator<BandwidthItem>() {
                @Override
                public int compare(BandwidthItem o1, BandwidthItem o2) {
                    int a = Integer.parseInt(o1.getBandwidthName().replaceAll("[^0-9]", ""));
                    int b = Integer.parseInt(o2.getBandwidthName().replaceAll("[^0-9]", ""));

                    if (a > b) return 1;
                    if (a < b) return -1;
                    return 0;
                }
            });


            // The list is reported only when there are at least two renditions, since a single one
            // leaves nothing to choose.
            if (mOnInfoListener != null && mBandwidthItemList.size() > 1) {
                mOnInfoListener.onDetectBandwidthList(SubExoMediaPlayer.this, mBandwidthItemList);
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.d(TAG, "onLoadingChanged");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.d(TAG, "onPlayerStateChanged playWhenReady:" + playWhenReady + " playbackState:" + playbackState);

            ExoPlaybackException e = null;
            if (mExoPlayer != null) {
                // The error is read from the player on every state change, not from onPlayerError,
                // so an error keeps being seen until the player leaves the error state.
                e = mExoPlayer.getPlayerError();
            }

            if (e != null) {
                // -1000 stays for error types not matched below, and for renderer errors that are
                // neither a decoder init, DRM session nor crypto failure.
                int errorType = -1000;
                Log.d(TAG,"onPlayerStateChanged >>> Error Type " + e.type + " cause " + e.getCause());
                if (e.type == ExoPlaybackException.TYPE_SOURCE) {
                    if (e.getCause() instanceof FileDataSource.FileDataSourceException) {
                        errorType = -8638;
                    } else if (e.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                        // The HTTP response code is folded into the error: a 404 response gives
                        // -8000 - 404 = -8404.
                        errorType = -8000 - ((HttpDataSource.InvalidResponseCodeException)e.getCause()).responseCode;
                    } else {
                        errorType = -1007;
                    }
                } else if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                    if (e.getRendererException() instanceof MediaCodecRenderer.DecoderInitializationException) {
                        errorType = -1010;
                    } else if (e.getCause() instanceof DrmSession.DrmSessionException) {
                        errorType = -7000;
                    } else if (e.getCause() instanceof MediaCodec.CryptoException) {
                        errorType = -7001;
                    }
                }

                // Only the first error of a run sets the time, so the retry window is measured
                // from that first error and not from the latest one.
                if (mReceiveErrorTime == 0) {
                    mReceiveErrorTime = System.currentTimeMillis();
                }

                // An error is retried only after prepare has finished, only while fewer than
                // mNetworkTimeout*1000 ms (5000 by default) have passed since the first error, and
                // only for codes other than -7000 and the three HTTP results for response codes
                // 643, 644 and 683. Those three and -7000 fall through to be reported.
                if (!mPreparing
                    && errorType != -8643
                    && errorType != -8644
                    && errorType != -8683
                    && errorType != -7000
                    && ((System.currentTimeMillis()-mReceiveErrorTime) < mNetworkTimeout*1000)) {

                    // The retry runs on mHandler one second later. It is skipped if release() has
                    // cleared mExoPlayer in that second.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mExoPlayer != null) {
                                mExoPlayer.retry();
                            }
                        }
                    }, 1000);

                    return ;
                }

                // The three HTTP codes count as handled without calling onError, so they never
                // reach onCompletion either. Every other code reaches onError with what 1.
                boolean errorWasHandled = false;
                if (mOnErrorListener != null) {
                    if (errorType == -8643
                        || errorType == -8644
                        || errorType == -8683) {

                        errorWasHandled = true;
                    } else {
                        errorWasHandled = mOnErrorListener.onError(SubExoMediaPlayer.this, 1, errorType);
                    }
                }

                // When onError is missing or returns false, the error also ends playback through
                // onCompletion.
                if (mOnCompletionListener != null && !errorWasHandled) {
                    mOnCompletionListener.onCompletion(SubExoMediaPlayer.this);
                }

            } else {
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_BUFFERING:
                        // Buffering is signalled only during playback after prepare, and only once
                        // per spell; the start is delayed by 500 ms through mSendBufferingStart.
                        if (!mPreparing && playWhenReady && !mIsBuffering) {
                            Log.d(TAG, "onBufferingStart.");
                            mIsBuffering = true;
                            mHandler.postDelayed(mSendBufferingStart,500);
                        }
                        break;
                    case Player.STATE_READY:
                        // Reaching READY ends any error run, so the next error opens a fresh retry
                        // window.
                        mReceiveErrorTime = 0;
                        if (mPreparing) {
                            mPreparing = false;
                            mPrepared = true;
                            Log.d(TAG, "onPrepared.");

                            // The audio is muted, so only the main player is heard.
                            mExoPlayer.setVolume(0f);

                            if (mOnPreparedListener != null) {
                                mOnPreparedListener.onPrepared(SubExoMediaPlayer.this);
                            }

                        } else {
                            // Buffering end is reported only if a start was recorded. Removing the
                            // callback also drops a start still waiting in its 500 ms delay.
                            if (playWhenReady && mIsBuffering) {
                                Log.d(TAG, "onBufferingEnd.");
                                mIsBuffering = false;
                                mHandler.removeCallbacks(mSendBufferingStart);
                                // The listener may be missing, for example after release() has
                                // cleared it, so it is checked first.
                                if (mOnInfoListener != null) {
                                    mOnInfoListener.onBufferingEnd(SubExoMediaPlayer.this);
                                }
                            }
                        }
                        break;
                    case Player.STATE_ENDED:
                        // Completion is reported only if playback was meant to run at the end; a
                        // player paused at the end reports nothing.
                        if (playWhenReady) {
                            if (mOnCompletionListener != null) {
                                mOnCompletionListener.onCompletion(SubExoMediaPlayer.this);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Log.d(TAG, "onPositionDiscontinuity reason " + reason);
            // DISCONTINUITY_REASON_SEEK is the seek discontinuity. Only that reason clears mSeeking
            // and reports seek completion. The seek parameters go back to PREVIOUS_SYNC so that a
            // seekToExact does not change how later seeks behave.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                mSeeking = false;
                mExoPlayer.setSeekParameters(SeekParameters.PREVIOUS_SYNC);

                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(SubExoMediaPlayer.this);
                }
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            // Only the last window of the timeline is inspected, and only to log whether it is
            // live and how long it is.
            if(timeline != null && timeline.getWindowCount() > 0) {
                Timeline.Window window = new Timeline.Window();
                timeline.getWindow(timeline.getWindowCount() - 1, window);
                Log.d(TAG, String.format("onTimelineChanged isDynamic %b durationUs %d", window.isDynamic, window.durationUs));
            }
        }
    };

    /**
     * Tracks which rendition is being loaded, by matching the loaded format's bitrate against
     * mBandwidthItemList.
     */
    private MediaSourceEventListener mMediaSourceEventListener = new MediaSourceEventListener() {
        @Override
        public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            // Nothing is recorded without an info listener, so mCurrentBitrate changes only while
            // one is set.
            if(mOnInfoListener != null) {

                for (BandwidthItem item : mBandwidthItemList) {
                    // Matching is by exact bitrate. A format whose bitrate is in no item leaves
                    // mCurrentBitrate as it was, and the first equal item wins.
                    if (item.getBandwidth() == mediaLoadData.trackFormat.bitrate) {
                        Log.d(TAG, String.format("onDownstreamFormatChanged type %d auto %b reason %d bitrate (%s, %d)"
                                , mediaLoadData.trackType
                                , mAutoTrackSelection
                                , mediaLoadData.trackSelectionReason
                                , item.getBandwidthName()
                                , item.getBandwidth()
                                )
                        );

                        mCurrentBitrate = mediaLoadData.trackFormat.bitrate;

                        // Changes are reported only in automatic mode and only when the reason is
                        // adaptive or initial; a change from a manual pin is not reported.
                        if (mAutoTrackSelection) {
                            if (mediaLoadData.trackSelectionReason == C.SELECTION_REASON_ADAPTIVE
                                    || mediaLoadData.trackSelectionReason == C.SELECTION_REASON_INITIAL) {
                                mOnInfoListener.onChangedBandwidth(SubExoMediaPlayer.this, item);
                            }
                        }

                        break;
                    }
                }
            }
        }
    };

    /**
     * Keeps the last video size for getVideoWidth and getVideoHeight and passes it on.
     */
    private VideoListener mVideoListener = new VideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            Log.d(TAG, "onVideoSizeChanged width:" + width + " height:" + height + " degrees"+ unappliedRotationDegrees + " ratio:" + pixelWidthHeightRatio);

            mVideoWidth = width;
            mVideoHeight = height;

            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(SubExoMediaPlayer.this,
                        mVideoWidth,
                        mVideoHeight);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            Log.d(TAG, "onRenderedFirstFrame");
        }
    };

    /**
     * Each cue with text is delivered separately to onTimedText. Cues without text are skipped,
     * and an empty cue list produces no call at all.
     */
    private TextOutput mTextOutputListener = new TextOutput() {
        @Override
        public void onCues(List<Cue> cues) {
            if (mOnTimedTextListener != null) {
                for (Cue cue : cues) {
                    if (cue.text != null) {
                        mOnTimedTextListener.onTimedText(SubExoMediaPlayer.this, cue.text.toString());
                    }
                }
            }
        }
    };

    /**
     * Set only on Lollipop or later and only when the factory does not throw; otherwise it stays
     * null.
     */
    private WelmelixWVMSDK mWVMAgent;

    /**
     * Runs 500 ms after a buffering start is detected, unless buffering end removes it first.
     */
    private Runnable mSendBufferingStart = new Runnable() {
        @Override
        public void run() {
            if (mOnInfoListener != null) {
                mOnInfoListener.onBufferingStart(SubExoMediaPlayer.this);
            }
        }
    };

    /**
     * Created on the constructing thread, so prepare, retries, buffering signals and media source
     * events all run on that thread's looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Takes mLocker so that a prepare posted before release() cannot build a player while
     * release() runs.
     */
    private Runnable mPrepareRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (mLocker) {
                prepareAsync_l();
            }
        }
    };

    protected SubExoMediaPlayer(Context context, String role) {
        super(context);

        Log.d(TAG, "ExoMediaPlayer constractor called.");

        // Cuts ExoPlayer's own logging to errors only.
        com.google.android.exoplayer2.util.Log.setLogLevel(com.google.android.exoplayer2.util.Log.LOG_LEVEL_ERROR);

        // The event handler uses the current thread's looper when it has one, else the main
        // looper, and is left null only if neither exists.
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        mContext = context;
        mRole = role;

        mPreparing = false;
        mPrepared = false;
        mAutoTrackSelection = true;
        mNetworkTimeout = 5;

        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        // The DRM agent is requested only from Lollipop on. Either failure is printed and leaves
        // mWVMAgent null, and construction carries on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                mWVMAgent = WelmelixWVMSDKFactory.getInstance(mContext);
            } catch (WelmelixDrmException e) {
                e.printStackTrace();
            } catch (UnAuthorizedDeviceException e) {
                e.printStackTrace();
            }
        }
    }

    protected void setMainPlayer(ExoMediaPlayer player) {
        mMainPlayer = player;
    }

    protected String getRole() {
        return mRole;
    }

    /**
     * Decodes a timed-text Parcel from its start. It returns null for an empty parcel, for any key
     * other than 102, or for an empty value. Under key 102 it requires the two following ints to
     * be 7 and 17, then reads a byte array naming the charset and a byte array holding the text.
     */
    private String getTextInParcel(Parcel p) {
        p.setDataPosition(0);

        String text = null;
        if (p.dataAvail() == 0) {
            return null;
        }

        int key = p.readInt();
        if (key == 102) {
            int valueType = p.readInt();
            if (valueType != 7) return null;
            int indexUTF8StringEncoding = p.readInt();
            if (indexUTF8StringEncoding != 17) return null;
            byte[] mimeStringBytes = p.createByteArray();
            byte[] valueBytes = p.createByteArray();
            if (valueBytes == null || valueBytes.length == 0) {
                return null;
            }

            try {
                // The charset name is decoded with the platform default charset. An unknown name
                // throws UnsupportedEncodingException, which is printed, and null is returned.
                String mimeString = new String(mimeStringBytes);
                text = new String(valueBytes, mimeString);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (key == 101) {
            // no text is read for this key
        } else {
            Log.d(TAG, "Invalid timed text key found: " + key);
        }

        return text;
    }

    @Override
    protected void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    protected void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    protected void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    protected void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    protected void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    protected void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    protected void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    protected void setOnTimedTextDetectListener(OnTimedTextDetectListener listener) {
        mOnTimedTextDetectListener = listener;
    }

    @Override
    protected void setOnTimedTextListener(OnTimedTextListener listener) {
        mOnTimedTextListener = listener;
    }

    @Override
    public void setBratetixPlayerBookmarkListener(BratetixPlayerBookmarkListener listener) {
        mBratetixPlayerBookmarkListener = listener;
    }

    /**
     * Adds a full-size SurfaceView to the given layer; the surface's lifecycle then drives display
     * binding and the first prepare.
     */
    protected void setVideoLayer(ViewGroup videoLayer) {
        SurfaceView surfaceView = new SurfaceView(mContext);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                setDisplay(surfaceHolder);
                // A newly created surface starts a prepare unless one has already completed, so a
                // surface made again after prepare only re-binds the display.
                if (!mPrepared) {
                    prepareAsync();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // The holder is kept in mSurfaceHolder, so a later setDisplay or prepare can bind
                // video again.
                destroyDisplay();
            }
        });

        videoLayer.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        Log.d(TAG, "setDisplay");
        // The holder is stored even without a player so that prepareAsync_l can attach it to the
        // player it builds later.
        mSurfaceHolder = sh;
        if (mExoPlayer != null) {
            mExoPlayer.setVideoSurfaceHolder(sh);
        }
    }

    @Override
    public void destroyDisplay() {
        Log.d(TAG, "destroyDisplay");
        if (mExoPlayer != null) {
            mExoPlayer.clearVideoSurface();
        }
    }

    @Override
    protected SurfaceHolder getDisplay() {
        return mSurfaceHolder;
    }

    @Override
    public void setDataSourceByUrl(String path, String keyUrl) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        Log.d(TAG, "setDataSourceByUrl:" + path);
        mUri = Uri.parse(path);
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // With no override extension the type is inferred from the URI's last path segment: a name
        // ending in .m3u8 gives HLS and .mpd gives DASH, and anything unrecognised falls back to a
        // progressive source.
        @C.ContentType int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension : uri.getLastPathSegment());

        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(mDataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(mDataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mDataSourceFactory).createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        Log.d(TAG,"prepareAsync:" + mUri);
        // Preparation always runs later on mHandler's looper, never inside this call, so a
        // release() in between can cancel it.
        mHandler.post(mPrepareRunnable);
    }

    private void prepareAsync_l() {
        // No URI, for example after release() has cleared it, means nothing is prepared and no
        // listener is called.
        if (mUri == null) {
            return;
        }

        mPreparing = true;
        mPrepared = false;

        mConnectRequestTime = System.currentTimeMillis();
        // With a base agent of "App", a phone yields "App/- kp-mobile/-" and a tablet "App/-
        // kp-tablet/-".
        String userAgent = String.format("%s/%s ", mUserAgent, "-");
        if (Utils.getDeviceType(this.mContext) == Utils.DEVICE_TYPE.DEVICE_TABLET) {
            userAgent += "kp-tablet/-";
        } else {
            userAgent += "kp-mobile/-";
        }

        // The timeouts are read now, so a later setNetworkTimeout changes the HTTP timeouts only
        // on the next prepare.
        mDataSourceFactory = new DefaultDataSourceFactory(mContext, new DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                .setConnectTimeoutMs(mNetworkTimeout * 1000).setReadTimeoutMs(mNetworkTimeout * 1000));

        Log.d(TAG, "User-Agent: " + userAgent);

        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(mDataSourceFactory).
                setDrmSessionManager(null);

        // Arguments in ms: buffer at least 6000 and at most 12000, start playing after 2500
        // buffered, and resume after a rebuffer once 5000 are buffered.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().
                setBufferDurationsMs(6000, 12000, 2500, 5000).
                build();

        // The source is built here from mDataSourceFactory and its events go to mHandler.
        MediaSource mediaSource = buildMediaSource(mUri, "");
        mediaSource.addEventListener(mHandler, mMediaSourceEventListener);

        // A player from an earlier prepare is detached from these listeners and released before
        // the new one replaces it.
        if (mExoPlayer != null) {
            mExoPlayer.removeListener(mPlayerEventListener);
            mExoPlayer.removeVideoListener(mVideoListener);
            mExoPlayer.release();
        }
        mExoPlayer = new SimpleExoPlayer.Builder(mContext).setMediaSourceFactory(mediaSourceFactory).setLoadControl(loadControl).build();
        mExoPlayer.setMediaSource(mediaSource);

        // A surface that arrived before this prepare is attached now; a later one is attached
        // through setDisplay.
        if (mSurfaceHolder != null) {
            mExoPlayer.setVideoSurfaceHolder(mSurfaceHolder);
        }

        mExoPlayer.addListener(mPlayerEventListener);

        mExoPlayer.addVideoListener(mVideoListener);

        mExoPlayer.addTextOutput(mTextOutputListener);

        // Only starts loading; STATE_READY in mPlayerEventListener later finishes the prepare and
        // calls onPrepared.
        mExoPlayer.prepare();

        Log.d(TAG, "prepareAsync_l success.");
    }

    @Override
    public void start() throws IllegalStateException {
        Log.d(TAG, "start");
        stayAwake(true);
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        Log.d(TAG, "stop");
        stayAwake(false);
        if (mExoPlayer != null) {
            mExoPlayer.stop();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        Log.d(TAG, "pause");

        stayAwake(false);
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Only a real change updates the surface; with no holder the flag is stored and takes
        // effect only once updateSurfaceScreenOn runs with a holder.
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mSurfaceHolder == null) {
                Log.w(TAG, "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    private void stayAwake(boolean awake) {
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            // The screen stays on only when both the caller asked for it and playback is active
            // through start().
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    @Override
    public int getVideoWidth() {
        Log.d(TAG,"getVideoWidth:"+mVideoWidth);
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        Log.d(TAG,"getVideoHeight:"+mVideoHeight);
        return mVideoHeight;
    }

    @Override
    public boolean isPlaying() {
        if (mExoPlayer == null) {
            return false;
        }

        Log.d(TAG,"isPlaying:"+mExoPlayer.getPlayWhenReady());
        // Reports play-when-ready, so it is true while buffering or before prepare completes as
        // well.
        return mExoPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        Log.d(TAG,"seekTo:"+msec);

        // Before prepare completes, the seek is dropped but onSeekComplete is still called, so
        // callers waiting for it are not left hanging.
        if (!mPrepared) {
            Log.w(TAG,"seekTo Fail >>> Not Prepared.");
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(SubExoMediaPlayer.this);
            }
            return ;
        }

        if (mExoPlayer != null) {
            mSeeking = true;
            // PREVIOUS_SYNC seeks to the closest sync point at or before msec, which may land
            // earlier than asked.
            mExoPlayer.setSeekParameters(SeekParameters.PREVIOUS_SYNC);
            mExoPlayer.seekTo(msec);
        }
    }

    @Override
    public void seekToExact(int msec) throws IllegalStateException {
        Log.d(TAG,"seekToExact:"+msec);

        if (!mPrepared) {
            Log.w(TAG,"seekToExact Fail >>> Not Prepared.");
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(SubExoMediaPlayer.this);
            }
            return ;
        }

        if (mExoPlayer != null) {
            mSeeking = true;
            // EXACT lands on msec itself. onPositionDiscontinuity puts PREVIOUS_SYNC back once the
            // seek discontinuity arrives.
            mExoPlayer.setSeekParameters(SeekParameters.EXACT);
            mExoPlayer.seekTo(msec);
        }
    }

    @Override
    public int getCurrentPosition() {
        if (mExoPlayer == null) {
            return 0;
        }

        long currentPosition = mExoPlayer.getCurrentPosition();

        // A negative position is reported as 0. The long is then cast to int, so positions above
        // Integer.MAX_VALUE ms would wrap.
        if (currentPosition < 0) currentPosition = 0;
        Log.d(TAG, String.format("getCurrentPosition %d --> %d", mExoPlayer.getCurrentPosition(), currentPosition));

        return (int)currentPosition;
    }

    @Override
    public int getDuration() {
        // An unknown duration keeps the previous value, so a live or not yet loaded source returns
        // the last known duration or 0.
        if (mExoPlayer != null && mExoPlayer.getDuration() != C.TIME_UNSET) {
            mDuration = (int) mExoPlayer.getDuration();
        }
        Log.d(TAG,"getDuration:"+ mDuration );
        return mDuration;
    }

    @Override
    public void release() {
        synchronized (mLocker) {
            Log.d(TAG,"release");

            // Cancels a prepare that was posted but has not run yet.
            mHandler.removeCallbacks(mPrepareRunnable);

            if (mExoPlayer != null) {
                mExoPlayer.removeListener(mPlayerEventListener);
                mExoPlayer.removeVideoListener(mVideoListener);

                mExoPlayer.release();
                // Clearing the player makes EventHandler drop messages and makes any pending
                // one-second retry do nothing.
                mExoPlayer = null;
            }

            // The listeners are cleared inside the lock, so callbacks arriving after release find
            // them null and skip them.
            mOnPreparedListener = null;
            mOnBufferingUpdateListener = null;
            mOnCompletionListener = null;
            mOnSeekCompleteListener = null;
            mOnErrorListener = null;
            mOnInfoListener = null;
            mOnVideoSizeChangedListener = null;
            mOnTimedTextListener = null;

            // With no URI, a later prepareAsync does nothing until a new data source is set.
            mUri = null;
        }
    }

    @Override
    public void releaseWhenFinishing() {
        Log.d(TAG,"releaseWhenFinishing");
        release();
    }

    @Override
    public void setLooping(boolean looping) {
        Log.d(TAG,"setLooping:"+looping);
        // Only stored; isLooping returns it.
        mLooping = looping;
    }

    @Override
    public void setVolumeLevel(int level) {
        Log.d(TAG,"setVolumeLevel:"+level);
        // Only stored.
        mVolumeLevel = level;
    }

    @Override
    public void setMute(boolean mute) {
        Log.d(TAG, "setMute:" + mute);

        // Changes the STREAM_MUSIC volume through the system AudioManager, which acts on that
        // stream as a whole rather than on this player alone. From Marshmallow on
        // adjustStreamVolume is used, before that setStreamMute.
        if (mute) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            } else {
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            } else {
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }
    }

    @Override
    public void setBandwidth(int bandwidth) {
        Log.d(TAG, "setBandwidth " + bandwidth);

        // The requested value is kept only when some rendition has exactly that bitrate; any other
        // value becomes 0, which means automatic selection.
        boolean isValid = false;
        for (BandwidthItem item : mBandwidthItemList) {
            if (item.getBandwidth() == bandwidth) {
                bandwidth = item.getBandwidth();
                isValid = true;
                break;
            }
        }

        if (!isValid) bandwidth = 0;
        setBandwidth_l(bandwidth);
    }

    @Override
    public void setBandwidthName(String bandwidthName) {
        Log.d(TAG, "setBandwidthName " + bandwidthName);
        int bandwidth = 0;

        for (BandwidthItem item : mBandwidthItemList) {
            // Names match without regard to case, so "720p" finds "720P". An unknown name leaves 0
            // and so turns on automatic selection.
            if (item.getBandwidthName().equalsIgnoreCase(bandwidthName)) {
                bandwidth = item.getBandwidth();
                break;
            }
        }

        setBandwidth_l(bandwidth);
    }

    private void setBandwidth_l(int bandwidth) {
        // 0 means automatic selection; any other value pins the video bitrate to that exact
        // number.
        mAutoTrackSelection = (bandwidth == 0);

        // On a return to automatic selection the rendition being loaded is reported right away, if
        // mCurrentBitrate matches an item.
        if (mAutoTrackSelection && mOnInfoListener != null) {
            for (BandwidthItem item : mBandwidthItemList) {
                if (item.getBandwidth() == mCurrentBitrate) {
                    mOnInfoListener.onChangedBandwidth(this, item);
                    break;
                }
            }
        }

        // Nothing is applied before onTracksChanged has set mTrackSelections or after release.
        // The entries must have no nulls, because unlike onTracksChanged this loop does not skip
        // nulls. The bandwidth is passed to the first video selection.
        if (mTrackSelections == null || mExoPlayer == null) {
            return;
        }
        for(int i=0; i<mTrackSelections.length; i++) {
            if(mTrackSelections.get(i).getTrackGroup().getFormat(0).sampleMimeType.startsWith("video")) {
                DefaultTrackSelector selector = (DefaultTrackSelector) mExoPlayer.getTrackSelector();
                // Pinning sets both min and max to the bitrate, so only that rendition qualifies.
                // For 0 the range becomes 0 to Integer.MAX_VALUE, which places no limit.
                selector.setParameters(selector.buildUponParameters().setMinVideoBitrate(bandwidth).setMaxVideoBitrate(bandwidth == 0 ? Integer.MAX_VALUE : bandwidth));
                break;
            }
        }
    }

    @Override
    public boolean isLooping() {
        Log.d(TAG,"isLooping:"+mLooping);
        return mLooping;
    }

    @Override
    public TrackInfo[] getTrackInfo() throws IllegalStateException {
        Log.d(TAG,"getTrackInfo");

        List<TrackInfo> trackInfoList = new ArrayList<>();
        if(mTrackSelections != null) {
            for (int i = 0; i < mTrackSelections.length; i++) {
                if(mTrackSelections.get(i) == null) continue;

                TrackGroup trackGroup = mTrackSelections.get(i).getTrackGroup();
                if (trackGroup.getFormat(0).sampleMimeType.startsWith("video")) {
                    // The first format's MIME prefix decides the type: video gives 1, audio 2,
                    // text 3, anything else 0. Null selections are skipped.
                    trackInfoList.add(new TrackInfo(1));
                } else if (trackGroup.getFormat(0).sampleMimeType.startsWith("audio")) {
                    trackInfoList.add(new TrackInfo(2));
                } else if (trackGroup.getFormat(0).sampleMimeType.startsWith("text")) {
                    trackInfoList.add(new TrackInfo(3));
                } else {
                    trackInfoList.add(new TrackInfo(0));
                }
            }
        }

        // With no tracks, or before onTracksChanged has run, null is returned rather than an empty
        // array.
        TrackInfo[] trackInfoArray = null;
        if (trackInfoList.size() > 0) {
            trackInfoArray = new TrackInfo[trackInfoList.size()];
            for (int i = 0; i < trackInfoList.size(); i++) {
                trackInfoArray[i] = trackInfoList.get(i);
            }
        }
        return trackInfoArray;
    }

    @Override
    public String getVideoCodecName() {
        Log.d(TAG,"getVideoCodecName");

        Format videoFormat = mExoPlayer != null ? mExoPlayer.getVideoFormat() : null;

        // Returns the format's codecs string, which may itself be null, or "No Video" when there
        // is no player or no video format.
        return videoFormat != null? videoFormat.codecs: "No Video";
    }

    @Override
    public int getCachedDuration() {
        if (mExoPlayer == null) {
            return 0;
        }
        Log.d(TAG,"getCachedDuration:" + mExoPlayer.getBufferedPosition());
        // The buffered position in ms, cast to int; it is 0 with no player.
        return (int)mExoPlayer.getBufferedPosition();
    }

    @Override
    public boolean setNetworkTimeout(int nNetworkTimeout) {
        Log.d(TAG,"setNetworkTimeout");
        // Given in seconds. The retry window uses it at once; the HTTP timeouts pick it up on the
        // next prepare. It always returns true.
        mNetworkTimeout = nNetworkTimeout;
        return true;
    }

    @Override
    public void setVideoRending(boolean bRending) {
        Log.d(TAG,"setVideoRending");
    }

    @Override
    public boolean supportPlaybackrateControl() {
        return true;
    }

    @Override
    public void setAudioDelay(int nHour) {
        Log.w(TAG, "setAudioDelay not supported: " + nHour);
    }

    @Override
    public String getPlayerName() {
        return "SubExoMediaPlayer";
    }

    @Override
    public int getPlayerType() {
        return 3;
    }

    @Override
    protected void initialize() {

    }
}
