/*
 * Adapts ExoPlayer, and Google Cast remote playback, to the MediaPlayerBase API, with a
 * BratetixMediaServer that supplies playlists and content metadata and receives state, position
 * and error reports. The expected call order is setBratetixStorage, optionally setMediaInfo, then
 * initialize, a setDataSource method, prepareAsync and start. Preparation runs on mHandler:
 * mPrepareRunnable turns the data source into a concrete URI, often a loopback server URL, and
 * prepareAsync_l builds the DRM session manager, data source factory, media source and a fresh
 * SimpleExoPlayer. Player callbacks turn ExoPlayer states and errors into listener calls, numeric
 * error codes and server state numbers, and a 500 ms runnable streams the current position to the
 * server. While a cast session holds mRemoteClient, play, pause, seek, position and rate go to the
 * receiver; mLocker keeps preparation, error retries and release from interleaving.
 */
package com.bratetix.sdk.media;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.mediacodec.MediaCodecDecoderException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.LoadEventInfo;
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
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.bratetix.sdk.media.content.BandwidthItem;
import com.bratetix.sdk.media.content.BratetixBookmark;
import com.bratetix.sdk.media.content.BratetixContent;
import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.util.Utils;
import com.welmelix.widevinelibrary.WelmelixDrmException;
import com.welmelix.widevinelibrary.WelmelixWVMSDK;
import com.welmelix.widevinelibrary.WelmelixWVMSDKFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of MediaPlayerBase whose setters mostly store values that the next preparation reads,
 * because prepareAsync_l and skip build a new ExoPlayer instance each time; requests to the media
 * server are Parcels whose first int selects the operation.
 */
class ExoMediaPlayer extends MediaPlayerBase {
    private static final String TAG = "ExoMediaPlayer";

    // Initial bandwidth estimate and ABR up-switch delay of new players (MediaPlayer.setInitialBandwidth, setMinDurationForQualityIncreaseMs)
    static long sInitialBandwidth = DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATE;
    static int sMinDurationForQualityIncreaseMs = AdaptiveTrackSelection.DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS;

    private Context mContext;
    private int mServerPort;

    /**
     * Address handed to buildMediaSource; for playlists it is replaced by the loopback URL of the
     * current item, and release sets it to null.
     */
    private Uri mUri;
    private boolean mLooping;

    /**
     * setDisplay and setSurface each clear the other field, so at most one of mSurfaceHolder and
     * mSurface is set; prepareAsync_l attaches whichever is set to each newly built player.
     */
    private SurfaceHolder mSurfaceHolder;
    private Surface mSurface;

    private AudioManager mAudioManager;
    private int mVolumeLevel;

    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Rebuilt by every prepareAsync_l with the current user agent and timeouts; buildMediaSource
     * reads it, so it must be assigned before the media source is built.
     */
    private DefaultDataSourceFactory mDataSourceFactory;
    /**
     * Null before the first preparation, between the release and rebuild inside skip, and after
     * release; most callers check for null before use.
     */
    private SimpleExoPlayer mExoPlayer;
    private BratetixStorage mBratetixStorage;

    /**
     * Last position sampled by mCurrentTimeSender, taken from the cast receiver while casting;
     * session teardown and remote errors resume local playback at this value.
     */
    private int mCurrentPosition;
    /**
     * prepareAsync_l sets mPreparing and clears mPrepared; the first STATE_READY flips both. Seeks
     * are refused while mPrepared is false, and buffering and error retries ignore events while
     * mPreparing is true.
     */
    private boolean mPrepared;
    private boolean mPreparing;
    private BratetixContent mBratetixContent;
    private BratetixMediaServer mBratetixMediaServer;
    private EventHandler mEventHandler;

    /**
     * Index of the playing playlist item and the item count from the media server; playback end
     * and the play-section end call skip while mCurIndex + 1 < mTotalListCount. External content
     * fixes the count at 1.
     */
    private int mCurIndex;
    private int mTotalListCount;
    /**
     * Key of downloaded content set by setDataSourceByKey and cleared by setDataSourceByUrl; when
     * non-null in the playlist path, mPrepareRunnable skips loading a playlist.
     */
    private String mMCK;
    /**
     * JSON supplied by setMediaInfo; prepareAsync_l reads result.common.env and
     * result.items[mCurIndex] from it, and getBratetixContent_l merges it into the content object.
     */
    private String mMediaInfo;
    /**
     * Live-stream baseline: mSyncCurrentTime is captured at the first READY so live positions
     * start near zero, and mRollOverTime accumulates when a position falls below that baseline.
     */
    private long mRollOverTime;
    private long mSyncCurrentTime;
    /**
     * Set only when zero, so it keeps the time of the first prepareAsync_l even across skips and
     * retries; it is reported together with the ready time on the first READY.
     */
    private long mConnectRequestTime;

    /**
     * Video renditions of the current item, filled by the first onTracksChanged after each
     * prepareAsync_l clears it and sorted by the digits in their names.
     */
    private List<BandwidthItem> mBandwidthItemList = new LinkedList<>();
    /**
     * Bitrate of the most recent downstream video format that matched an item in
     * mBandwidthItemList; setBandwidth_l uses it to announce the current rendition when switching
     * back to automatic.
     */
    private int mCurrentBitrate;
    /**
     * Bitrate chosen by the user, 0 meaning automatic; mAutoTrackSelection mirrors
     * mSelectBandwidth == 0 and decides whether adaptive switches are announced.
     */
    private int mSelectBandwidth;
    private boolean mAutoTrackSelection = true;
    /**
     * Latest selections from onTracksChanged; null until the first call, and setBandwidth_l and
     * getTrackInfo do nothing useful before then.
     */
    private TrackSelectionArray mTrackSelections;

    /**
     * Network timeout in seconds; multiplied by 1000 for HTTP connect and read timeouts, used as
     * the error-retry window, and sent to the server in initialize.
     */
    private int mNetworkTimeout = 5;
    /**
     * True until setMediaInfo is called; false selects the external-JSON path in preparation and
     * content loading and allows error retries.
     */
    private boolean mIsBratetixVod = true;

    /**
     * mIsBuffering marks a stall already reported by ExoPlayer; mReceiveErrorTime holds the time
     * of the first error since the last READY and bounds the retry window.
     */
    private boolean mIsBuffering;
    private long mReceiveErrorTime;

    /**
     * Held by mPrepareRunnable, the delayed error retry and release, so a release cannot null the
     * player while it is being prepared or re-prepared.
     */
    private Object mLocker = new Object();

    /**
     * DRM agent created lazily by the first preparation that has a license URL and reused by later
     * preparations.
     */
    private WelmelixWVMSDK mWVMAgent;

    /**
     * Non-null while media is routed to a cast receiver; position, seek, start, pause, mute and
     * rate branch on it. releaseCast sets it back to null.
     */
    private RemoteMediaClient mRemoteClient;
    private CastSession mCastSession;
    private SessionManager mSessionManager;

    /**
     * Set by setRemoteMediaRouteInfo and cleared by stop and release, which also stops the
     * availability polling in mCheckChromeCast.
     */
    private CastContext mCastContext;
    private Cast.MessageReceivedCallback mMessageReceivedCallback;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private RemoteMediaClient.Callback mRemoteMediaClientCallback;
    private CastStateListener mCastStateListener;

    /**
     * Namespace on which receiver messages are listened for; any message on it ends remote
     * playback through releaseCast.
     */
    private String mCastNameSpace;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnMediaRouteInfoListener mOnMediaRouteInfoListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnTimedTextDetectListener mOnTimedTextDetectListener;
    private OnTimedTextListener mOnTimedTextListener;
    private BratetixPlayerBookmarkListener mBratetixPlayerBookmarkListener;

    /**
     * Central state machine: maps ExoPlayer errors to numeric codes and retries or reports them,
     * turns buffering, ready and ended states into listener callbacks, tracks renditions and
     * completes seeks.
     */
    private Player.EventListener mPlayerEventListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.d("PlayerEvent", "onPlayerStateChanged playWhenReady:" + playWhenReady + " playbackState:" + playbackState);

            // The error is read back from the player on every state change rather than handled in
            // onPlayerError, which only logs; once an error is present the method returns before
            // the state switch.
            ExoPlaybackException error = (mExoPlayer == null) ? null : mExoPlayer.getPlayerError();
            if (error != null) {
                error.printStackTrace();
                Log.d("PlayerEvent", "onPlayerStateChanged >>> Error Type " + error.type + " cause " + error.getCause());

                int errCode;
                // A nonzero error code from the media server takes precedence over any mapping
                // from the ExoPlayer exception.
                if (mBratetixMediaServer != null && mBratetixMediaServer.getErrorCode() != 0) {
                    errCode = mBratetixMediaServer.getErrorCode();
                } else if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                    // Live sources: HTTP 403 maps to -3013, other open failures to -8028 and
                    // anything else to -3012. InvalidResponseCodeException is itself an
                    // HttpDataSourceException of open type, so the 403 test must come first; a
                    // live 404 ends up as -8028.
                    if (mBratetixContent != null && mBratetixContent.isLive()) {
                        if (error.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                            Log.e(TAG, "InvalidResponseCode:" + ((HttpDataSource.InvalidResponseCodeException) error.getCause()).responseCode);
                        }

                        if (error.getCause() instanceof HttpDataSource.InvalidResponseCodeException
                                && ((HttpDataSource.InvalidResponseCodeException) error.getCause()).responseCode == 403) {
                            errCode = -3013;
                        } else if (error.getCause() instanceof HttpDataSource.HttpDataSourceException
                                && ((HttpDataSource.HttpDataSourceException) error.getCause()).type == HttpDataSource.HttpDataSourceException.TYPE_OPEN) {
                            errCode = -8028;
                        } else {
                            errCode = -3012;
                        }
                    } else if (error.getCause() instanceof FileDataSource.FileDataSourceException) {
                        // Non-live sources: file read failures give -8638, HTTP status errors give
                        // -8000 minus the status, expired DRM keys give -7000 and everything else
                        // -1010.
                        errCode = -8638;
                    } else if (error.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                        // Worked example: a 404 response gives -8000 - 404 = -8404, and a 500
                        // gives -8500.
                        errCode = -8000 - ((HttpDataSource.InvalidResponseCodeException) error.getCause()).responseCode;
                    } else if (error.getCause() instanceof DrmSession.DrmSessionException
                            && error.getCause().getCause() instanceof KeysExpiredException) {
                        errCode = -7000;
                    } else {
                        errCode = -1010;
                    }
                } else if (error.type == ExoPlaybackException.TYPE_RENDERER) {
                    // Renderer failures: decoder creation or decoding errors give -1010, DRM
                    // session errors -7000, codec crypto errors -7001, and others -1000;
                    // non-source, non-renderer error types also give -1000.
                    if (error.getRendererException() instanceof MediaCodecRenderer.DecoderInitializationException
                            || error.getCause() instanceof MediaCodecDecoderException) {
                        errCode = -1010;
                    } else if (error.getCause() instanceof DrmSession.DrmSessionException) {
                        errCode = -7000;
                    } else if (error.getCause() instanceof MediaCodec.CryptoException) {
                        errCode = -7001;
                    } else {
                        errCode = -1000;
                    }
                } else {
                    errCode = -1000;
                }

                boolean errorHandled = false;

                // Only the first error after a READY sets this, so the retry window is measured
                // from the start of a run of failures, not from the latest one.
                if (mReceiveErrorTime == 0)
                    mReceiveErrorTime = System.currentTimeMillis();

                // Retry external streams on transient errors within the network timeout
                if (!mIsBratetixVod && !mPreparing &&
                        (errCode != -8643 && errCode != -8644 &&
                                errCode != -8683 && errCode != -7000 &&
                                errCode != -3013 && errCode != -3012 &&
                                System.currentTimeMillis() - mReceiveErrorTime < mNetworkTimeout * 1000)) {
                    // Each retry re-prepares the same player one second later under mLocker;
                    // release may have run in the meantime, hence the null check. With
                    // mNetworkTimeout 5, errors keep being retried until one arrives five seconds
                    // after the first, and that one is reported.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (mLocker) {
                                if (mExoPlayer != null) {
                                    Log.d(TAG, "Live Error retry");
                                    mExoPlayer.prepare();
                                }
                            }
                        }
                    }, 1000);
                } else {
                    // Reports state 104 to the media server; this value is used on the
                    // error-reporting path only.
                    mBratetixMediaServer.setState(104);

                    // These three codes are treated as handled silently: no sendError, no onError
                    // and, because errorHandled becomes true, no completion callback.
                    if (errCode == -8643 ||
                            errCode == -8644 ||
                            errCode == -8683) {
                        errorHandled = true;
                    } else {
                        mBratetixMediaServer.sendError(1, errCode);
                        if (mOnErrorListener != null)
                            errorHandled = mOnErrorListener.onError(ExoMediaPlayer.this, 1, errCode);
                    }

                    // Completion follows an error unless the error listener exists and returned
                    // true.
                    if (mOnCompletionListener != null && !errorHandled)
                        mOnCompletionListener.onCompletion(ExoMediaPlayer.this);
                }

                return;
            }

            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    // The start notice is deferred 500 ms through mSendBufferingStart and
                    // cancelled by a READY within that time, so a short stall yields
                    // onBufferingEnd without a preceding onBufferingStart.
                    if (!mPreparing && playWhenReady && !mIsBuffering) {
                        Log.d("PlayerEvent", "onBufferingStart.");
                        mIsBuffering = true;
                        mHandler.postDelayed(mSendBufferingStart, 500);
                    }
                    break;
                // ENDED counts only when playback was requested; looping seeks back to 0,
                // otherwise the final position is pushed to the server before moving to the next
                // item or reporting completion.
                case Player.STATE_ENDED:
                    if (playWhenReady) {
                        Log.d("PlayerEvent", String.format("onCompletion.(%d/%d)", mCurIndex, mTotalListCount));
                        if (mLooping) {
                            seekTo(0);
                        } else {
                            mBratetixMediaServer.setCurrentTime(getRealCurrentPosition());
                            if (mCurIndex + 1 < mTotalListCount)
                                skip();
                            else if (mOnCompletionListener != null) {
                                mOnCompletionListener.onCompletion(ExoMediaPlayer.this);
                            }
                        }
                    }
                    break;
                case Player.STATE_IDLE:
                    break;
                case Player.STATE_READY:
                    // Any READY ends a failure run, so the next error starts a fresh retry window.
                    mReceiveErrorTime = 0;
                    // The first READY after prepareAsync_l completes preparation; later READY
                    // states only end buffering.
                    if (mPreparing) {
                        mPreparing = false;
                        mPrepared = true;

                        Log.d("PlayerEvent", "onPrepared.");

                        // Request 22 with sub-code 2 carries the first connect time and the ready
                        // time; it runs on a new thread so the invoke call does not run on the
                        // thread delivering this callback.
                        new Thread(new Runnable() {
                            public void run() {
                                Parcel args = Parcel.obtain();
                                Parcel reply = Parcel.obtain();
                                try {
                                    args.writeInt(22);
                                    args.writeInt(2);
                                    args.writeLong(mConnectRequestTime);
                                    args.writeLong(System.currentTimeMillis());
                                    invoke(args, reply);
                                } finally {
                                    args.recycle();
                                    reply.recycle();
                                }
                            }
                        }).start();

                        // Reloads mBratetixContent from the server; on a parse failure it becomes
                        // null and the early return below skips state reporting, position sending
                        // and onPrepared.
                        getBratetixContent_l();

                        // Check Content Info
                        if (mBratetixContent == null)
                            return;

                        // State 100 is reported once the content object is known.
                        mBratetixMediaServer.setState(100);

                        // With a play section whose start and end are both positive,
                        // seekToExact(0) adds the section start, so a section starting at 30000 ms
                        // begins playback at 30000 ms.
                        if (mBratetixContent.getPlaySectionEnd() > 0 && mBratetixContent.getPlaySectionStart() > 0)
                            seekToExact(0);

                        // For live streams the period-relative position at first READY becomes the
                        // baseline that getRealCurrentPosition subtracts, so reported live time
                        // starts near zero.
                        if (mBratetixContent.isLive()) {
                            mSyncCurrentTime = mExoPlayer.getCurrentPosition();

                            Timeline timeline = mExoPlayer.getCurrentTimeline();
                            if (!timeline.isEmpty()) {
                                mSyncCurrentTime -= timeline.getPeriod(mExoPlayer.getCurrentPeriodIndex(), new Timeline.Period()).getPositionInWindowMs();
                            }
                        }

                        // The position sender starts only after mBratetixContent is known to be
                        // non-null, because the sender dereferences it.
                        startCurrentTimeSender();

                        if (mOnPreparedListener != null) {
                            mOnPreparedListener.onPrepared(ExoMediaPlayer.this);
                        }

                        // If a cast device is already visible the route listener is told
                        // immediately; otherwise mCheckChromeCast polls once per second until one
                        // appears.
                        if (mCastContext != null) {
                            Log.d(TAG, "[CAST] Cast State " + mCastContext.getCastState());
                            if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                if (mOnMediaRouteInfoListener != null) {
                                    mOnMediaRouteInfoListener.onAvailable(true);
                                }
                            } else {
                                mHandler.post(mCheckChromeCast);
                            }
                        }

                        // Request 11 is sent without a reply Parcel once preparation has finished.
                        Parcel args = Parcel.obtain();
                        try {
                            args.writeInt(11);
                            invoke(args, null);
                        } finally {
                            args.recycle();
                        }
                    } else if (playWhenReady && mIsBuffering) {
                        Log.d("PlayerEvent", "onBufferingEnd.");
                        mIsBuffering = false;
                        mHandler.removeCallbacks(mSendBufferingStart);
                        if (mOnInfoListener != null)
                            mOnInfoListener.onBufferingEnd(ExoMediaPlayer.this);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.d("PlayerEvent", "onPlayerError:" + error);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.d(TAG, "onTracksChanged");

            // Kept for setBandwidth_l, which pins the video bitrate, and for getTrackInfo.
            mTrackSelections = trackSelections;

            // Once the list has been filled for this preparation, later track changes, such as
            // after an error retry, keep it and only reapply a manual bitrate; prepareAsync_l
            // clears the list so a new item rebuilds it.
            if (!mBandwidthItemList.isEmpty()) {
                Log.d(TAG, "BandwidthItemList is not empty. Maybe retry.");
                if (mSelectBandwidth != 0)
                    setBandwidth(mSelectBandwidth);
                return;
            }

            mBandwidthItemList.clear();

            // Update available list of bandwidth options from the first video selection
            for (int index = 0; index < mTrackSelections.length; index++) {
                if (mTrackSelections.get(index) == null)
                    continue;

                // Renditions come from the first selected group whose first format is video; later
                // video groups are not scanned because of the break below.
                if (mTrackSelections.get(index).getTrackGroup().getFormat(0).sampleMimeType.startsWith(MimeTypes.BASE_TYPE_VIDEO)) {
                    for (int j=0; j<trackSelections.get(index).getTrackGroup().length; j++) {
                        Format format = trackSelections.get(index).getTrackGroup().getFormat(j);

                        // A known height gives names like "720P"; without a height the bitrate in
                        // units of 1024 bps is used, so 2048000 bps gives "2000Kbps".
                        String name = format.height > 0 ? (format.height + "P") : (format.bitrate / 1024 + "Kbps");
                        mBandwidthItemList.add(new BandwidthItem(format.bitrate, name));
                        Log.d(TAG, String.format("Bandwidth '%s' -> %d", name, format.bitrate));
                    }
                    break;
                }
            }

            // Sort bandwidth items
            Collections.sort(mBandwidthItemList, new Comparator<BandwidthItem>() {
                @Override
                public int compare(BandwidthItem bandwidthItem, BandwidthItem bandwidthItem2) {
                    // Items are ordered by the digits in their names: "480P" (480) sorts before
                    // "1080P" (1080); names built from kilobit rates compare their numbers the
                    // same way.
                    Pattern p = Pattern.compile("[^0-9]");

                    int value1 = Integer.parseInt(p.matcher(bandwidthItem.getBandwidthName()).replaceAll(""));
                    int value2 = Integer.parseInt(p.matcher(bandwidthItem2.getBandwidthName()).replaceAll(""));

                    if (value1 > value2)
                        return 1;

                    if (value1 < value2)
                        return -1;

                    return 0;
                }
            });

            // The list is only announced when there is more than one rendition to choose from.
            if (mOnInfoListener != null && mBandwidthItemList.size() > 1)
                mOnInfoListener.onDetectBandwidthList(ExoMediaPlayer.this, mBandwidthItemList);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.d("PlayerEvent", "onLoadingChanged " + isLoading +
                    " current " + getCurrentPosition());
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Log.d("PlayerEvent", "onRepeatModeChanged " + repeatMode);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Log.d("PlayerEvent", "onShuffleModeEnabledChanged " + shuffleModeEnabled);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Log.d("PlayerEvent", "onPositionDiscontinuity reason " + reason);

            // Only a seek discontinuity completes a pending seek here.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                // Completes a local seek: reports the landed position, clears mSeeking, restarts
                // the position sender that seekTo stopped, and restores PREVIOUS_SYNC after a
                // NEXT_SYNC or EXACT seek.
                mBratetixMediaServer.setSeekedTime(getCurrentPosition());
                mSeeking = false;

                startCurrentTimeSender();
                mExoPlayer.setSeekParameters(SeekParameters.PREVIOUS_SYNC);

                if (mOnSeekCompleteListener != null)
                    mOnSeekCompleteListener.onSeekComplete(ExoMediaPlayer.this);
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            // Only the last window is inspected, and only for logging whether it is dynamic and
            // its duration.
            if (timeline != null && timeline.getWindowCount() > 0) {
                Timeline.Window window = new Timeline.Window();
                timeline.getWindow(timeline.getWindowCount() - 1, window);

                Log.d("PlayerEvent", String.format("onTimelineChanged isDynamic %b durationUs %d",
                                window.isDynamic, window.durationUs));
            }
        }
    };

    private MediaSourceEventListener mMediaSourceEventListener = new MediaSourceEventListener() {
        @Override
        public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            MediaSourceEventListener.super.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
            Log.d(TAG, String.format("onLoadStarted uri '%s'",
                    loadEventInfo.uri.toString()));
        }

        @Override
        public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            // Bytes times 8 over milliseconds is bits per millisecond, which equals kilobits per
            // second: 250000 bytes in 1000 ms logs 2000.
            Log.d(TAG, String.format("onLoadCompleted uri '%s' %dkbps loaded byte %d loaded duration %d",
                    loadEventInfo.uri.toString(),
                    (long) ((loadEventInfo.bytesLoaded * 8.0) / (double) loadEventInfo.loadDurationMs),
                    loadEventInfo.bytesLoaded, loadEventInfo.loadDurationMs));

            if (mOnInfoListener != null) {
                // The listener gets bits per second: the same 250000 bytes in 1000 ms reports
                // 2000000.
                mOnInfoListener.onDownloadRate(ExoMediaPlayer.this, (int)((loadEventInfo.bytesLoaded * 8.0) / (loadEventInfo.loadDurationMs / 1000.0)));
            }
        }

        @Override
        public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            MediaSourceEventListener.super.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled);
            Log.d(TAG, String.format("onLoadError uri '%s' error:%s",
                    loadEventInfo.uri.toString(), error.toString()));
        }

        @Override
        public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            // Matches the new downstream format against the known renditions by exact bitrate;
            // formats not in the list, such as audio, are ignored.
            if (mOnInfoListener == null)
                return;

            for (BandwidthItem item: mBandwidthItemList) {
                if (item.getBandwidth() != mediaLoadData.trackFormat.bitrate)
                    continue;

                Log.d(TAG, String.format("onDownstreamFormatChanged type %d auto %b reason %d bitrate (%s, %d)",
                        mediaLoadData.trackType, mAutoTrackSelection,
                        mediaLoadData.trackSelectionReason,
                        item.getBandwidthName(), item.getBandwidth()));

                mCurrentBitrate = mediaLoadData.trackFormat.bitrate;

                if (com.bratetix.sdk.media.util.Log.isDebug())
                    Toast.makeText(mContext, String.format("onDownstreamFormatChanged auto %b bandwidth '%s'", mAutoTrackSelection,
                            item.getBandwidthName()), Toast.LENGTH_LONG).show();

                // Only automatic initial or adaptive switches are announced here; a manual choice
                // is announced by setBandwidth_l instead.
                if (mAutoTrackSelection &&
                        (mediaLoadData.trackSelectionReason == C.SELECTION_REASON_INITIAL
                                || mediaLoadData.trackSelectionReason == C.SELECTION_REASON_ADAPTIVE))
                    mOnInfoListener.onChangedBandwidth(ExoMediaPlayer.this,  item);

                break;
            }
        }
    };

    private VideoListener mVideoListener = new VideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            Log.d(TAG, "onVideoSizeChanged width:" + width + " height:" + height
                    + " degrees" + unappliedRotationDegrees + " ratio:" + pixelWidthHeightRatio);

            // Stored so getVideoWidth and getVideoHeight can answer without the player.
            mVideoWidth = width;
            mVideoHeight = height;

            if (mOnVideoSizeChangedListener != null)
                mOnVideoSizeChangedListener.onVideoSizeChanged(ExoMediaPlayer.this, mVideoWidth, mVideoHeight);
        }

        @Override
        public void onRenderedFirstFrame() {
            Log.d(TAG, "onRenderedFirstFrame");
        }
    };

    private TextOutput mTextOutputListener = new TextOutput() {
        @Override
        public void onCues(List<Cue> cues) {
            // Each cue with text is delivered as its own callback; cues with null text are
            // skipped, and an empty cue list produces no callback.
            if (mOnTimedTextListener != null) {
                for (Cue cue : cues) {
                    if (cue.text != null) {
                        mOnTimedTextListener.onTimedText(ExoMediaPlayer.this, cue.text.toString());
                    }
                }
            }
        }
    };

    /**
     * Analytics callbacks are used for logging only and do not change player state.
     */
    private AnalyticsListener mAnalyticsListener = new AnalyticsListener() {
        @Override
        public void onSeekStarted(EventTime eventTime) {
            Log.d("Analytics", "onSeekStarted");
        }

        @Override
        public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
            // The estimate is shown in units of 1024 bps, so 2048000 logs 2000.
            Log.d("Analytics", String.format("onBandwidthEstimate %dkbps", (bitrateEstimate / 1024)));
        }

        @Override
        public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
            Log.d("Analytics", String.format("onDroppedVideoFrames pts %d drop %d elaps %d",
                    eventTime.currentPlaybackPositionMs, droppedFrames, elapsedMs));
        }

        @Override
        public void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
            Log.d("Analytics", "onVideoEnabled");
        }

        @Override
        public void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
            Log.d("Analytics", "onVideoDisabled");
        }

        @Override
        public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
            Log.d("Analytics", "onRenderedFirstFrame");
        }

        @Override
        public void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
            Log.d("Analytics", "onVideoFrameProcessingOffset frame " + frameCount);
        }

        @Override
        public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            Log.d("Analytics", "onVideoSizeChanged");
        }
    };

    /**
     * Posted with a 500 ms delay by both ExoPlayer buffering and server info 701, and removed when
     * buffering ends, so only stalls longer than 500 ms notify onBufferingStart.
     */
    private Runnable mSendBufferingStart = new Runnable() {
        @Override
        public void run() {
            if (mOnInfoListener != null)
                mOnInfoListener.onBufferingStart(ExoMediaPlayer.this);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread constructing this object, so
     * construction must happen on a looper thread; preparation, retries, polling and the position
     * sender all run on it.
     */
    private Handler mHandler = new Handler();

    protected ExoMediaPlayer(Context context, VideoWindowImpl videoWnd, int serverPort) {
        super(context);

        Log.d(TAG, "ExoMediaPlayer constractor called.");

        Log.setLogLevel(3);

        // Server messages are delivered on the constructing thread's looper when it has one,
        // otherwise on the main looper.
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        mContext = context;
        mServerPort = serverPort;

        mPreparing = false;
        mPrepared = false;

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HDMI_PLUGGED");
        filter.addAction("com.sonyericsson.intent.action.HDMI_EVENT");
        filter.addAction("android.hardware.display.action.WIFI_DISPLAY_STATUS_CHANGED");

        // Used to mute the music stream and to read its level for setPreferenceVolumeLevel.
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Sets up Cast support: the callback and listeners must be created before they are registered,
     * and mContext must be an Activity because its intent is passed to startSession. Any exception
     * stops setup at that step and is only logged.
     */
    protected void setRemoteMediaRouteInfo(String nameSpace) {
        mCastNameSpace = nameSpace;
        try {
            mCastContext = CastContext.getSharedInstance(mContext);

            createMessageReceivedCallback();
            createSessionManagerListener();
            createCastStateListener();

            mCastContext.addCastStateListener(mCastStateListener);

            mSessionManager = mCastContext.getSessionManager();
            mSessionManager.addSessionManagerListener(mSessionManagerListener, CastSession.class);
            mSessionManager.startSession(((Activity) mContext).getIntent());
            mCastSession = mSessionManager.getCurrentCastSession();

            // A session that already exists gets the message callback now; otherwise
            // onApplicationConnected registers it when a session starts or resumes.
            if (mCastSession != null) {
                Log.d(TAG, "[CAST] CastSession exists");
                try {
                    mCastSession.setMessageReceivedCallbacks(mCastNameSpace, mMessageReceivedCallback);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "[CAST] CastSession is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a timed-text reply from the start: an empty Parcel or an unknown key gives null. Key
     * 102 requires a count of 7 and a payload size of 17, then reads an encoding name and text
     * bytes; key 101 carries no text and also gives null.
     */
    private String getTextInParcel(Parcel reply) {
        int flag;

        reply.setDataPosition(0);
        flag = reply.dataAvail();
        if(flag == 0) {
            return null;
        }

        String subText = null;
        int message = reply.readInt();
        if (message == 102) {
            int count = reply.readInt();
            if (count != 7) {
                return null;
            }

            // skip one field
            reply.readInt();
            int payloadSize = reply.readInt();
            if (payloadSize != 17) {
                return null;
            }
            byte[] encoding = reply.createByteArray();
            byte[] msg = reply.createByteArray();

            if (msg != null && msg.length != 0) {
                try {
                    // The first byte array names the charset for the second; an unknown charset
                    // name is logged and the method returns null.
                    subText = new String(msg, new String(encoding));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else if (message == 101) {
            // known key without text payload
        } else {
            Log.d(TAG, "Invalid timed text key found: " + message);
        }

        return subText;
    }

    /**
     * Listener setters only store the reference; callbacks read the fields when events occur, so a
     * replacement takes effect with the next event.
     */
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
    protected void setOnMediaRouteInfoListener(OnMediaRouteInfoListener listener) {
        mOnMediaRouteInfoListener = listener;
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
     * Milliseconds between position samples sent to the media server.
     */
    private static final int CHECK_CURRENT_TIME_INTERVAL = 500;
    /**
     * Samples the position, ends playback when a play section is exceeded, reports the position
     * unless a seek is pending, and reschedules itself every 500 ms until stopped or until the
     * section end is reached.
     */
    private Runnable mCurrentTimeSender = new Runnable() {
        @Override
        public void run() {
            // getRealCurrentPosition is already relative to the section start, which is why the
            // end check compares against end minus start.
            mCurrentPosition = getRealCurrentPosition();
            if (mRemoteClient != null)
                mCurrentPosition = (int) mRemoteClient.getApproximateStreamPosition();

            // Reached the end of the play section
            if (mBratetixContent.getPlaySectionEnd() > 0 &&
                    mCurrentPosition > (mBratetixContent.getPlaySectionEnd() - mBratetixContent.getPlaySectionStart())) {
                if (mLooping) {
                    mBratetixMediaServer.setCurrentTime(mCurrentPosition);
                    seekTo(0);
                } else {
                    if (mCurIndex + 1 < mTotalListCount)
                        skip();
                    else {
                        mExoPlayer.setPlayWhenReady(false);
                        if (mOnCompletionListener != null)
                            mOnCompletionListener.onCompletion(ExoMediaPlayer.this);
                    }
                }
                return;
            }

            // While a seek is pending the server is not updated, so it sees the pre-seek position
            // that seekTo pushed rather than intermediate values.
            if (!mSeeking) {
                Log.d(TAG, "Sender CurrentPosition " + mCurrentPosition);
                mBratetixMediaServer.setCurrentTime(mCurrentPosition);
            }

            // The section-end branch returns before this line, so the sender stops there; a seek
            // completion or the next preparation restarts it.
            mHandler.postDelayed(mCurrentTimeSender, CHECK_CURRENT_TIME_INTERVAL);
        }
    };

    /**
     * Removing before posting keeps a single pending instance, so repeated starts do not multiply
     * the sampling rate.
     */
    private void startCurrentTimeSender() {
        Log.d(TAG, "startCurrentTimeSender");
        mHandler.removeCallbacks(mCurrentTimeSender);
        mHandler.post(mCurrentTimeSender);
    }

    private void stopCurrentTimeSender() {
        Log.d(TAG, "stopCurrentTimeSender");
        mHandler.removeCallbacks(mCurrentTimeSender);
    }

    /**
     * Switches to external content; it must precede initialize, which passes mIsBratetixVod to the
     * server and reads mMediaInfo.
     */
    protected void setMediaInfo(String json) {
        mIsBratetixVod = false;
        mMediaInfo = json;
    }

    /**
     * Starts the media server and sends it device and environment settings; setBratetixStorage
     * must have been called first because the storage's native instance is passed on.
     */
    @Override
    protected void initialize() {
        // Initialize BratetixMediaServer
        mBratetixMediaServer = new BratetixMediaServer(mContext, mEventHandler, mServerPort);
        mBratetixMediaServer.start(mIsBratetixVod);
        mBratetixMediaServer.setStorageManager(mBratetixStorage.getNativeInstance());

        // External content hands the JSON to the server and loads the content object right away,
        // so getBratetixContent can answer before preparation.
        if (!mIsBratetixVod && mMediaInfo != null) {
            mBratetixMediaServer.setMediaInfo(mMediaInfo);
            getBratetixContent_l();
        }

        // One request Parcel is reused: each request rewinds it to position 0 and writes request 9
        // (player ids), 8 (storage path), 19 (user agent and a tablet flag of 1 or 0) and 18/3
        // (network timeout).
        Parcel args = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // invoke swallows server failures itself, so this catch only sees runtime exceptions
            // thrown while gathering or writing the values.
            args.setDataPosition(0);
            args.writeInt(9);
            args.writeString(Utils.getPlayerId(mContext));
            args.writeString(Utils.getPlayerIdMd5(mContext));
            args.writeString(Utils.getPlayerIdSha1(mContext));
            invoke(args, reply);

            String contentDirectory = Utils.getStoragePath(mContext);
            args.setDataPosition(0);
            args.writeInt(8);
            args.writeString(contentDirectory);
            invoke(args, reply);

            args.setDataPosition(0);
            args.writeInt(19);
            args.writeString(mUserAgent);
            args.writeInt(Utils.getDeviceType(mContext) == Utils.DEVICE_TYPE.DEVICE_TABLET ? 1 : 0);
            invoke(args, reply);

            args.setDataPosition(0);
            args.writeInt(18);
            args.writeInt(3);
            args.writeInt(mNetworkTimeout);
            invoke(args, reply);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            args.recycle();
            reply.recycle();
        }
    }

    /**
     * Clears mSurface so only the holder is used; the current player is switched now and later
     * players get the holder in prepareAsync_l.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
        Log.d(TAG, "setDisplay");

        mSurface = null;
        mSurfaceHolder = holder;
        if (mExoPlayer != null)
            mExoPlayer.setVideoSurfaceHolder(holder);
    }

    /**
     * Mirror of setDisplay: clears the holder so prepareAsync_l attaches this Surface to later
     * players.
     */
    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        mSurfaceHolder = null;
        if (mExoPlayer != null)
            mExoPlayer.setVideoSurface(surface);
    }

    /**
     * Detaches the output from the current player but keeps mSurfaceHolder, so a later prepare or
     * skip attaches the same holder again.
     */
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

    /**
     * Returns 7 when no player exists; otherwise ExoPlayer's track type for the renderer at index.
     */
    protected int getRendererType(int index) {
        return mExoPlayer == null ? 7 : mExoPlayer.getRendererType(index);
    }

    @Override
    protected void setBratetixStorage(BratetixStorage bratetixStorage) {
        mBratetixStorage = bratetixStorage;
    }

    /**
     * Reports the playback rate to the server as request 18 with sub-code 8; mPrepareRunnable
     * sends 1.0 before each preparation and setPlayingRate sends the chosen rate.
     */
    private void setPreferencePlaybackRate(float rate) {
        Parcel args = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            args.writeInt(18);
            args.writeInt(8);
            args.writeFloat(rate);
            invoke(args, reply);
        } finally {
            args.recycle();
            reply.recycle();
        }
    }

    /**
     * Reports the music stream volume as a percentage with request 18/9, using integer division:
     * level 7 of 15 gives 700 / 15 = 46.
     */
    @Override
    protected void setPreferenceVolumeLevel() {
        Parcel args = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            int cur_level = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int max_level = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            args.writeInt(18);
            args.writeInt(9);
            args.writeInt(cur_level * 100 / max_level);
            invoke(args, reply);
        } finally {
            args.recycle();
            reply.recycle();
        }
    }

    /**
     * Stores the URL and clears any content key, so mPrepareRunnable loads it as a playlist or,
     * for external content, plays it directly.
     */
    @Override
    public void setDataSourceByUrl(String path, String mediaContentKey)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        Log.d(TAG, "setDataSourceByUrl:" + path);

        mUri = Uri.parse(path);
        mMCK = null;
    }

    /**
     * Looks the key up in storage; when found, server-managed content plays through the loopback
     * URL with its URI index and type 2, and other content plays from its local media URL. When
     * not found, mUri is left as it was.
     */
    @Override
    public void setDataSourceByKey(String mck, String deviceId) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        Log.d(TAG, "setDataSourceByKey:" + mck);

        mMCK = mck;

        BratetixContent bratetixContent = new BratetixContent();
        if (mBratetixStorage.getBratetixContent(bratetixContent, mMCK)) {
            int uriIndex = bratetixContent.getUriIndex();

            Log.d(TAG, "setDataSourceByKey : " + bratetixContent.toString());

            try {
                if (bratetixContent.getContentType() == BratetixContent.ContentType.BRATETIX_CONTENT) {
                    mUri = Uri.parse(String.format("http://127.0.0.1:%d/%d?type=%d", mServerPort, uriIndex, 2));
                } else {
                    mUri = Uri.parse(bratetixContent.getLocalMediaUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the source type from the extension of the last path segment: ".m3u8" gives HLS,
     * ".mpd" gives DASH, a Smooth Streaming manifest name gives SS, and anything else, including
     * loopback paths such as "/3", is played as a progressive stream.
     */
    private MediaSource buildMediaSource(Uri uri, DrmSessionManager drmSessionManager) {
        @C.ContentType int type = Util.inferContentType(uri.getLastPathSegment());

        switch (type) {
            case C.TYPE_DASH: {
                return new DashMediaSource.Factory(mDataSourceFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(MediaItem.fromUri(uri));
            }
            case C.TYPE_SS: {
                return new SsMediaSource.Factory(mDataSourceFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(MediaItem.fromUri(uri));
            }
            case C.TYPE_HLS: {
                return new HlsMediaSource.Factory(mDataSourceFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(MediaItem.fromUri(uri));
            }
            case C.TYPE_OTHER: {
                return new ProgressiveMediaSource.Factory(mDataSourceFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(MediaItem.fromUri(uri));
            }
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Runs on mHandler under mLocker and picks one of three paths: external content as a one-item
     * list, downloaded content by key, or a playlist loaded from the server.
     */
    private Runnable mPrepareRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (mLocker) {
                // Inject User Setting
                setPreferencePlaybackRate(1.f);
                setPreferenceVolumeLevel();

                if (!mIsBratetixVod) {
                    mTotalListCount = 1;
                    mCurIndex = 0;

                    prepareAsync_l();
                    return;
                }

                // Play OfflineContent, No Need PlayList
                if (mMCK != null) {
                    prepareAsync_l();
                    return;
                }

                // Without initialize or a data source the runnable returns without any callback.
                if (mBratetixMediaServer == null || mUri == null)
                    return;

                // loadPlayList returns the item count; a count of 0 or less is passed to onError
                // as the extra value, so an empty playlist reports onError(this, 1, 0).
                int count = mBratetixMediaServer.loadPlayList(mUri.toString());
                mTotalListCount = count;

                if (mTotalListCount > 0) {
                    mCurIndex = 0;
                    mUri = Uri.parse(String.format("http://127.0.0.1:%d/%d?type=%d", mServerPort, mCurIndex, 1));
                    prepareAsync_l();
                } else {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(ExoMediaPlayer.this, 1, mTotalListCount);
                    }
                }
            }
        }
    };

    /**
     * Preparation is posted to mHandler rather than run inline; release removes a still-pending
     * post.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        Log.d(TAG, "prepareAsync:" + mUri);
        mHandler.post(mPrepareRunnable);
    }

    /**
     * Builds a new player for mUri; it is reached from mPrepareRunnable under mLocker and from
     * skip, which releases the old player first.
     */
    private void prepareAsync_l() {
        mPreparing = true;
        mPrepared = false;

        if (mConnectRequestTime == 0)
            mConnectRequestTime = System.currentTimeMillis();

        // Clearing the list makes the first onTracksChanged of this item rebuild the rendition
        // list.
        mBandwidthItemList.clear();

        String drmUrl = null, session_id = "";
        String value = null;
        String cpKey = null;

        // External downloaded content must be found in storage (-8638 otherwise), fully downloaded
        // (-8629) and not expired (-7000); each failure is sent to the server and the error
        // listener and abandons the preparation.
        if (!mIsBratetixVod) {
            if (mMCK != null) {
                BratetixContent bratetixContent = new BratetixContent();
                if (mBratetixStorage.getBratetixContent(bratetixContent, mMCK)) {
                    Log.d(TAG, "Download Content:" + bratetixContent);

                    if (!bratetixContent.isCompleted()) {
                        Log.e(TAG, "Download Not Complete.");
                        mBratetixMediaServer.sendError(1, -8629);
                        if (mOnErrorListener != null) {
                            mOnErrorListener.onError(ExoMediaPlayer.this, 1, -8629);
                        }
                        return;
                    }

                    if (bratetixContent.isContentExpirated()) {
                        Log.e(TAG, "Content Expired.");
                        mBratetixMediaServer.sendError(1, -7000);
                        if (mOnErrorListener != null) {
                            mOnErrorListener.onError(ExoMediaPlayer.this, 1, -7000);
                        }
                        return;
                    }
                } else {
                    mBratetixMediaServer.sendError(1, -8638);
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(ExoMediaPlayer.this, 1, -8638);
                    }
                    return;
                }
            }

            // Reads result.common.env.content_provider_key, the optional drm.license_url block of
            // result.items[mCurIndex] and its attr.upload_file_key; a missing required field
            // raises JSONException and ends in -8633 to the listener only.
            try {
                JSONObject resultObj = new JSONObject(mMediaInfo);
                JSONObject common = resultObj.getJSONObject("result").getJSONObject("common");
                JSONObject item = resultObj.getJSONObject("result").getJSONArray("items").getJSONObject(mCurIndex);

                JSONObject env = common.getJSONObject("env");
                cpKey = env.getString("content_provider_key");

                // When a license URL is present, custom_header must contain both key and value
                // strings; a missing one throws and ends in -8633 as well.
                if (item.has("drm") && !item.isNull("drm")) {
                    JSONObject drm = item.getJSONObject("drm");
                    if (drm.has("license_url") && !drm.isNull("license_url")) {
                        drmUrl = drm.getString("license_url");
                        drm.getJSONObject("custom_header").getString("key");
                        value = drm.getJSONObject("custom_header").getString("value");
                    }
                }

                // The upload file key is passed to the DRM agent as the session identifier.
                session_id = item.getJSONObject("attr").getString("upload_file_key");
            } catch (JSONException e) {
                e.printStackTrace();

                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(ExoMediaPlayer.this, 1, -8633);
                }
                return;
            }
        }

        // A DRM session is only built when a license URL was found; devices below API 21, agent
        // creation failures and session failures each report -1015 and abandon the preparation.
        DrmSessionManager drmSessionManager = null;
        if (drmUrl != null && drmUrl.length() > 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mBratetixMediaServer.sendError(1, -1015);
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(ExoMediaPlayer.this, 1, -1015);
                }
                Log.e(TAG, "unsupported drm below lollipop.");
                return;
            }

            if (mWVMAgent == null) {
                try {
                    mWVMAgent = WelmelixWVMSDKFactory.getInstance(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    mBratetixMediaServer.sendError(1, -1015);
                    if (mOnErrorListener != null)
                        mOnErrorListener.onError(ExoMediaPlayer.this, 1, -1015);

                    Log.e(TAG, "Lollipop or higher, but DRM is not supported.");
                    return;
                }
            }

            try {
                // Arguments in order: Widevine scheme UUID, license URL, content URI, an empty
                // string, the session id, the custom header value and false.
                drmSessionManager = mWVMAgent.createDrmSessionManagerByToken(C.WIDEVINE_UUID, drmUrl, mUri,
                        "", session_id, value, false);
            } catch (WelmelixDrmException e) {
                e.printStackTrace();
                mBratetixMediaServer.sendError(1, -1015);
                if (mOnErrorListener != null)
                    mOnErrorListener.onError(ExoMediaPlayer.this, 1, -1015);

                return;
            }
        }

        // Initialize DataSourceFactory
        String userAgent = String.format("%s/%s ", mUserAgent, cpKey == null ? "-" : cpKey);
        // Agent string "A" with provider key "K" on a tablet gives "A/K kp-tablet/-"; without a
        // provider key on a phone it gives "A/- kp-mobile/-".
        if (Utils.getDeviceType(mContext) == Utils.DEVICE_TYPE.DEVICE_TABLET)
            userAgent += "kp-tablet/-";
        else
            userAgent += "kp-mobile/-";

        // The timeout is in seconds, so 5 becomes 5000 ms for both connecting and reading.
        mDataSourceFactory = new DefaultDataSourceFactory(mContext, new DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                .setConnectTimeoutMs(mNetworkTimeout * 1000).setReadTimeoutMs(mNetworkTimeout * 1000));
        Log.d(TAG, String.format("User-Agent: %s", userAgent));

        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
                        DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                .build();

        MediaSource mediaSource = buildMediaSource(mUri, drmSessionManager);
        // Source load events are delivered on mHandler's thread.
        mediaSource.addEventListener(mHandler, mMediaSourceEventListener);

        // The bandwidth meter starts from sInitialBandwidth and the adaptive selection uses
        // sMinDurationForQualityIncreaseMs with library defaults for the rest; both statics are
        // read here, so changes apply to the next preparation.
        mExoPlayer = new SimpleExoPlayer.Builder(mContext)
                .setLoadControl(loadControl)
                .setBandwidthMeter(new DefaultBandwidthMeter.Builder(mContext).setInitialBitrateEstimate(sInitialBandwidth).build())
                .setTrackSelector(new DefaultTrackSelector(mContext, new AdaptiveTrackSelection.Factory(sMinDurationForQualityIncreaseMs,
                        AdaptiveTrackSelection.DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS, AdaptiveTrackSelection.DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS, AdaptiveTrackSelection.DEFAULT_BANDWIDTH_FRACTION)))
                .build();
        mExoPlayer.setMediaSource(mediaSource);
        // The holder wins over a bare Surface, matching the fields' mutual exclusion in setDisplay
        // and setSurface.
        if (mSurfaceHolder != null)
            mExoPlayer.setVideoSurfaceHolder(mSurfaceHolder);
        else if (mSurface != null)
            mExoPlayer.setVideoSurface(mSurface);

        // Listeners are attached before prepare so the first BUFFERING and READY transitions reach
        // mPlayerEventListener.
        mExoPlayer.addListener(mPlayerEventListener);
        mExoPlayer.addVideoListener(mVideoListener);
        mExoPlayer.addTextOutput(mTextOutputListener);
        mExoPlayer.addAnalyticsListener(mAnalyticsListener);

        // prepare does not start playback; start sets playWhenReady.
        mExoPlayer.prepare();

        Log.d(TAG, "prepareAsync_l success.");
    }

    /**
     * Marks the screen to stay on (effective only with setScreenOnWhilePlaying(true) and a
     * holder), plays on the receiver when casting and locally otherwise, and reports state 101.
     */
    @Override
    public void start() throws IllegalStateException {
        Log.d(TAG, "start");
        stayAwake(true);

        if (mRemoteClient != null) {
            mRemoteClient.play();
        } else {
            if (mExoPlayer != null) {
                mExoPlayer.setPlayWhenReady(true);
            }
        }

        if (mBratetixMediaServer != null) {
            mBratetixMediaServer.setState(101);
        }
    }

    /**
     * Tears down cast playback and listeners, nulls mCastContext so availability polling stops,
     * stops the local player and reports state 103.
     */
    @Override
    public void stop() throws IllegalStateException {
        Log.d(TAG, "stop");
        stayAwake(false);

        releaseCast();

        if (mCastContext != null) {
            mCastContext.removeCastStateListener(mCastStateListener);
            mSessionManager.removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }

        mCastContext = null;

        if (mExoPlayer != null)
            mExoPlayer.stop();

        if (mBratetixMediaServer != null) {
            mBratetixMediaServer.setState(103);
        }
    }

    /**
     * Pauses the receiver when casting, otherwise the local player, and reports state 102.
     */
    @Override
    public void pause() throws IllegalStateException {
        Log.d(TAG, "pause");
        stayAwake(false);

        if (mRemoteClient != null) {
            mRemoteClient.pause();
        } else {
            if (mExoPlayer != null) {
                mExoPlayer.setPlayWhenReady(false);
            }
        }

        if (mBratetixMediaServer != null) {
            mBratetixMediaServer.setState(102);
        }
    }

    /**
     * The screen is kept on only while both flags are true; see updateSurfaceScreenOn.
     */
    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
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

    /**
     * Keep-screen-on is applied through the SurfaceHolder, so with setSurface these flags have no
     * effect.
     */
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    @Override
    public int getVideoWidth() {
        Log.d(TAG, "getVideoWidth:" + mVideoWidth);

        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        Log.d(TAG, "getVideoHeight:" + mVideoHeight);
        return mVideoHeight;
    }

    /**
     * Value held by the media server; 0 before initialize and after release.
     */
    @Override
    public int getPlayAt() {
        if (mBratetixMediaServer == null)
            return 0;

        Log.d(TAG, "getPlayAt:" + mBratetixMediaServer.getPlayAt());

        return mBratetixMediaServer.getPlayAt();
    }

    /**
     * The errorCode argument is not consulted; the server's last error text is returned, or an
     * empty string without a server.
     */
    @Override
    public String getErrorString(int errorCode) {
        String errorString = mBratetixMediaServer != null ?
                mBratetixMediaServer.getErrorString() : "";

        Log.d(TAG, "getErrorString:" + errorString);

        return errorString;
    }

    /**
     * Reports the play request, not the actual state, so it is true while buffering after start;
     * when a cast session takes over, the local request is cleared and this returns false.
     */
    @Override
    public boolean isPlaying() {
        if (mExoPlayer == null)
            return false;

        Log.d(TAG, "isPlaying:" + mExoPlayer.getPlayWhenReady());

        return mExoPlayer.getPlayWhenReady();
    }

    /**
     * Set by both seek methods and cleared by a local seek discontinuity or by the receiver
     * reaching PLAYING; while set, the position sender stops reporting to the server.
     */
    private boolean mSeeking;

    /**
     * Takes a section-relative time: with a section starting at 30000 ms, seekTo(5000) targets
     * 35000 ms. When not yet prepared, onSeekComplete fires at once and no seek happens.
     */
    @Override
    public void seekTo(int msec) throws IllegalStateException {
        Log.d(TAG, "seekTo:" + msec);

        if (!mPrepared) {
            Log.w(TAG, "seekTo Fail >>> Not Prepared.");
            if (mOnSeekCompleteListener != null)
                mOnSeekCompleteListener.onSeekComplete(this);

            return;
        }

        if (mBratetixContent.getPlaySectionEnd() > 0) {
            msec += mBratetixContent.getPlaySectionStart();
        }

        // The pre-seek position is pushed to the server and the sender stopped; completion
        // restarts it. A remote seek is followed by play, so seeking while casting also resumes
        // playback.
        mSeeking = true;
        if (mRemoteClient != null) {
            mBratetixMediaServer.setCurrentTime((int) mRemoteClient.getApproximateStreamPosition());
            stopCurrentTimeSender();
            mRemoteClient.seek(new MediaSeekOptions.Builder()
                    .setPosition(msec).build());
            mRemoteClient.play();
        } else if (mExoPlayer != null){
            mBratetixMediaServer.setCurrentTime(getRealCurrentPosition());
            stopCurrentTimeSender();

            // A target behind the reported position snaps to the previous sync frame and any other
            // target to the next, so the landing point can differ from msec by up to a keyframe
            // interval.
            if (getCurrentPosition() > msec) {
                mExoPlayer.setSeekParameters(SeekParameters.PREVIOUS_SYNC);
            } else {
                mExoPlayer.setSeekParameters(SeekParameters.NEXT_SYNC);
            }

            mExoPlayer.seekTo(msec);
        }
    }

    /**
     * Same flow as seekTo but with EXACT seek parameters; preparation uses it to reach the section
     * start and cast teardown uses it to resume at the last sampled position.
     */
    @Override
    public void seekToExact(int msec) throws IllegalStateException {
        Log.d(TAG, "seekToExact:" + msec);

        if (!mPrepared) {
            Log.w(TAG, "seekToExact Fail >>> Not Prepared.");
            if (mOnSeekCompleteListener != null)
                mOnSeekCompleteListener.onSeekComplete(this);

            return;
        }

        if (mBratetixContent.getPlaySectionEnd() > 0) {
            msec += mBratetixContent.getPlaySectionStart();
        }

        mSeeking = true;
        if (mRemoteClient != null) {
            mBratetixMediaServer.setCurrentTime((int) mRemoteClient.getApproximateStreamPosition());
            stopCurrentTimeSender();
            mRemoteClient.seek(new MediaSeekOptions.Builder()
                    .setPosition(msec).build());
            mRemoteClient.play();
        } else if (mExoPlayer != null){
            mBratetixMediaServer.setCurrentTime(getRealCurrentPosition());
            stopCurrentTimeSender();
            mExoPlayer.setSeekParameters(SeekParameters.EXACT);
            mExoPlayer.seekTo(msec);
        }
    }

    /**
     * Returns the receiver's position while casting, the section-relative position for on-demand
     * content, and the raw content position for live content; 0 before the player and content
     * exist.
     */
    @Override
    public int getCurrentPosition() {
        if (mExoPlayer == null || mBratetixContent == null)
            return 0;

        long position;

        if (mRemoteClient != null) {
            position = mRemoteClient.getApproximateStreamPosition();
        } else if (!mBratetixContent.isLive()) {
            return getRealCurrentPosition();
        } else {
            position = mExoPlayer.getContentPosition();
            mExoPlayer.getDuration();
        }

        return (int) position;
    }

    /**
     * Position used for server reports: live streams are measured from the baseline taken at first
     * READY, on-demand content from the play-section start, and negative results become 0.
     */
    private int getRealCurrentPosition() {
        if (mExoPlayer == null || mBratetixContent == null)
            return 0;

        long position = mExoPlayer.getCurrentPosition();

        // For live streams the period's offset in the window is removed first so the value is
        // comparable with the baseline captured in mPlayerEventListener.
        if (mBratetixContent.isLive()) {
            Timeline timeline = mExoPlayer.getCurrentTimeline();
            if (!timeline.isEmpty()) {
                position -= timeline.getPeriod(mExoPlayer.getCurrentPeriodIndex(), new Timeline.Period()).getPositionInWindowMs();
            }

            // When a position falls below the baseline, Long.MAX_VALUE minus the baseline is added
            // to mRollOverTime and the baseline resets to 0, so later positions are offset by
            // mRollOverTime.
            if (position < mSyncCurrentTime) {
                mRollOverTime += (Long.MAX_VALUE - mSyncCurrentTime);
                mSyncCurrentTime = 0;
            }

            // Example without rollover: baseline 1000 and period position 4000 give 4000 - 1000 +
            // 0 = 3000.
            position = position - mSyncCurrentTime + mRollOverTime;
        } else {
            // With a play section, a player position of 45000 ms and a section start of 30000 ms
            // give 15000.
            if (mBratetixContent.getPlaySectionEnd() > 0) {
                position -= mBratetixContent.getPlaySectionStart();
            }
        }

        // Clamp negative positions to zero
        if (position < 0)
            position = 0;


        Log.d(TAG, String.format("getRealCurrentPosition %d --> %d", mExoPlayer.getCurrentPosition(), position));

        return (int) position;
    }

    /**
     * Requires loaded content and a player, since both are dereferenced; a section from 10000 to
     * 70000 ms yields 60000, otherwise the player's duration is cast to int.
     */
    @Override
    public int getDuration() {
        int duration;
        if (mBratetixContent.getPlaySectionEnd() > 0) {
            duration = mBratetixContent.getPlaySectionEnd() - mBratetixContent.getPlaySectionStart();
        } else {
            duration = (int) mExoPlayer.getDuration();
        }

        Log.d(TAG, "getDuration:" + duration);

        return duration;
    }

    /**
     * Runs under mLocker so it cannot interleave with preparation or a retry; afterwards the
     * instance needs initialize and a new data source before it can be prepared again.
     */
    @Override
    public void release() {
        synchronized (mLocker) {
            Log.d(TAG, "release");

            // Pending preparation, position sampling and cast polling are removed first so none of
            // them runs against the released player.
            mHandler.removeCallbacks(mPrepareRunnable);
            stopCurrentTimeSender();
            mHandler.removeCallbacks(mCheckChromeCast);

            releaseCast();

            if (mCastContext != null) {
                mCastContext.removeCastStateListener(mCastStateListener);
                mSessionManager.removeSessionManagerListener(mSessionManagerListener, CastSession.class);
            }

            mCastContext = null;

            // Listeners are detached before release so no late callback reaches this object.
            if (mExoPlayer != null) {
                mExoPlayer.removeListener(mPlayerEventListener);
                mExoPlayer.removeVideoListener(mVideoListener);
                mExoPlayer.release();
                mExoPlayer = null;
            }

            if (mBratetixMediaServer != null) {
                mBratetixMediaServer.stop();
            }

            mBratetixMediaServer = null;

            // Clears the playback listeners set through this class; the route, timed-text detect
            // and bookmark listeners are left as they were.
            mOnPreparedListener = null;
            mOnBufferingUpdateListener = null;
            mOnCompletionListener = null;
            mOnSeekCompleteListener = null;
            mOnErrorListener = null;
            mOnInfoListener = null;
            mOnVideoSizeChangedListener = null;
            mOnTimedTextListener = null;

            mUri = null;
        }
    }

    /**
     * Performs the same full release as release().
     */
    @Override
    public void releaseWhenFinishing() {
        Log.d(TAG, "releaseWhenFinishing");
        release();
    }

    /**
     * Read when playback ends, when the play-section end is reached and when the receiver reports
     * a finished item.
     */
    @Override
    public void setLooping(boolean looping) {
        Log.d(TAG, "setLooping:" + looping);
        this.mLooping = looping;
    }

    /**
     * Only records the level; setPreferenceVolumeLevel reports the system music stream volume
     * instead.
     */
    @Override
    public void setVolumeLevel(int level) {
        Log.d(TAG, "setVolumeLevel:" + level);
        mVolumeLevel = level;
    }

    /**
     * Mutes or unmutes the device-wide music stream, using ADJUST_MUTE and ADJUST_UNMUTE from API
     * 23 and setStreamMute before, and mirrors the state on the receiver when casting.
     */
    @Override
    public void setMute(boolean mute) {
        Log.d(TAG, "setMute:" + mute);

        if (mute) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            else
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            else
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }

        if (mRemoteClient != null)
            mRemoteClient.setStreamMute(mute);
    }

    /**
     * A bitrate not in the rendition list falls back to 0, meaning automatic: with renditions
     * 800000 and 2000000, setBandwidth(1500000) selects automatic.
     */
    @Override
    public void setBandwidth(int bandwidth) {
        Log.d(TAG, "setBandwidth " + bandwidth);

        boolean found = false;
        for (BandwidthItem item: mBandwidthItemList) {
            if (item.getBandwidth() == bandwidth) {
                found = true;
                break;
            }
        }

        bandwidth = found ? bandwidth : 0;
        setBandwidth_l(bandwidth);
    }

    /**
     * Matches names case-insensitively, so "720p" finds "720P"; an unknown name selects automatic.
     */
    @Override
    public void setBandwidthName(String name) {
        Log.d(TAG, "setBandwidthName " + name);

        int bandwidth = 0;
        for (BandwidthItem item: mBandwidthItemList) {
            if (item.getBandwidthName().equalsIgnoreCase(name)) {
                bandwidth = item.getBandwidth();
                break;
            }
        }

        setBandwidth_l(bandwidth);
    }

    /**
     * Records the choice, then pins the video bitrate on the track selector; switching to
     * automatic first announces the rendition currently playing, because the downstream callback
     * only announces later adaptive changes.
     */
    private void setBandwidth_l(int bandwidth) {
        mSelectBandwidth = bandwidth;

        mAutoTrackSelection = bandwidth == 0;
        if (mAutoTrackSelection && mOnInfoListener != null) {
            for (BandwidthItem item: mBandwidthItemList) {
                if (item.getBandwidth() == mCurrentBitrate) {
                    mOnInfoListener.onChangedBandwidth(this, item);
                    break;
                }
            }
        }

        // Apply selected bandwidth. Nothing is applied before onTracksChanged has set
        // mTrackSelections or after release.
        if (mTrackSelections == null || mExoPlayer == null) {
            return;
        }
        // Only applied when a video selection exists; the selector parameters persist for this
        // player.
        for (int index = 0; index < mTrackSelections.length; index++) {
            if (mTrackSelections.get(index) != null
                    && mTrackSelections.get(index).getTrackGroup().getFormat(0).sampleMimeType.startsWith(MimeTypes.BASE_TYPE_VIDEO)) {
                DefaultTrackSelector selector = (DefaultTrackSelector) mExoPlayer.getTrackSelector();
                // A manual value sets both bounds, so 2000000 admits only a 2000000-bps rendition;
                // automatic sets the range 0 to Integer.MAX_VALUE.
                selector.setParameters(selector.buildUponParameters().setMinVideoBitrate(bandwidth).setMaxVideoBitrate(bandwidth == 0 ? Integer.MAX_VALUE : bandwidth));
                break;
            }
        }
    }

    @Override
    public boolean isLooping() {
        Log.d(TAG, "isLooping:" + mLooping);
        return mLooping;
    }

    /**
     * Builds one TrackInfo per non-null selection from its first format's MIME type: 1 for video,
     * 2 for audio, 3 for text, 0 otherwise. Returns null rather than an empty array when there are
     * none.
     */
    @Override
    public TrackInfo[] getTrackInfo() throws IllegalStateException {
        Log.d(TAG, "getTrackInfo");

        TrackInfo[] trackInfo = null;
        List<TrackInfo> list = new ArrayList<TrackInfo>();
        if (mTrackSelections != null) {
            for (int index = 0; index < mTrackSelections.length; index++) {
                if (mTrackSelections.get(index) == null)
                    continue;

                TrackGroup trackGroup = mTrackSelections.get(index).getTrackGroup();
                if (trackGroup.getFormat(0).sampleMimeType.startsWith(MimeTypes.BASE_TYPE_VIDEO)) {
                    list.add(new TrackInfo(1));
                } else if (trackGroup.getFormat(0).sampleMimeType.startsWith(MimeTypes.BASE_TYPE_AUDIO)) {
                    list.add(new TrackInfo(2));
                } else if (trackGroup.getFormat(0).sampleMimeType.startsWith(MimeTypes.BASE_TYPE_TEXT)) {
                    list.add(new TrackInfo(3));
                } else {
                    list.add(new TrackInfo(0));
                }
            }
        }

        if (list.size() > 0) {
            trackInfo = new TrackInfo[list.size()];
            for (int i = 0; i < list.size(); i++) {
                trackInfo[i] = list.get(i);
            }
        }

        return trackInfo;
    }

    /**
     * Request 12; a reply whose first int is 1 carries the bookmark data as bytes. The result is
     * an empty list, not null, when the server reports none or parsing yields null.
     */
    private List<BratetixBookmark> getBratetixBookmark() throws IllegalStateException {
        Log.d(TAG, "getBratetixBookmark");

        Parcel args = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            List<BratetixBookmark> bookmarkList = null;

            args.writeInt(12);
            invoke(args, reply);

            boolean ret = reply.readInt() == 1;
            if (ret) {
                byte[] buf = reply.createByteArray();
                bookmarkList = BratetixBookmark.getBookmarkInfo(new String(buf));
            }

            return bookmarkList != null ? bookmarkList : new ArrayList<BratetixBookmark>();
        } finally {
            args.recycle();
            reply.recycle();
        }
    }

    /**
     * The time arrives in milliseconds and is sent in whole seconds, so 65432 becomes 65.
     */
    @Override
    public void updateBratetixBookmark(int time, String memo) throws IllegalStateException {
        Log.d(TAG, "updateBookmarkInfo");

        Parcel args = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            args.writeInt(13);
            args.writeInt(time/1000);
            args.writeString(memo);

            invoke(args, reply);
        } finally {
            args.recycle();
            reply.recycle();
        }
    }

    /**
     * Converts milliseconds to whole seconds like updateBratetixBookmark; 1999 becomes 1.
     */
    @Override
    public void deleteBratetixBookmark(int time) throws IllegalStateException {
        Log.d(TAG, "deleteBratetixBookmark:" + time);
        Log.d(TAG, "deleteBookmarkInfo");

        Parcel args = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            args.writeInt(14);
            args.writeInt(time/1000);

            invoke(args, reply);
        } finally {
            args.recycle();
            reply.recycle();
        }
    }

    /**
     * Request 10; when the first reply int is 1, the fields are read in a fixed order that must
     * match the server's writing order exactly. Any exception leaves mBratetixContent null; any
     * other status keeps the previous object.
     */
    private void getBratetixContent_l() {
        Parcel args = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            args.writeInt(10);

            invoke(args, reply);

            boolean ret = reply.readInt() == 1;
            if (ret) {
                mBratetixContent = new BratetixContent();

                // For external content the JSON is merged first, so values read from the reply
                // below are set after it.
                if (mIsBratetixVod)
                    mBratetixContent.setContentType(BratetixContent.ContentType.BRATETIX_CONTENT);
                else {
                    mBratetixContent.setContentType(BratetixContent.ContentType.EXT_DRM_CONTENT);
                    Utils.getMediaInfoByJson(mMediaInfo, mBratetixContent);
                }

                // Byte arrays are decoded with the platform default charset.
                String company = new String(reply.createByteArray());
                String course = new String(reply.createByteArray());
                String subCourse = new String(reply.createByteArray());
                String teacher = new String(reply.createByteArray());
                String thumbnailPath = new String(reply.createByteArray());
                String screenShotPath = new String(reply.createByteArray());
                String mediaContentKeyMD5 =  new String(reply.createByteArray());
                String mediaContentKey =  new String(reply.createByteArray());
                String uploadFileKey = new String(reply.createByteArray());
                String synopsis = new String(reply.createByteArray());
                int playTime = reply.readInt();
                int duration = reply.readInt();
                int downloadPercent = reply.readInt();
                int vmCheck = reply.readInt();
                String mediaUrl = new String(reply.createByteArray());
                int playSectionStart = reply.readInt();
                int playSectionEnd = reply.readInt();
                int disablePlayRate = reply.readInt();
                int seekableEnd = reply.readInt();
                String captionStyle = new String(reply.createByteArray());
                int forceNScreen = reply.readInt();
                int maxPlaybackRate = reply.readInt();
                int blockEmulator = reply.readInt();
                int mute = reply.readInt();
                int disableTvOut = reply.readInt();
                int audioFile = reply.readInt();
                int intro = reply.readInt();
                int seekable = reply.readInt();
                int skipSec = reply.readInt();
                int live = reply.readInt();
                int vr = reply.readInt();
                String audioWatermark = new String(reply.createByteArray());
                String forensicWatermark = new String(reply.createByteArray());
                int thumbnailEnable = reply.readInt();
                int thumbnailThread = reply.readInt();
                String videoWatermarkCode = new String(reply.createByteArray());
                int videoWatermarkAlpha = reply.readInt();
                int videoWatermarkFontSize = reply.readInt();
                int videoWatermarkFontColor = reply.readInt();
                int videoWatermarkShowTime = reply.readInt();
                int videoWatermarkHideTime = reply.readInt();
                int videoWatermarkSpace = reply.readInt();
                int videoWatermarkRandom = reply.readInt();
                String skin = new String(reply.createByteArray());

                mBratetixContent.setCompany(company);
                mBratetixContent.setCourse(course);
                mBratetixContent.setSubCourse(subCourse);
                mBratetixContent.setTeacher(teacher);
                mBratetixContent.setScreenShotPath(screenShotPath);
                mBratetixContent.setThumbnailPath(thumbnailPath);
                mBratetixContent.setMediaContentKey(mediaContentKey);
                mBratetixContent.setMediaContentKeyMD5(mediaContentKeyMD5);
                mBratetixContent.setUploadFileKey(uploadFileKey);
                mBratetixContent.setSynopsis(synopsis);
                mBratetixContent.setPlaytime(playTime);
                mBratetixContent.setDuration(duration);
                mBratetixContent.setDownloadPercent(downloadPercent);
                // Integer flags in the reply count as true only when equal to 1.
                mBratetixContent.setVmCheck(vmCheck == 1);
                mBratetixContent.setMediaUrl(mediaUrl);
                mBratetixContent.setPlaySectionStart(playSectionStart);
                mBratetixContent.setPlaySectionEnd(playSectionEnd);
                mBratetixContent.setDisablePlayRate(disablePlayRate == 1);
                mBratetixContent.setSeekableEnd(seekableEnd);
                mBratetixContent.setCaptionStyle(captionStyle);
                mBratetixContent.setForceNScreen(forceNScreen == 1);
                mBratetixContent.setMaxPlaybackRate(maxPlaybackRate);
                mBratetixContent.setBlockEmulator(blockEmulator == 1);
                mBratetixContent.setMute(mute == 1);
                mBratetixContent.setDisableTvOut(disableTvOut == 1);
                mBratetixContent.setAudioFile(audioFile == 1);
                mBratetixContent.setIntro(intro == 1);
                mBratetixContent.setSeekable(seekable == 1);
                mBratetixContent.setSkipSec(skipSec);
                mBratetixContent.setLive(live == 1);
                mBratetixContent.setVr(vr == 1);
                mBratetixContent.setAudioWaterMark(audioWatermark);
                mBratetixContent.setForensicWaterMark(forensicWatermark);
                mBratetixContent.setThumbnailEnable(thumbnailEnable == 1);
                mBratetixContent.setThumbnailThread(thumbnailThread == 1);
                mBratetixContent.setVideoWaterMarkCode(videoWatermarkCode);
                mBratetixContent.setVideoWaterMarkAlpha(videoWatermarkAlpha);
                mBratetixContent.setVideoWaterMarkFontSize(videoWatermarkFontSize);
                mBratetixContent.setVideoWaterMarkFontColor(videoWatermarkFontColor);
                mBratetixContent.setVideoWaterMarkShowTime(videoWatermarkShowTime);
                mBratetixContent.setVideoWaterMarkHideTime(videoWatermarkHideTime);
                mBratetixContent.setVideoWaterMarkSpace(videoWatermarkSpace);
                mBratetixContent.setVideoWaterMarkRandom(videoWatermarkRandom == 1);
                mBratetixContent.setSkinString(skin);

                // Each subtitle list is a count followed by that many label, URL and language-code
                // triplets; clearing first prevents duplicates when the content is reloaded.
                mBratetixContent.getSubtitleInfo().clear();
                int subTitleArraySize = reply.readInt();
                for (int i = 0; i< subTitleArraySize; i++) {
                    String subtitleLabel = new String(reply.createByteArray());
                    String subFileUrl = new String(reply.createByteArray());
                    String subTitleLanguageCode = new String(reply.createByteArray());
                    mBratetixContent.addSubtitleInfo(subtitleLabel, subFileUrl, subTitleLanguageCode);
                }

                mBratetixContent.getSubtitleSubInfo().clear();
                int subSubTitleArraySize = reply.readInt();
                for (int i = 0; i< subSubTitleArraySize; i++) {
                    String subSubtitleLabel = new String(reply.createByteArray());
                    String subSubFileUrl = new String(reply.createByteArray());
                    String subSubLanguageCode = new String(reply.createByteArray());
                    mBratetixContent.addSubtitleSubInfo(subSubtitleLabel, subSubFileUrl, subSubLanguageCode);
                }

                // The chat block is optional and present only when this flag int is 1.
                if (reply.readInt() == 1) {
                    String kind = new String(reply.createByteArray());
                    String position = new String(reply.createByteArray());
                    int isVisible = reply.readInt();
                    int isAdmin = reply.readInt();
                    int isAnonymous = reply.readInt();
                    int disableDefaultProfilePhoto = reply.readInt();
                    String roomId = new String(reply.createByteArray());
                    String chattingServer = new String(reply.createByteArray());
                    String helloMessage = new String(reply.createByteArray());
                    String userName = new String(reply.createByteArray());
                    String userId = new String(reply.createByteArray());
                    String photoUrl = new String(reply.createByteArray());
                    String mainUrl = new String(reply.createByteArray());

                    BratetixContent.ChattingInfo chatInfo = mBratetixContent.makeChattingInfo();
                    chatInfo.kind = kind;
                    chatInfo.position = position;
                    chatInfo.isVisible = isVisible == 1 ? true : false;
                    chatInfo.isAdmin = isAdmin == 1 ? true: false;
                    chatInfo.isAnonymous = isAnonymous == 1 ? true : false;
                    chatInfo.bDisableDefaultProfilePhoto = disableDefaultProfilePhoto == 1 ? true : false;
                    chatInfo.roomId = roomId;
                    chatInfo.chatServer = chattingServer;
                    chatInfo.helloMessage = helloMessage;
                    chatInfo.userName = userName;
                    chatInfo.userId = userId;
                    chatInfo.photoUrl = photoUrl;
                    chatInfo.mainUrl = mainUrl;

                    mBratetixContent.setChattingInfo(chatInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mBratetixContent = null;
        } finally {
            args.recycle();
            reply.recycle();
        }
    }

    /**
     * Copies the loaded content into the caller's object and returns true; returns false without
     * touching it when no content has been loaded yet.
     */
    @Override
    public boolean getBratetixContent(BratetixContent bratetixContent) {
        // Check Content Info
        if (mBratetixContent == null)
            return false;

        bratetixContent.setCompany(mBratetixContent.getCompany());
        bratetixContent.setCourse(mBratetixContent.getCourse());
        bratetixContent.setSubCourse(mBratetixContent.getSubCourse());
        bratetixContent.setTeacher(mBratetixContent.getTeachar());

        bratetixContent.setScreenShotPath(mBratetixContent.getScreenShotPath());
        bratetixContent.setThumbnailPath(mBratetixContent.getThumbnailPath());
        bratetixContent.setOriginThumbnailPath(mBratetixContent.getOriginThumbnailPath());

        bratetixContent.setMediaContentKey(mBratetixContent.getMediaContentKey());
        bratetixContent.setMediaContentKeyMD5(mBratetixContent.getMediaContentKeyMD5());
        bratetixContent.setUploadFileKey(mBratetixContent.getUploadFileKey());

        bratetixContent.setSynopsis(mBratetixContent.getSynopsis());

        bratetixContent.setPlaytime(mBratetixContent.getPlaytime());
        bratetixContent.setDuration(mBratetixContent.getDuration());
        bratetixContent.setDownloadPercent(mBratetixContent.getDownloadPercent());
        bratetixContent.setVmCheck(mBratetixContent.isVmCheck());
        bratetixContent.setMediaUrl(mBratetixContent.getMediaUrl());
        bratetixContent.setPlaySectionStart(mBratetixContent.getPlaySectionStart());
        bratetixContent.setPlaySectionEnd(mBratetixContent.getPlaySectionEnd());
        bratetixContent.setDisablePlayRate(mBratetixContent.getDisablePlayRate());
        bratetixContent.setSeekableEnd(mBratetixContent.getSeekableEnd());
        bratetixContent.setCaptionStyle(mBratetixContent.getCaptionStyle());
        bratetixContent.setForceNScreen(mBratetixContent.getForceNScreen());
        bratetixContent.setMaxPlaybackRate(mBratetixContent.getMaxPlaybackRate());
        bratetixContent.setBlockEmulator(mBratetixContent.useBlockEmulator());
        bratetixContent.setMute(mBratetixContent.getMute());
        bratetixContent.setDisableTvOut(mBratetixContent.getDisableTvOut());
        bratetixContent.setAudioFile(mBratetixContent.isAudioFile());
        bratetixContent.setIntro(mBratetixContent.isIntro());
        bratetixContent.setSeekable(mBratetixContent.getSeekable());
        bratetixContent.setSkipSec(mBratetixContent.getSkipSec());
        bratetixContent.setLive(mBratetixContent.isLive());
        bratetixContent.setVr(mBratetixContent.isVr());
        bratetixContent.setAudioWaterMark(mBratetixContent.getAudioWaterMark());
        bratetixContent.setForensicWaterMark(mBratetixContent.getForensicWaterMark());
        bratetixContent.setThumbnailEnable(mBratetixContent.isThumbnailEnable());
        bratetixContent.setThumbnailThread(!mBratetixContent.isThumbnailDownloadSync());
        bratetixContent.setVideoWaterMarkCode(mBratetixContent.getVideoWaterMarkCode());
        bratetixContent.setVideoWaterMarkAlpha(mBratetixContent.getVideoWaterMarkAlpha());
        bratetixContent.setVideoWaterMarkFontSize(mBratetixContent.getVideoWaterMarkFontSize());
        bratetixContent.setVideoWaterMarkFontColor(mBratetixContent.getVideoWaterMarkFontColor());
        bratetixContent.setVideoWaterMarkShowTime(mBratetixContent.getVideoWaterMarkShowTime());
        bratetixContent.setVideoWaterMarkHideTime(mBratetixContent.getVideoWaterMarkHideTime());
        bratetixContent.setVideoWaterMarkSpace(mBratetixContent.getVideoWaterMarkSpace());
        bratetixContent.setVideoWaterMarkRandom(mBratetixContent.isVideoWaterMarkRandom());
        bratetixContent.setSkinString(mBratetixContent.getSkinString());

        // Subtitle lists are cleared first and refilled entry by entry.
        bratetixContent.getSubtitleInfo().clear();
        for (BratetixContent.SubtitleInfo subInfo: mBratetixContent.getSubtitleInfo())
            bratetixContent.addSubtitleInfo(subInfo.name, subInfo.url, subInfo.languageCode);

        bratetixContent.getSubtitleSubInfo().clear();
        for (BratetixContent.SubtitleInfo subInfo: mBratetixContent.getSubtitleSubInfo())
            bratetixContent.addSubtitleSubInfo(subInfo.name, subInfo.url, subInfo.languageCode);

        bratetixContent.setChattingInfo(mBratetixContent.getChattingInfo());
        bratetixContent.setContentType(mBratetixContent.getContentType());
        bratetixContent.setLicenseUrl(mBratetixContent.getLicenseUrl());
        bratetixContent.setLicenseKey(mBratetixContent.getLicenseKey());
        bratetixContent.setLicenseToken(mBratetixContent.getLicenseToken());

        return true;
    }

    /**
     * Request 2 with the force flag as 1 or 0 and the path; no reply is read.
     */
    @Override
    public void addTimedTextSource(boolean force, String path) throws
            IOException, IllegalArgumentException, IllegalStateException, RuntimeException {

        Log.d(TAG, "addTimedTextSource");

        Parcel args = Parcel.obtain();
        try {
            args.writeInt(2);
            args.writeInt(force ? 1 : 0);
            args.writeString(path);

            invoke(args, null);
        } finally {
            args.recycle();
        }
    }

    /**
     * Converts the Uri to a string; the context argument is not used.
     */
    @Override
    public void addTimedTextSource(Context context, boolean force, Uri uri)
            throws IOException, IllegalArgumentException, IllegalStateException {

        Log.d(TAG, "addTimedTextSource");

        addTimedTextSource(force, uri.toString());
    }

    /**
     * Request 4 to the media server; ExoPlayer's own track selector is not changed.
     */
    @Override
    public void selectTrack(boolean force, int index) throws IllegalStateException {
        Log.d(TAG, "selectTrack:" + index);

        Parcel args = Parcel.obtain();
        try {
            args.writeInt(4);
            args.writeInt(force ? 1 : 0);
            args.writeInt(index);

            invoke(args, null);
        } finally {
            args.recycle();
        }
    }

    /**
     * Request 5, the counterpart of selectTrack.
     */
    @Override
    public void deselectTrack(boolean force, int index) throws IllegalStateException {
        Log.d(TAG, "deselectTrack:" + index);

        Parcel args = Parcel.obtain();
        try {
            args.writeInt(5);
            args.writeInt(force ? 1 : 0);
            args.writeInt(index);

            invoke(args, null);
        } finally {
            args.recycle();
        }
    }

    /**
     * Applies the rate to the receiver when casting or to the local player, then reports it to the
     * server; true is returned in every case.
     */
    @Override
    public boolean setPlayingRate(float rate) throws IllegalStateException {
        if (mRemoteClient != null) {
            mRemoteClient.setPlaybackRate(rate);
        } else if (mExoPlayer != null) {
            // PlaybackParameters with a single argument changes speed and leaves pitch at its
            // default.
            mExoPlayer.setPlaybackParameters(new PlaybackParameters(rate));
        }

        setPreferencePlaybackRate(rate);

        return true;
    }

    @Override
    public String getVideoCodecName() {
        Log.d(TAG, "getVideoCodecName");

        if (mExoPlayer == null)
            return "No Video";

        Format videoFormat = mExoPlayer.getVideoFormat();

        // The codecs string of the current video format; it can be null even when a format exists.
        return videoFormat == null ? "No Video" : videoFormat.codecs;
    }

    /**
     * The buffered position in the player's timeline, not adjusted for a play section or live
     * baseline.
     */
    @Override
    public int getCachedDuration() {
        if (mExoPlayer == null)
            return 0;

        Log.d(TAG, "getCachedDuration:" + mExoPlayer.getBufferedPosition());
        return (int) mExoPlayer.getBufferedPosition();
    }

    /**
     * Moves to the next playlist item by releasing the whole player, reporting state 103 and
     * preparing a new one synchronously on the caller's thread; on the last item it does nothing.
     */
    @Override
    public void skip() {
        Log.d(TAG, "skip");
        if (mCurIndex + 1 < mTotalListCount) {
            if (mExoPlayer != null) {
                stopCurrentTimeSender();

                mExoPlayer.removeListener(mPlayerEventListener);
                mExoPlayer.removeVideoListener(mVideoListener);
                mExoPlayer.release();
                mExoPlayer = null;

                mBratetixMediaServer.setState(103);
            }

            mCurIndex++;
            mUri = Uri.parse(String.format("http://127.0.0.1:%d/%d?type=%d", mServerPort, mCurIndex, 1));

            prepareAsync_l();
        }
    }

    /**
     * Takes effect at the next preparation and at once for the retry window; the new value is not
     * sent to the server here.
     */
    @Override
    public boolean setNetworkTimeout(int timeout) {
        Log.d(TAG, "setNetworkTimeout");

        mNetworkTimeout = timeout;
        return true;
    }

    /**
     * Buffering ratio is not supported; false signals that.
     */
    @Override
    public boolean setBufferingRatio(int ratio) {
        Log.d(TAG, "setBufferingRatio");
        return false;
    }

    /**
     * Rewinds the request so callers need not, and rewinds the reply so callers read from the
     * start. A nonzero result is thrown and caught here, so failures are only logged and callers
     * get no error; after release the null server throws inside the try.
     */
    public void invoke(Parcel request, Parcel reply) {
        try {
            request.setDataPosition(0);
            int result = mBratetixMediaServer.invoke(request, reply);
            if (reply != null)
                reply.setDataPosition(0);

            if (result != 0)
                throw new RuntimeException("failure code: " + result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setVideoRending(boolean enabled) {
        Log.d(TAG, "setVideoRending");
    }

    /**
     * Request 25 with 1 or 0 for the flag.
     */
    @Override
    public void setLmsOffDownloadContent(boolean enabled) {
        Parcel args = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            args.writeInt(25);
            if (enabled) {
                args.writeInt(1);
            } else {
                args.writeInt(0);
            }

            invoke(args, reply);
        } finally {
            args.recycle();
            reply.recycle();
        }
    }

    /**
     * Request 26 with 1 or 0 for the flag.
     */
    @Override
    public void setNotifyLastReport(boolean enabled) {
        Parcel args = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            args.writeInt(26);
            if (enabled) {
                args.writeInt(1);
            } else {
                args.writeInt(0);
            }

            invoke(args, reply);
        } finally {
            args.recycle();
            reply.recycle();
        }
    }

    /**
     * Only logs; audio delay is not applied.
     */
    @Override
    public void setAudioDelay(int delay) {
        if (mExoPlayer == null)
            return;

        Log.w(TAG, "setAudioDelay not supported: " + delay);
    }

    /**
     * Request 22 with sub-code 1 and the two paths; the same request code with sub-code 2 reports
     * timing on preparation.
     */
    @Override
    protected void reportCaptureProcess(String source, String dest) {
        Parcel args = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            args.writeInt(22);
            args.writeInt(1);
            args.writeString(source);
            args.writeString(dest);

            invoke(args, reply);
        } finally {
            args.recycle();
            reply.recycle();
        }
    }

    /**
     * Dropped silently when the server does not exist.
     */
    @Override
    public void sendError(int type, int error) {
        if (mBratetixMediaServer != null)
            mBratetixMediaServer.sendError(type, error);
    }

    /**
     * Polls once per second until a cast device is seen or mCastContext is cleared by stop or
     * release; release also removes a pending poll.
     */
    private Runnable mCheckChromeCast = new Runnable() {
        @Override
        public void run() {
            if (mCastContext != null) {
                Log.d(TAG, "[CAST] Cast State " + mCastContext.getCastState());
                if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                    if (mOnMediaRouteInfoListener != null) {
                        mOnMediaRouteInfoListener.onAvailable(true);
                    }
                } else {
                    mHandler.postDelayed(mCheckChromeCast, 1000);
                }
            }
        }
    };

    /**
     * Loads the current content on the receiver at a position in milliseconds; requires a session
     * and loaded content, and builds metadata, stream type, DRM custom data and MIME type from the
     * content.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {
        if (mCastSession == null) {
            Log.e(TAG, "CastSession is Null.");
            return;
        }

        // Refreshes mRemoteClient from the session before loading.
        getRemoteMediaClient();
        if (mRemoteClient == null) {
            Log.e(TAG, "RemoteMediaClient is Null.");
            return;
        }

        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, mBratetixContent.getSubCourse());

        // A thumbnail is attached only when its path starts with "http".
        if (mBratetixContent.getOriginThumbnailPath().startsWith("http"))
            metadata.addImage(new WebImage(Uri.parse(mBratetixContent.getOriginThumbnailPath())));

        final String url = mBratetixContent.getMediaUrl();
        Log.d(TAG, "[CAST] mediaUrl " + url);

        // The MIME type is chosen from the media URL's extension the same way buildMediaSource
        // chooses a source.
        @C.ContentType int type = Util.inferContentType(Uri.parse(url).getLastPathSegment());
        MediaInfo.Builder builder = new MediaInfo.Builder(url)
                .setMetadata(metadata)
                .setMediaTracks(null);

        if (mBratetixContent.isLive()) {
            builder.setStreamType(MediaInfo.STREAM_TYPE_LIVE);
        } else {
            // On-demand streams declare their duration through getDuration, so a play section
            // advertises its section length.
            builder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                   .setStreamDuration(getDuration());
        }

        // License URL U, key K and token T are sent to the receiver as "U?K=T" in the custom data.
        if (mBratetixContent.getLicenseUrl() != null && mBratetixContent.getLicenseUrl().length() > 0) {
            JSONObject customData = null;
            try {
                customData = new JSONObject();
                customData.put("ContentProtection", "widevine");
                customData.put("licenseUrl", mBratetixContent.getLicenseUrl()
                        + "?" + mBratetixContent.getLicenseKey() + "=" + mBratetixContent.getLicenseToken());

                Log.d(TAG, "Custom Data:" + customData);
            } catch (JSONException e) {
                android.util.Log.e(TAG, "Failed to add description to the json object", e);
            }

            builder.setCustomData(customData);
        }

        // An unrecognised type throws IllegalStateException before anything is loaded.
        switch (type) {
            case C.TYPE_SS:
                builder.setContentType("application/vnd.ms-sstr+xml");
                break;
            case C.TYPE_DASH:
                builder.setContentType("application/dash+xml");
                break;
            case C.TYPE_HLS:
                builder.setContentType("application/x-mpegurl");
                break;
            case C.TYPE_OTHER:
                builder.setContentType("videos/mp4");
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }

        MediaInfo mediaInfo = builder.build();
        // Autoplay and the start position travel with the load request.
        MediaLoadRequestData requestData = new MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(autoPlay)
                .setCurrentTime(position).build();

        mRemoteClient.load(requestData);
    }

    /**
     * Stops a loaded remote item and unregisters the status callback; clearing mRemoteClient
     * routes playback controls back to the local player.
     */
    private void releaseCast() {
        Log.d(TAG, "[CAST] releaseCast()");
        if (mRemoteClient != null) {
            Log.d(TAG, "[CAST] remote client is not null. releasing...");

            if (mRemoteClient.getCurrentItem() != null) {
                Log.d(TAG, "[CAST] there is a loaded content. stopping it...");
                mRemoteClient.stop();
                mRemoteClient.unregisterCallback(mRemoteMediaClientCallback);
                mRemoteMediaClientCallback = null;
            }

            mRemoteClient = null;
        }
    }

    /**
     * Maps cast state to availability; when devices appear and a session is already connected,
     * STARTED is reported as well.
     */
    private void createCastStateListener() {
        mCastStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int cast_state) {
               Log.d(TAG, "[CAST] onCastStateChanged " + cast_state);

                if (cast_state == CastState.NO_DEVICES_AVAILABLE) {
                    if (mOnMediaRouteInfoListener != null) {
                        mOnMediaRouteInfoListener.onAvailable(false);
                    }
                } else {
                    if (mOnMediaRouteInfoListener != null) {
                        mOnMediaRouteInfoListener.onAvailable(true);

                        if (mCastSession != null && mCastSession.isConnected())
                            mOnMediaRouteInfoListener.onChangedState(MediaPlayer.MediaRouteState.STARTED);
                    }
                }
            }
        };
    }

    /**
     * Maps session lifecycle to route states: started and resumed sessions connect playback, while
     * ended, failed and resume-failed sessions fall back to local playback.
     */
    private void createSessionManagerListener() {
        mSessionManagerListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionEnded(CastSession session, int error) {
                Log.d(TAG, "[CAST] onSessionEnded()");
                if (mOnMediaRouteInfoListener != null) {
                    mOnMediaRouteInfoListener.onChangedState(MediaPlayer.MediaRouteState.END);
                }

                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                Log.d(TAG, "[CAST] onSessionResumed()");
                if (mOnMediaRouteInfoListener != null) {
                    mOnMediaRouteInfoListener.onChangedState(MediaPlayer.MediaRouteState.RESUME);
                }

                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                Log.d(TAG, "[CAST] onSessionResumeFailed()");

                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                Log.d(TAG, "[CAST] onSessionStarted()");
                if (mOnMediaRouteInfoListener != null) {
                    mOnMediaRouteInfoListener.onChangedState(MediaPlayer.MediaRouteState.STARTED);
                }

                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                Log.d(TAG, "[CAST] onSessionStartFailed()");
                if (mOnMediaRouteInfoListener != null) {
                    mOnMediaRouteInfoListener.onChangedState(MediaPlayer.MediaRouteState.END);
                }

                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarting(CastSession session) {
                Log.d(TAG, "[CAST] onSessionStarting()");
                if (mOnMediaRouteInfoListener != null) {
                    mOnMediaRouteInfoListener.onChangedState(MediaPlayer.MediaRouteState.STARTING);
                }

            }

            @Override
            public void onSessionEnding(CastSession session) {
                Log.d(TAG, "[CAST] onSessionEnding()");
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
                Log.d(TAG, "[CAST] onSessionResuming()");
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
                Log.d(TAG, "[CAST] onSessionSuspended()");
            }

            // The local position is read before the remote client is fetched, because
            // getCurrentPosition returns the receiver's position once mRemoteClient is set.
            private void onApplicationConnected(CastSession castSession) {
                int position = getCurrentPosition();
                getRemoteMediaClient(castSession);

                try {
                    mCastSession.setMessageReceivedCallbacks(mCastNameSpace, mMessageReceivedCallback);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Remote media is loaded only if local playback was requested; a paused player
                // connects without loading anything.
                if (isPlaying()) {
                    mExoPlayer.setPlayWhenReady(false);
                    loadRemoteMedia(position, true);
                }
            }

            // Drops the remote client and resumes local playback at the last sampled position,
            // which came from the receiver while casting.
            private void onApplicationDisconnected() {
                releaseCast();

                seekToExact(mCurrentPosition);
                start();
            }
        };
    }

    /**
     * Any message from the receiver on the namespace ends remote playback; local playback is not
     * restarted here.
     */
    private void createMessageReceivedCallback() {
        mMessageReceivedCallback = new Cast.MessageReceivedCallback() {
            @Override
            public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
                Log.d(TAG, "[CAST] message from receiver: " + message);

                releaseCast();
            }
        };
    }

    /**
     * Adopts the given session when non-null before fetching its media client.
     */
    private boolean getRemoteMediaClient(CastSession castSession) {
        if (castSession != null)
            mCastSession = castSession;

        return getRemoteMediaClient();
    }

    /**
     * Requires mCastSession to be non-null; loadRemoteMedia checks this before calling. The status
     * callback is created once and registered with each fetched client.
     */
    private boolean getRemoteMediaClient() {
        if (mRemoteClient != null)
            mRemoteClient = null;

        mRemoteClient = mCastSession.getRemoteMediaClient();
        if (mRemoteClient == null) {
            Log.d(TAG, "[CAST] remote media client is null");
            return false;
        }

        if (mRemoteMediaClientCallback == null) {
            mRemoteMediaClientCallback = new RemoteMediaClient.Callback() {
                @Override
                public void onStatusUpdated() {
                    // BUFFERING notifies a stall at once, without the 500 ms deferral used
                    // locally; IDLE after finishing loops or completes; IDLE after an error falls
                    // back to local playback; PLAYING ends buffering and completes a pending seek.
                    if (mRemoteClient != null && mRemoteClient.getMediaStatus() != null) {
                        Log.d(TAG, "[CAST] RemoteMediaClient >>> onStatusUpdated:" + mRemoteClient.getMediaStatus().getPlayerState());
                        switch (mRemoteClient.getMediaStatus().getPlayerState()) {
                            case MediaStatus.PLAYER_STATE_BUFFERING:
                                if (mOnInfoListener != null)
                                    mOnInfoListener.onBufferingStart(ExoMediaPlayer.this);
                                break;

                            case MediaStatus.PLAYER_STATE_IDLE:
                                Log.d(TAG, String.format("PlayerState to Idle reason %d, '%s'",
                                        mRemoteClient.getMediaStatus().getIdleReason(),
                                        mRemoteClient.getMediaStatus().toJson().toString()));

                                if (mRemoteClient.getMediaStatus().getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
                                    if (mLooping)
                                        seekTo(0);
                                    else if (mOnCompletionListener != null)
                                        mOnCompletionListener.onCompletion(ExoMediaPlayer.this);
                                } else if (mRemoteClient.getMediaStatus().getIdleReason() == MediaStatus.IDLE_REASON_ERROR) {
                                    // On a receiver error, playback resumes locally at the last
                                    // sampled position before the route listener hears onError and
                                    // END.
                                    releaseCast();
                                    seekToExact(mCurrentPosition);
                                    start();

                                    if (mOnMediaRouteInfoListener != null) {
                                        mOnMediaRouteInfoListener.onError();
                                    }

                                    if (mOnMediaRouteInfoListener != null) {
                                        mOnMediaRouteInfoListener.onChangedState(MediaPlayer.MediaRouteState.END);
                                    }
                                }
                                break;

                            case MediaStatus.PLAYER_STATE_PLAYING:
                                if (mOnInfoListener != null)
                                    mOnInfoListener.onBufferingEnd(ExoMediaPlayer.this);

                                // Mirrors the local seek completion in onPositionDiscontinuity:
                                // reports the landed position, clears mSeeking and restarts the
                                // position sender.
                                if (mSeeking) {
                                    mBratetixMediaServer.setSeekedTime(getCurrentPosition());
                                    mSeeking = false;

                                    startCurrentTimeSender();

                                    if (mOnSeekCompleteListener != null)
                                        mOnSeekCompleteListener.onSeekComplete(ExoMediaPlayer.this);
                                }
                                break;
                        }
                    }
                    super.onStatusUpdated();
                }
            };
        }

        mRemoteClient.registerCallback(mRemoteMediaClientCallback);

        return true;
    }


    /**
     * Receives media-server messages on the looper chosen in the constructor; messages are ignored
     * while no player exists, before preparation and after release.
     */
    private class EventHandler extends Handler {
        private ExoMediaPlayer mExoMediaPlayer;

        public EventHandler(ExoMediaPlayer mp, Looper looper) {
            super(looper);
            mExoMediaPlayer = mp;
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, String.format("handleMessage %d %d %d", msg.what, msg.arg1, msg.arg2));

            if (mExoPlayer == null) {
                Log.w(TAG, "handleMessage ignore. maybe release player");
                return;
            }

            switch (msg.what) {
                // Server error: arg1 and arg2 go back to the server and to the error listener, and
                // completion follows unless the listener returned true.
                case 100:
                    Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");

                    if (mBratetixMediaServer != null) {
                        mBratetixMediaServer.sendError(msg.arg1, msg.arg2);
                    }

                    boolean errorWasHandled = false;
                    if (mOnErrorListener != null)
                        errorWasHandled = mOnErrorListener.onError(mExoMediaPlayer, msg.arg1, msg.arg2);

                    if (mOnCompletionListener != null && !errorWasHandled)
                        mOnCompletionListener.onCompletion(mExoMediaPlayer);

                    return;

                // Info messages: arg1 values 4, 5 and 6 are bookmark notices for the bookmark
                // listener; any other value goes to the info listener.
                case 200:
                    if (msg.arg1 == 4 || msg.arg1 == 5 || msg.arg1 == 6) {
                        // Bookmark notices
                        if (mBratetixPlayerBookmarkListener != null) {
                            if (msg.arg1 == 4) {
                                // A non-negative arg2 fetches the bookmark list and passes arg2 ==
                                // 1 as the flag; a negative arg2 is an error code.
                                if (msg.arg2 >= 0) {
                                    mBratetixPlayerBookmarkListener.onBookmark(getBratetixBookmark(), msg.arg2 == 1);
                                } else {
                                    mBratetixPlayerBookmarkListener.onGetBookmarkError(msg.arg2);
                                }
                            } else if (msg.arg1 == 5) {
                                // The low 27 bits carry the value and bit 27 the flag: arg2
                                // 0x8000010 gives 16 with the flag set.
                                mBratetixPlayerBookmarkListener.onBookmarkUpdated(msg.arg2 & 0x7FFFFFF,
                                        (msg.arg2 & 0x8000000) == 0x8000000);
                            } else {
                                mBratetixPlayerBookmarkListener.onBookmarkDeleted(msg.arg2 & 0x7FFFFFF,
                                        (msg.arg2 & 0x8000000) == 0x8000000);
                            }
                        }
                    } else if (mOnInfoListener != null) {
                        // 701 and 702 get the same 500 ms deferral and cancellation as ExoPlayer
                        // buffering.
                        if (msg.arg1 == 701) {
                            Log.w(TAG, "mediaplayer buffering start");

                            mHandler.postDelayed(mSendBufferingStart, 500);
                        } else if (msg.arg1 == 702) {
                            Log.w(TAG, "mediaplayer buffering end");

                            mHandler.removeCallbacks(mSendBufferingStart);
                            mOnInfoListener.onBufferingEnd(mExoMediaPlayer);
                        } else {
                            mOnInfoListener.onInfo(mExoMediaPlayer, msg.arg1, msg.arg2);
                        }
                    }

                    return;

                // What 99 feeds the second subtitle line and 98 the first; a null object passes
                // null text.
                case 98:
                case 99:
                    if (mOnTimedTextListener == null) {
                        return;
                    }

                    if (msg.obj == null) {
                        if (msg.what == 99)
                            mOnTimedTextListener.onSubTimedText(mExoMediaPlayer, null);
                        else
                            mOnTimedTextListener.onTimedText(mExoMediaPlayer, null);
                    } else if (msg.obj instanceof Parcel) {
                        // The handler owns the Parcel and recycles it after extracting the text.
                        Parcel reply = (Parcel) msg.obj;
                        String subText = getTextInParcel(reply);
                        reply.recycle();

                        if (msg.what == 99)
                            mOnTimedTextListener.onSubTimedText(mExoMediaPlayer, subText);
                        else
                            mOnTimedTextListener.onTimedText(mExoMediaPlayer, subText);
                    }

                    return;

                // What 7 reports a second subtitle track and 6 the first, with arg1 passed
                // through.
                case 6:
                case 7:
                    if (mOnTimedTextDetectListener == null) {
                       return;
                    }

                    if (msg.what == 7)
                        mOnTimedTextDetectListener.onSubTimedTextDetect(mExoMediaPlayer, msg.arg1);
                    else
                        mOnTimedTextDetectListener.onTimedTextDetect(mExoMediaPlayer, msg.arg1);
                    return;

                default:
                    Log.e(TAG, "Unknown message type " + msg.what);
                    return;
            }
        }
    }

    @Override
    public String getPlayerName() {
        return "ExoMediaPlayer";
    }

    @Override
    public int getPlayerType() {
        return 3;
    }

    @Override
    public String getVersion() {
        return "2.0.15_r3";
    }

    /**
     * setPlayingRate applies rates to both the local player and the receiver.
     */
    @Override
    public boolean supportPlaybackrateControl() {
        return true;
    }
}
