/*
 * Plays media through the platform android.media.MediaPlayer behind the SDK's MediaPlayerBase
 * contract. Most sources are fed through a local BratetixMediaServer, which the player reaches
 * over loopback URLs and which the class drives through a blocking parcel-based invoke channel.
 * initialize creates and starts the server and pushes identity, storage and device data to it.
 * prepareAsync then either opens mUri directly or loads it as a playlist and opens item 0, and
 * onPrepared pulls content metadata into mBratetixContent. While playing, a 100 ms runnable
 * reports the position to the server, completion or error advances the playlist by rebuilding the
 * platform player in skip, and server events arrive as Messages on EventHandler for the SDK
 * listeners. setBratetixStorage must precede initialize, and initialize must precede prepare and
 * start, because the server is created there.
 */
package com.bratetix.sdk.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bratetix.sdk.media.content.BratetixBookmark;
import com.bratetix.sdk.media.content.BratetixContent;
import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.util.Log;
import com.bratetix.sdk.media.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Playlist position, play-section offsets and seek state live in fields shared by the main
 * methods, the nested runnables and the platform listener adapters, so all of them should run on
 * the looper thread chosen below.
 */
class NativeMediaPlayer extends MediaPlayerBase {
	private static final String TAG = "NativeMediaPlayer";
	
	/**
	 * new Handler() binds to the calling thread's looper, so a thread without a looper falls back
	 * to the main looper. This handler runs the prepare runnable and the position reporter.
	 */
	private Handler mHandler = Looper.myLooper() != null ? new Handler() : new Handler(Looper.getMainLooper());
	
	/**
	 * Passed to BratetixMediaServer in initialize, so server events are delivered on the same
	 * looper choice as mHandler. It is null only when neither looper exists.
	 */
	private EventHandler mEventHandler;
	
	private BratetixPlayerBookmarkListener mBratetixPlayerBookmarkListener;
	
	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private OnErrorListener mOnErrorListener;
	private OnInfoListener mOnInfoListener;
	private OnSeekCompleteListener mOnSeekCompleteListener;
	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
	private OnTimedTextDetectListener mOnTimedTextDetectListener;
	private OnTimedTextListener mOnTimedTextListener;
	
	/**
	 * Posted by prepareAsync when a URL was given. It runs later on mHandler's thread, so
	 * prepareAsync returns before the data source is set.
	 */
	private Runnable mPrepareRunnable = new Runnable () {
		@Override
		public void run() {
			if (mUri != null) {
				// Direct mode treats the source as a one-item list. mCurIndex + 1 <
				// mTotalListCount is then 0 + 1 < 1, which is false, so completion and error never
				// call skip.
				if (mNoProxy) {
					mTotalListCount = 1;
					mCurIndex = 0;
					try {
						mMediaPlayer.setDataSource(mUri);
						mMediaPlayer.prepareAsync();
					} catch (IOException e) {
						e.printStackTrace();
						// The failure is routed like a server error: message 100 with arg1 1 and
						// arg2 -1010 reaches the error listener, and then the completion listener
						// if the error is not handled.
						Message msg = mEventHandler.obtainMessage(100, 1, -1010);
						mEventHandler.sendMessage(msg);
					}
				}
				else {
					// load playlist
					mTotalListCount = mBratetixMediaServer.loadPlayList(mUri);
					
					if (mTotalListCount > 0) {
						mCurIndex = 0;
						String szUrl = String.format("http://127.0.0.1:%d/%d?type=%d", mServerPort, mCurIndex, 1);
						
						try {
							mMediaPlayer.setDataSource(szUrl);
							mMediaPlayer.prepareAsync();
						} catch (IllegalArgumentException e2) {
							e2.printStackTrace();
						} catch (SecurityException e2) {
							e2.printStackTrace();
						} catch (IllegalStateException e2) {
							e2.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					else {
						// The non-positive count itself becomes the error extra: a count of -3
						// posts message (100, 1, -3) to EventHandler.
						Message msg = mEventHandler.obtainMessage(100, 1, mTotalListCount);
						mEventHandler.sendMessage(msg);
					}
				}
			}
		}
	};
	
	/**
	 * mMediaInfo and mNoProxy are set only by setMediaInfo. mNoProxy starts the server with
	 * proxying off and makes the prepare runnable hand mUri straight to the platform player.
	 */
	private String mMediaInfo;
	private boolean mNoProxy;
	
	private BratetixStorage mBratetixStorage;
	private android.media.MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	private AudioManager mAudioManager;

	private Context mContext;
	private VideoWindowImpl mVideoWindowImpl;
	private int mServerPort;
	
	private String mUri;
	/**
	 * Computed in onPrepared, either as the section length or as the platform duration. It stays 0
	 * until the first prepare.
	 */
	private int mDuration;
	
	/**
	 * mCurIndex is the current playlist cursor and mTotalListCount the item count. skip advances
	 * only while mCurIndex + 1 < mTotalListCount.
	 */
	private int mCurIndex;
	private int mTotalListCount;
	
	/**
	 * Stored by setVolumeLevel and applied only when setMute(false) restores the stream volume.
	 */
	private int mVolumeLevel;
	/**
	 * Set by seekTo and cleared in onSeekComplete. While it is set, the position reporter does not
	 * push positions to the server.
	 */
	private boolean mSeeking;
	
	private final int CHECK_CURRENT_TIME_INTERVAL = 100;
	
	/**
	 * Position reporter. It reposts itself every 100 ms until it is removed or a play section
	 * ends. start, seekTo, onSeekComplete, stop, completion, skip and release all remove it before
	 * reposting, which keeps only one loop alive.
	 */
	private Runnable mCurrentTimeSender = new Runnable() {
		@Override
		public void run() {

			// Compares raw player positions, not section-relative ones. With a section end of
			// 60000, a position of 60050 fires completion and returns without reposting, so
			// reporting stops.
			if (mBratetixContent.getPlaySectionEnd() > 0 && mMediaPlayer.getCurrentPosition() > mBratetixContent.getPlaySectionEnd()) {
				if (mOnCompletionListener != null) {
					mOnCompletionListener.onCompletion(NativeMediaPlayer.this);	
				}
				
				return;
			}
			
			if (!mSeeking) {
				// During a seek the position is in flux. onSeekComplete reports the settled
				// position through setSeekedTime instead.
				mBratetixMediaServer.setCurrentTime(mMediaPlayer.getCurrentPosition());	
			}
			
			mHandler.postDelayed(mCurrentTimeSender, CHECK_CURRENT_TIME_INTERVAL);
		}
	};

	private BratetixMediaServer mBratetixMediaServer;
	private BratetixContent mBratetixContent;
	
	/**
	 * Uses the same looper choice as mHandler for server events. It creates the platform player
	 * and wires every native listener to the adapters below, which skip reuses. The media server
	 * does not exist until initialize.
	 */
	protected NativeMediaPlayer(Context context, VideoWindowImpl videoWindowImpl, int serverPort) {
		super(context);
		
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}
		
		mContext = context;
		mVideoWindowImpl = videoWindowImpl;
		mServerPort = serverPort;
		
		mMediaPlayer = new android.media.MediaPlayer();
		
		mMediaPlayer.setOnPreparedListener(mNativePreparedListener);
		mMediaPlayer.setOnVideoSizeChangedListener(mNativeVideoSizeChangedListener);
		mMediaPlayer.setOnCompletionListener(mNativeCompletionListener);
		mMediaPlayer.setOnErrorListener(mNativeErrorListener);
		mMediaPlayer.setOnBufferingUpdateListener(mNativeBufferingUpdateListener);
		mMediaPlayer.setOnInfoListener(mNativeInfoListener);
		mMediaPlayer.setOnSeekCompleteListener(mNativeSeekCompleteListener);
		
		
		// Used by setMute to change the system music stream volume.
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		
		// Gives the reporter, seekTo and getCurrentPosition a non-null content object before the
		// first onPrepared fills it.
		mBratetixContent = new BratetixContent();
	}
	
	/**
	 * Decodes a timed-text parcel from message 98 or 99. The parcel is rewound because it arrives
	 * with its position at the end of the written data. The layout is an int key; for key 102 the
	 * next ints must be 7, any value, and 17, followed by a charset-name byte array and a text
	 * byte array. It returns null for an empty parcel, any mismatch, empty text or an unknown
	 * charset. Key 101 returns null without logging.
	 */
	private String getTextInParcel(Parcel p) {
		p.setDataPosition(0);
		
		int avail = p.dataAvail();
		if (avail == 0) {
			return null;
		}

		String text = null;
		int type = p.readInt();
		
		if (type == 102) {
			if (p.readInt() != 7) {
				return null;
			}
			// skip value
			p.readInt();
			
			if (p.readInt() != 17) {
				return null;
			}

			byte[] charSet = p.createByteArray();
			byte[] textRaw = p.createByteArray();

			if (textRaw != null && textRaw.length != 0) {
				try {
					// The charset name is built from bytes with the platform default charset.
					// UnsupportedEncodingException is printed and leaves text null.
					text = new String(textRaw, new String(charSet));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		else if (type != 101) {
			Log.d(TAG, "Invalid timed text key found: " + type);
		}
		
		return text;
	}
	
	/**
	 * Each setter stores the SDK listener. The native adapters forward events to it with this
	 * wrapper, not the platform player, as the player argument. Passing null silences that event.
	 */
	@Override
	protected void setOnPreparedListener(OnPreparedListener l) {
		mOnPreparedListener = l;
	}
	
	@Override
	protected void setOnCompletionListener(OnCompletionListener l) {
		mOnCompletionListener = l;
	}
	
	@Override
	protected void setOnErrorListener(OnErrorListener l) {
		mOnErrorListener = l;
	}
	
	@Override
	protected void setOnInfoListener(OnInfoListener l) {
		mOnInfoListener = l;
	}

	@Override
	protected void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	@Override
	protected void setOnSeekCompleteListener(OnSeekCompleteListener l) {
		mOnSeekCompleteListener = l;
	}

	@Override
	protected void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
		mOnVideoSizeChangedListener = l;
	}
	
	@Override
	protected void setOnTimedTextDetectListener(OnTimedTextDetectListener l) {
		mOnTimedTextDetectListener = l;
	}
	
	@Override
	protected void setOnTimedTextListener(OnTimedTextListener l) {
		mOnTimedTextListener = l;
	}
	
	@Override
	public void setBratetixPlayerBookmarkListener(BratetixPlayerBookmarkListener l){
		mBratetixPlayerBookmarkListener = l;
	}
	
	/**
	 * Must run before initialize to change how the server starts, and before prepareAsync to
	 * select direct playback of mUri.
	 */
	protected void setMediaInfo(String info) {
		mNoProxy = true;
		mMediaInfo = info;
	}
	
	@Override
	protected void initialize() {
		mBratetixMediaServer = new BratetixMediaServer(mContext, mEventHandler, mServerPort);
		mBratetixMediaServer.start(!mNoProxy);
		mBratetixMediaServer.setStorageManager(mBratetixStorage.getNativeInstance());
		if (mNoProxy) {
			if (mMediaInfo != null) {
				mBratetixMediaServer.setMediaInfo(mMediaInfo);	
			}
		}
		
		
		// The two parcels are reused for three requests. Each request rewinds to 0 so it
		// overwrites the previous one. invoke throws on a non-zero server result, so a failed
		// request skips the requests after it.
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// set pid
			request.setDataPosition(0);
			// Request 9 carries the player id and its MD5 and SHA-1 forms.
			request.writeInt(9);
			request.writeString(Utils.getPlayerId(mContext));
			request.writeString(Utils.getPlayerIdMd5(mContext));
			request.writeString(Utils.getPlayerIdSha1(mContext));
			invoke(request, reply); // blocking
			

			// set media storage path
			String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + mContext.getPackageName();
			request.setDataPosition(0);
			request.writeInt(8);
			request.writeString(storagePath);
			invoke(request, reply); // blocking


			// set tablet info
			request.setDataPosition(0);
			// mUserAgent is inherited from the base class. The int is 1 for a device classed as a
			// tablet and 0 otherwise.
			request.writeInt(19);
			request.writeString(mUserAgent);
			request.writeInt(Utils.getDeviceType(mContext) == Utils.DEVICE_TYPE.DEVICE_TABLET ? 1 : 0);
			invoke(request, reply); // blocking
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			request.recycle();
			reply.recycle();
		}
	}
	
	@Override
	public void setDisplay(SurfaceHolder sh) {
		// The holder is remembered so that skip can attach the rebuilt player to the same display.
		mSurfaceHolder = sh;
		mMediaPlayer.setDisplay(sh);
	}

	@Override
	public void setSurface(Surface surface) {
		// Unlike setDisplay, the surface is not stored. A player rebuilt by skip is reattached
		// only through mSurfaceHolder.
		mMediaPlayer.setSurface(surface);
	}
	
	@Override
	public void destroyDisplay() {
		// Only forgets the holder, so later skips stop reattaching it. The current platform player
		// keeps whatever display it has.
		mSurfaceHolder = null;
	}
	
	@Override
	protected void setBratetixStorage(BratetixStorage storage) {
		mBratetixStorage = storage;
	}
	
	@Override
	public void setDataSourceByUrl(String url, String charSet) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		// Only records the URL and ignores charSet. The real data source is set in the prepare
		// runnable. A non-null mUri also sends prepareAsync down the posted-runnable path.
		mUri = url;
	}
	
	@Override
	public void setDataSourceByKey(String key, String fileName)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		
		// Finds a downloaded item by media content key and uses its URI index. With no match,
		// index stays -1 and the URL becomes ".../-1?type=2". mUri is left as it is, so
		// prepareAsync prepares this source directly when mUri is null.
		int index = -1;
		ArrayList<BratetixContent> list = mBratetixStorage.getDownloadContentList();
		for (BratetixContent bratetixContent : list) {
			Log.d(TAG, String.format("setDataSourceByKey in mck '%s' list mck '%s' index %d", key, bratetixContent.getMediaContentKey(), bratetixContent.getUriIndex()));
			if (bratetixContent.getMediaContentKey().equals(key)) {
				index = bratetixContent.getUriIndex();
				break;
			}	
		}
		// Empties the list returned by storage once the lookup is done.
		list.clear();
		
		String szUrl = String.format("http://127.0.0.1:%d/%d?type=%d", mServerPort, index, 2);
		mMediaPlayer.setDataSource(szUrl);
	}

	@Override
	public void prepareAsync() throws IllegalStateException {
		// No URL means the source was set directly, for example by setDataSourceByKey, so the
		// platform player prepares it at once. Otherwise the runnable sets the source first.
		if (mUri == null) {
			mMediaPlayer.prepareAsync();
		}
		else {
			mHandler.post(mPrepareRunnable);
		}
	}

	@Override
	public void start() throws IllegalStateException {
		mMediaPlayer.start();

		// Removing before posting keeps a repeated start from running two reporter loops. Server
		// state 101 is sent after playback begins.
		mHandler.removeCallbacks(mCurrentTimeSender);
		mHandler.post(mCurrentTimeSender);
		mBratetixMediaServer.setState(101);
	}

	@Override
	public void stop() throws IllegalStateException {
		mMediaPlayer.stop();
		
		mHandler.removeCallbacks(mCurrentTimeSender);
		
		// The reporter is cancelled before the server is told state 103.
		mBratetixMediaServer.setState(103);
	}

	@Override
	public void pause() throws IllegalStateException {
		// The server gets state 102 before the pause. The position reporter is not cancelled here,
		// so it keeps reporting while paused.
		mBratetixMediaServer.setState(102);
		mMediaPlayer.pause();
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		mMediaPlayer.setScreenOnWhilePlaying(screenOn);
	}

	@Override
	public int getVideoWidth() {
		return mMediaPlayer.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		return mMediaPlayer.getVideoHeight();
	}

	@Override
	public int getPlayAt() {
		// The value comes from the media server, not from the platform player.
		return mBratetixMediaServer.getPlayAt();
	}
	
	@Override
	public String getErrorString(int error) {
		return mBratetixMediaServer.getErrorString();
	}

	@Override
	public boolean isPlaying() {
		// Plays no part in the reporter, which keeps running when this is false.
		return mMediaPlayer.isPlaying();
	}

	@Override
	public void seekTo(int msec) throws IllegalStateException {
		// msec is relative to the section start whenever a section end is set. With start 30000
		// and end 90000, seekTo(5000) seeks the platform player to 35000.
		mSeeking = true;

		int position = msec;
		
		if (mBratetixContent.getPlaySectionEnd() > 0) {
			position += mBratetixContent.getPlaySectionStart();
		}
		
		mMediaPlayer.seekTo(position);
		
		// remove runnable, set time at onSeekComplete
		mHandler.removeCallbacks(mCurrentTimeSender);
	}

	@Override
	public void seekToExact(int msec) throws IllegalStateException {
		// No separate exact mode exists, so this is the same seek as seekTo.
		seekTo(msec);
	}

	@Override
	public int getCurrentPosition() {
		// The inverse of seekTo's offset: a raw 35000 with section start 30000 gives 5000. A raw
		// 10000 would give -20000, which is clamped to 0.
		int position = mMediaPlayer.getCurrentPosition();
		
		if (mBratetixContent.getPlaySectionEnd() > 0) {
			position -= mBratetixContent.getPlaySectionStart();
		}
		
		if (position < 0) {
			position = 0;
		}
		
		return position;
	}

	@Override
	public int getDuration() {
		// Returns the section length or platform duration set in onPrepared, so it is 0 before
		// preparation.
		return mDuration;
	}

	@Override
	public void release() {
		// The reporter is removed first because it calls getCurrentPosition on mMediaPlayer, which
		// the platform rejects after release. The server is stopped after the player.
		mHandler.removeCallbacks(mCurrentTimeSender);

		mMediaPlayer.release();
		
		mBratetixMediaServer.stop();

		mOnPreparedListener = null;
		mOnBufferingUpdateListener = null;
		mOnCompletionListener = null;
		mOnSeekCompleteListener = null;
		mOnErrorListener = null;
		mOnInfoListener = null;
		mOnVideoSizeChangedListener = null;
        mOnTimedTextListener = null;
        
        // With mUri cleared, a later prepareAsync takes the direct platform prepare path.
        mUri = null;
	}

	@Override
	public void releaseWhenFinishing() {
		// Same teardown as release.
		release();
	}

	@Override
	public void setLooping(boolean looping) {
		mMediaPlayer.setLooping(looping);
	}
	
	@Override
	public void setVolumeLevel(int value) {
		// Only stores the level. Nothing changes until setMute(false) applies it.
		mVolumeLevel = value;
	}

	@Override
	public void setMute(boolean isMute) {
		// This sets the system-wide STREAM_MUSIC volume, not a per-player volume. Flags 0 means no
		// volume UI is shown. Unmuting restores mVolumeLevel, which is 0 if setVolumeLevel was
		// never called.
		if (isMute) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);	
		}
		else {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolumeLevel, 0);
		}
	}
	
	@Override
	public boolean isLooping() {
		return mMediaPlayer.isLooping();
	}

	@Override
	public TrackInfo[] getTrackInfo() throws IllegalStateException {
		// Track listing is not available from this player. Every call throws
		// UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Request 12. The reply starts with an int; 1 means a JSON byte array follows, which is parsed
	 * into bookmarks. The result is never null: it is an empty list when nothing exists or parsing
	 * returns null. invoke's RuntimeException propagates to the caller.
	 */
	private List<BratetixBookmark> getBratetixBookmark() throws IllegalStateException {
		List<BratetixBookmark> list = null;
		
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			request.writeInt(12);
			invoke(request, reply); // blocking

			// result 
			String jsonData = null;
			boolean isExist = reply.readInt() == 1 ? true : false;
			if (isExist) {
				byte[] jsonBytes = reply.createByteArray();
				// Decoded with the platform default charset.
				jsonData = new String(jsonBytes);
				list = BratetixBookmark.getBookmarkInfo(jsonData);
			}
		} finally {
			request.recycle();
			reply.recycle();
		}
		
		if (list == null) {
			list = new ArrayList<BratetixBookmark>();
		}
		
		return list;
	}
	
	@Override
	public void updateBratetixBookmark(int d, String t) throws IllegalStateException {
		Log.d(TAG, "updateBookmarkInfo");
		
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			request.writeInt(13);
			
			// Integer division drops the remainder, so 125500 is sent as 125.
			request.writeInt(d / 1000);
			request.writeString(t);
			
			invoke(request, reply); // blocking

		} finally {
			request.recycle();
			reply.recycle();
		}
	}
	
	@Override
	public void deleteBratetixBookmark(int d) throws IllegalStateException {
		Log.d(TAG, "deleteBookmarkInfo");
		
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			request.writeInt(14);
			
			// Same truncation as update: 125500 becomes 125.
			request.writeInt(d / 1000);
			
			invoke(request, reply); // blocking

		} finally {
			request.recycle();
			reply.recycle();
		}
	}
	

	/**
	 * Request 10 fills mBratetixContent from the reply. Reads must follow the server's write order
	 * exactly: each createByteArray or readInt consumes the next field, so inserting or dropping
	 * one read shifts every later field. Any exception, such as a null array passed to new String,
	 * is caught and logged and can leave the content partly updated.
	 */
	private void getContentInfo_l() {
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			request.writeInt(10);
			invoke(request, reply); // blocking

			// result 
			String company = null;
			String course = null;
			String subCourse = null;
			String teachar = null;
			String thumbnailPath = null;
			String screenShotPath = null;
			String mediaContentKeyMD5 = null;
			String mediaContentKey = null;
			String uploadFileKey = null;
			String synopsis = null;
			int playtime = 0;
			int duration = 0;
			int downloadPercent = 0;
			boolean vmCheck = false;
			String mediaUrl = null;
			int playSectionStart = 0;
			int playSectionEnd = 0;
			boolean disablePlayRate = false;
			int seekableEnd = 0;
			String captionStyle = null;
			boolean forceNScreen = false;
			int maxPlaybackRate = 0;
			boolean blockEmulator = false;
			boolean mute = false;
			boolean disableTvOut = false;
			boolean isAudioFile = false;
			boolean intro = false;
			boolean seekable = true;
			int skipSec = 0;
			boolean live = false;
			boolean vr = false;
			String audioWaterMark = null;
			String forensicWaterMark = null;
			int thumbnailThread = 0;
			int thumbnailEnable = 0;
			
			String videoWatermarkCode = null;
			int videoWatermarkAlpha = 0;
			int videoWatermarkFontSize = 0;
			int videoWatermarkFontColor = 0;
			int videoWatermarkShowTime = 0;
			int videoWatermarkHideTime = 0;
			int videoWatermarkSpace= 0;
			boolean videoWatermarkRandom = false;

			String skinString = null;
			
			boolean cgValue = false;
			// The first int is a presence flag; only 1 means content data follows.
			cgValue = reply.readInt() == 1 ? true : false;
			
			if (cgValue) {
				company = new String(reply.createByteArray());
				course = new String(reply.createByteArray());
				subCourse = new String(reply.createByteArray());
				teachar = new String(reply.createByteArray());
				thumbnailPath = new String(reply.createByteArray());
				screenShotPath = new String(reply.createByteArray());
				mediaContentKeyMD5 = new String(reply.createByteArray());
				mediaContentKey = new String(reply.createByteArray());
				uploadFileKey = new String(reply.createByteArray());
				synopsis = new String(reply.createByteArray());
				playtime = reply.readInt();
				duration = reply.readInt();
				downloadPercent = reply.readInt();
				vmCheck = reply.readInt() == 1 ? true : false;
				mediaUrl = new String(reply.createByteArray());
				playSectionStart = reply.readInt();
				playSectionEnd = reply.readInt();
				disablePlayRate = reply.readInt() == 1 ? true : false;
				seekableEnd = reply.readInt();
				captionStyle = new String(reply.createByteArray());
				forceNScreen = reply.readInt() == 1 ? true : false;
				maxPlaybackRate = reply.readInt();
				blockEmulator = reply.readInt() == 1 ? true : false;
				mute = reply.readInt() == 1 ? true : false;
				disableTvOut = reply.readInt() == 1 ? true : false;
				isAudioFile = reply.readInt() == 1 ? true : false;
				intro = reply.readInt() == 1 ? true : false;
				seekable = reply.readInt() == 1 ? true : false;
				skipSec = reply.readInt();
				live = reply.readInt() == 1 ? true : false;
				vr = reply.readInt() == 1 ? true : false;
				audioWaterMark  = new String(reply.createByteArray());
				forensicWaterMark = new String(reply.createByteArray());
				// Enable is read before thread, which is the reverse of their declaration order.
				// The read order is what must match the reply.
				thumbnailEnable = reply.readInt();
				thumbnailThread = reply.readInt();
				videoWatermarkCode = new String(reply.createByteArray());
				videoWatermarkAlpha = reply.readInt();
				videoWatermarkFontSize = reply.readInt();
				videoWatermarkFontColor = reply.readInt();
				videoWatermarkShowTime = reply.readInt();
				videoWatermarkHideTime = reply.readInt();
				videoWatermarkSpace = reply.readInt();
				videoWatermarkRandom = reply.readInt() == 1 ? true : false;
				skinString = new String(reply.createByteArray());

				mBratetixContent.setCompany(company);
				mBratetixContent.setCourse(course);
				mBratetixContent.setSubCourse(subCourse);
				mBratetixContent.setTeacher(teachar);
				mBratetixContent.setScreenShotPath(screenShotPath);
				mBratetixContent.setThumbnailPath(thumbnailPath);
				mBratetixContent.setMediaContentKey(mediaContentKey);
				mBratetixContent.setMediaContentKeyMD5(mediaContentKeyMD5);
				mBratetixContent.setUploadFileKey(uploadFileKey);
				mBratetixContent.setSynopsis(synopsis);
				mBratetixContent.setPlaytime(playtime);
				mBratetixContent.setDuration(duration);
				mBratetixContent.setDownloadPercent(downloadPercent);
				mBratetixContent.setVmCheck(vmCheck);
				mBratetixContent.setMediaUrl(mediaUrl);
				mBratetixContent.setPlaySectionStart(playSectionStart);
				mBratetixContent.setPlaySectionEnd(playSectionEnd);
				mBratetixContent.setDisablePlayRate(disablePlayRate);
				mBratetixContent.setSeekableEnd(seekableEnd);
				mBratetixContent.setCaptionStyle(captionStyle);
				mBratetixContent.setForceNScreen(forceNScreen);
				mBratetixContent.setMaxPlaybackRate(maxPlaybackRate);
				mBratetixContent.setBlockEmulator(blockEmulator);
				mBratetixContent.setMute(mute);
				mBratetixContent.setDisableTvOut(disableTvOut);
				mBratetixContent.setAudioFile(isAudioFile);
				mBratetixContent.setIntro(intro);
				mBratetixContent.setSeekable(seekable);
				mBratetixContent.setSkipSec(skipSec);
				mBratetixContent.setLive(live);
				mBratetixContent.setVr(vr);
				mBratetixContent.setAudioWaterMark(audioWaterMark);
				mBratetixContent.setForensicWaterMark(forensicWaterMark);
				// Both ints become booleans, and only the value 1 counts as true.
				mBratetixContent.setThumbnailEnable(thumbnailEnable == 1 ? true : false);
				mBratetixContent.setThumbnailThread(thumbnailThread == 1 ? true : false);
				
				mBratetixContent.setVideoWaterMarkCode(videoWatermarkCode);
				mBratetixContent.setVideoWaterMarkAlpha(videoWatermarkAlpha);
				mBratetixContent.setVideoWaterMarkFontSize(videoWatermarkFontSize);
				mBratetixContent.setVideoWaterMarkFontColor(videoWatermarkFontColor);
				mBratetixContent.setVideoWaterMarkShowTime(videoWatermarkShowTime);
				mBratetixContent.setVideoWaterMarkHideTime(videoWatermarkHideTime);
				mBratetixContent.setVideoWaterMarkSpace(videoWatermarkSpace);
				mBratetixContent.setVideoWaterMarkRandom(videoWatermarkRandom);
				
				mBratetixContent.setSkinString(skinString);
				
				// The list is cleared before refilling so that repeated prepares, such as one per
				// playlist item, do not accumulate entries. Each list is a count followed by that
				// many name, url and language-code triples.
				mBratetixContent.getSubtitleInfo().clear();
				// subtitle
				int value = reply.readInt();
				for (int i = 0; i < value; i++) {
					String name = new String(reply.createByteArray());
					String url = new String(reply.createByteArray());
					String languageCode = new String(reply.createByteArray());
					mBratetixContent.addSubtitleInfo(name, url, languageCode);
				}

				mBratetixContent.getSubtitleSubInfo().clear();
				// sub subtitle
				value = reply.readInt();
				for (int i = 0; i < value; i++) {
					String name = new String(reply.createByteArray());
					String url = new String(reply.createByteArray());
					String languageCode = new String(reply.createByteArray());
					mBratetixContent.addSubtitleSubInfo(name, url, languageCode);
				}
				
				// chatting info
				if(reply.readInt() == 1){
					String kind = new String(reply.createByteArray());
					String position = new String(reply.createByteArray());
					boolean chatIsVisible = reply.readInt() == 1 ? true : false;
					boolean chatIsAdmin = reply.readInt() == 1 ? true : false;
					boolean chatIsAnonymous = reply.readInt() == 1 ? true : false;
					boolean chatBdisableDefaultProfilePhoto = reply.readInt() == 1 ? true : false;
					String chatRoomId = new String(reply.createByteArray());
					String chatChatServer = new String(reply.createByteArray());
					String chatHelloMessage = new String(reply.createByteArray());
					String chatUserName = new String(reply.createByteArray());
					String chatUserId = new String(reply.createByteArray());
					String chatPhotoUrl = new String(reply.createByteArray());
					String chatMainUrl = new String(reply.createByteArray());
					
					BratetixContent.ChattingInfo chattingInfo = mBratetixContent.makeChattingInfo();
					chattingInfo.kind = kind;
					chattingInfo.position = position;
					chattingInfo.isVisible = chatIsVisible;
					chattingInfo.isAdmin = chatIsAdmin;
					chattingInfo.isAnonymous = chatIsAnonymous;
					chattingInfo.bDisableDefaultProfilePhoto = chatBdisableDefaultProfilePhoto;
					chattingInfo.roomId = chatRoomId;
					chattingInfo.chatServer = chatChatServer;
					chattingInfo.helloMessage = chatHelloMessage;
					chattingInfo.userName = chatUserName;
					chattingInfo.userId = chatUserId;
					chattingInfo.photoUrl = chatPhotoUrl;
					chattingInfo.mainUrl = chatMainUrl;
					
					mBratetixContent.setChattingInfo(chattingInfo);
				}
				
			}
			else {
				// Without the flag, mBratetixContent keeps whatever a previous prepare stored.
				Log.e(TAG, "get ContentInfo error!!!");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			request.recycle();
			reply.recycle();
		}
	}
	
	@Override
	public boolean getBratetixContent(BratetixContent outBratetixContent) throws IllegalStateException {
		outBratetixContent.setCompany(mBratetixContent.getCompany());
		outBratetixContent.setCourse(mBratetixContent.getCourse());
		outBratetixContent.setSubCourse(mBratetixContent.getSubCourse());
		outBratetixContent.setTeacher(mBratetixContent.getTeachar());
		outBratetixContent.setScreenShotPath(mBratetixContent.getScreenShotPath());
		outBratetixContent.setThumbnailPath(mBratetixContent.getThumbnailPath());
		outBratetixContent.setMediaContentKey(mBratetixContent.getMediaContentKey());
		outBratetixContent.setMediaContentKeyMD5(mBratetixContent.getMediaContentKeyMD5());
		outBratetixContent.setUploadFileKey(mBratetixContent.getUploadFileKey());
		outBratetixContent.setSynopsis(mBratetixContent.getSynopsis());
		outBratetixContent.setPlaytime(mBratetixContent.getPlaytime());
		outBratetixContent.setDuration(mBratetixContent.getDuration());
		outBratetixContent.setDownloadPercent(mBratetixContent.getDownloadPercent());
		outBratetixContent.setVmCheck(mBratetixContent.isVmCheck());
		outBratetixContent.setMediaUrl(mBratetixContent.getMediaUrl());
		outBratetixContent.setPlaySectionStart(mBratetixContent.getPlaySectionStart());
		outBratetixContent.setPlaySectionEnd(mBratetixContent.getPlaySectionEnd());
		outBratetixContent.setDisablePlayRate(mBratetixContent.getDisablePlayRate());
		outBratetixContent.setSeekableEnd(mBratetixContent.getSeekableEnd());
		outBratetixContent.setCaptionStyle(mBratetixContent.getCaptionStyle());
		outBratetixContent.setForceNScreen(mBratetixContent.getForceNScreen());
		outBratetixContent.setMaxPlaybackRate(mBratetixContent.getMaxPlaybackRate());
		outBratetixContent.setBlockEmulator(mBratetixContent.useBlockEmulator());
		outBratetixContent.setMute(mBratetixContent.getMute());
		outBratetixContent.setDisableTvOut(mBratetixContent.getDisableTvOut());
		outBratetixContent.setAudioFile(mBratetixContent.isAudioFile());
		outBratetixContent.setIntro(mBratetixContent.isIntro());
		outBratetixContent.setSeekable(mBratetixContent.getSeekable());
		outBratetixContent.setSkipSec(mBratetixContent.getSkipSec());
		outBratetixContent.setLive(mBratetixContent.isLive());
		outBratetixContent.setVr(mBratetixContent.isVr());
		outBratetixContent.setAudioWaterMark(mBratetixContent.getAudioWaterMark());
		outBratetixContent.setForensicWaterMark(mBratetixContent.getForensicWaterMark());
		outBratetixContent.setThumbnailEnable(mBratetixContent.isThumbnailEnable());
		outBratetixContent.setThumbnailThread(mBratetixContent.isThumbnailDownloadSync() ? false : true);	// sync -> not parallel
		outBratetixContent.setVideoWaterMarkCode(mBratetixContent.getVideoWaterMarkCode());
		outBratetixContent.setVideoWaterMarkAlpha(mBratetixContent.getVideoWaterMarkAlpha());
		outBratetixContent.setVideoWaterMarkFontSize(mBratetixContent.getVideoWaterMarkFontSize());
		outBratetixContent.setVideoWaterMarkFontColor(mBratetixContent.getVideoWaterMarkFontColor());
		outBratetixContent.setVideoWaterMarkShowTime(mBratetixContent.getVideoWaterMarkShowTime());
		outBratetixContent.setVideoWaterMarkHideTime(mBratetixContent.getVideoWaterMarkHideTime());
		outBratetixContent.setVideoWaterMarkSpace(mBratetixContent.getVideoWaterMarkSpace());
		outBratetixContent.setVideoWaterMarkRandom(mBratetixContent.isVideoWaterMarkRandom());
		outBratetixContent.setSkinString(mBratetixContent.getSkinString());
		
		// The caller's lists are cleared first so the copy replaces their entries rather than
		// adding to them.
		outBratetixContent.getSubtitleInfo().clear();
		// subtitle
		for (BratetixContent.SubtitleInfo subtitleInfo : mBratetixContent.getSubtitleInfo()) {
			outBratetixContent.addSubtitleInfo(subtitleInfo.name, subtitleInfo.url, subtitleInfo.languageCode);
		}

		outBratetixContent.getSubtitleSubInfo().clear();
		// sub subtitle
		for (BratetixContent.SubtitleInfo subtitleInfo : mBratetixContent.getSubtitleSubInfo()) {
			outBratetixContent.addSubtitleSubInfo(subtitleInfo.name, subtitleInfo.url, subtitleInfo.languageCode);
		}
		
		outBratetixContent.setChattingInfo(mBratetixContent.getChattingInfo());
		
		outBratetixContent.setContentType(mBratetixContent.getContentType());

		outBratetixContent.setLicenseUrl(mBratetixContent.getLicenseUrl());
		outBratetixContent.setLicenseKey(mBratetixContent.getLicenseKey());
		outBratetixContent.setLicenseToken(mBratetixContent.getLicenseToken());
		
		return true;
	}
	
	@Override
	public void addTimedTextSource(boolean isSub, String path) throws IOException, IllegalArgumentException, IllegalStateException, RuntimeException {
		Parcel request = Parcel.obtain();
		try {
			request.writeInt(2);
			request.writeInt(isSub ? 1 : 0);
			request.writeString(path);
			invoke(request, null);
		} finally {
			request.recycle();
		}
	}
	
	@Override
	public void addTimedTextSource(Context context, boolean isSub, Uri uri) throws IOException, IllegalArgumentException, IllegalStateException {
		// The URI is passed on as its string form, and the context is not used.
		addTimedTextSource(isSub, uri.toString());
	}
	
	@Override
	public void selectTrack(boolean isSub, int index) throws IllegalStateException {
		Parcel request = Parcel.obtain();
		try {
			request.writeInt(4);
			request.writeInt(isSub ? 1 : 0);
			request.writeInt(index);
			invoke(request, null);
		} finally {
			request.recycle();
		}
	}
	
	@Override
	public void deselectTrack(boolean isSub, int index) throws IllegalStateException {
		Parcel request = Parcel.obtain();
		try {
			request.writeInt(5);
			request.writeInt(isSub ? 1 : 0);
			request.writeInt(index);
			invoke(request, null);
		} finally {
			request.recycle();
		}
	}
	
	@Override
	public String getVersion() {
		return "2.0.15_r3";
	}

	/**
	 * Its mMediaPlayer field shadows the outer platform player. Inside handleMessage, mMediaPlayer
	 * is this NativeMediaPlayer wrapper, which is the player handed to the SDK listeners. The
	 * listener fields read here belong to the outer class.
	 */
	private class EventHandler extends Handler {
		private NativeMediaPlayer mMediaPlayer;

		public EventHandler(NativeMediaPlayer mp, Looper looper) {
			super(looper);
			mMediaPlayer = mp;
		}

		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, String.format("handleMessage %d %d %d", msg.what, msg.arg1, msg.arg2));
			
			
			switch (msg.what) {
			// The error listener runs first. Completion fires only when no error listener exists
			// or it returns false.
			case 100: {
				Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
				boolean error_was_handled = false;
				if (mOnErrorListener != null) {
					error_was_handled = mOnErrorListener.onError(mMediaPlayer, msg.arg1, msg.arg2);
				}

				if (mOnCompletionListener != null && !error_was_handled) {
					mOnCompletionListener.onCompletion(mMediaPlayer);
				}
				
				return;
			}

			// 98: timed text, 99: sub timed text
			case 98:
			// A null obj delivers null text. A Parcel is decoded and recycled before the callback.
			// Any other obj type is ignored.
			case 99: {
				if (mOnTimedTextListener == null)
					return;
				if (msg.obj == null) {
					if(msg.what == 99)
						mOnTimedTextListener.onSubTimedText(mMediaPlayer, null);
					else
						mOnTimedTextListener.onTimedText(mMediaPlayer, null);
				} else if (msg.obj instanceof Parcel) {
					Parcel parcel = (Parcel)msg.obj;
					String textInParcel = NativeMediaPlayer.this.getTextInParcel(parcel);
					parcel.recycle();
					if(msg.what == 99)
						mOnTimedTextListener.onSubTimedText(mMediaPlayer, textInParcel);
					else
						mOnTimedTextListener.onTimedText(mMediaPlayer, textInParcel);
				}
				return;
			}

			case 6: {
				if ( mOnTimedTextDetectListener == null )
					return;
				
				// arg1 is passed through unchanged to the detect listener.
				mOnTimedTextDetectListener.onTimedTextDetect(mMediaPlayer, msg.arg1);
				return;
			}
			
			case 7: {
				if ( mOnTimedTextDetectListener == null )
					return;
				
				mOnTimedTextDetectListener.onSubTimedTextDetect(mMediaPlayer, msg.arg1);
				return;
			}
			
			// Message 200 carries info events in arg1. Values 4 to 6 are bookmark events. Without
			// a bookmark listener those messages are dropped and are not passed to the info
			// listener.
			case 200:
				switch (msg.arg1) {
				case 4:
				case 5:
				case 6:
					if (mBratetixPlayerBookmarkListener == null) {
						break;
					}
					
					switch (msg.arg1) {
					case 4:
						// reload
						List<BratetixBookmark> list;
						try {
							// The list is reloaded from the server on every event. A failed invoke
							// yields an empty list, so the callback can still fire when arg2 is 1.
							list = getBratetixBookmark();
						} catch (RuntimeException e) {
							e.printStackTrace();
							list = new ArrayList<BratetixBookmark>();
						}
						
						boolean bookmarkIsShown = msg.arg2 == 1 ? true : false;
						
						// call callback when bookmark is shown on current content or the list has bookmarks
						if (bookmarkIsShown || list != null && list.isEmpty() == false) {
							mBratetixPlayerBookmarkListener.onBookmark(list, bookmarkIsShown);	
						}
						
						break;
						
					case 5:
						// arg2 packs a value in bits 0 to 26 and a flag in bit 27. For arg2 =
						// 0x08000000 | 125, the callback gets 125 and true.
						mBratetixPlayerBookmarkListener.onBookmarkUpdated(msg.arg2  & 0x7FFFFFF, (msg.arg2  & 0x08000000) == 0x08000000 ? true : false);
						
						break;
						
					case 6:
						mBratetixPlayerBookmarkListener.onBookmarkDeleted(msg.arg2  & 0x7FFFFFF, (msg.arg2  & 0x08000000) == 0x08000000 ? true : false);
						break;
					}
					
					break;
				default:
					if (mOnInfoListener != null) {
						switch (msg.arg1) {
						// Values 701 and 702 go to the buffering callbacks. Every other value goes
						// to onInfo with both args.
						case 701:
							Log.w(TAG, "mediaplayer buffering start");
							mOnInfoListener.onBufferingStart(mMediaPlayer);
							break;
		
						case 702:
							Log.w(TAG, "mediaplayer buffering end");
							mOnInfoListener.onBufferingEnd(mMediaPlayer);
							break;
		
						default:
							mOnInfoListener.onInfo(mMediaPlayer, msg.arg1, msg.arg2);
							break;
						}
					}
				}
				
				return;
				
			default:
				// Unknown message types are only logged.
				Log.e(TAG, "Unknown message type " + msg.what);
				return;
			}
		}
	}

	android.media.MediaPlayer.OnPreparedListener mNativePreparedListener = new android.media.MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(android.media.MediaPlayer mp) {
			// Content info must load first, because the duration and the section seek below depend
			// on its play-section fields. Server state 100 follows.
			getContentInfo_l();
			
			mBratetixMediaServer.setState(100);
			
			if (mBratetixContent.getPlaySectionEnd() > 0) {
				// With start 30000 and end 90000, the duration is 60000. A start above 0 triggers
				// seekTo(0), which seekTo maps to the raw position 30000.
				mDuration = mBratetixContent.getPlaySectionEnd() - mBratetixContent.getPlaySectionStart();

				if (mBratetixContent.getPlaySectionStart() > 0) {
					seekTo(0);
				}
			}
			else {
				mDuration = mp.getDuration();	
			}
			
			
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(NativeMediaPlayer.this);
			}
			
			Parcel request = Parcel.obtain();
			try {
				// Request 11 is sent after the SDK prepared callback returns.
				request.writeInt(11);
				invoke(request, null);
			} finally {
				request.recycle();
			}
		}	
	};
	
	android.media.MediaPlayer.OnVideoSizeChangedListener mNativeVideoSizeChangedListener = new android.media.MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
			
			if (mOnVideoSizeChangedListener != null) {
				mOnVideoSizeChangedListener.onVideoSizeChanged(NativeMediaPlayer.this, width, height);	
			}
		}
	};
	
	/**
	 * The platform completion adapter records the final raw position for the server. It advances
	 * while items remain, otherwise stops the reporter and notifies.
	 */
	android.media.MediaPlayer.OnCompletionListener mNativeCompletionListener = new android.media.MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(android.media.MediaPlayer mp) {
			mBratetixMediaServer.setCurrentTime(mMediaPlayer.getCurrentPosition());

			
			if (mCurIndex + 1 < mTotalListCount) {
				skip();
			}
			else {
				// clear timer
				mHandler.removeCallbacks(mCurrentTimeSender);
				
				if (mOnCompletionListener != null) {
					mOnCompletionListener.onCompletion(NativeMediaPlayer.this);
				}
			}
		}
	};
	
	/**
	 * Mid-playlist errors are absorbed by moving to the next item and returning false. Only an
	 * error on the last item reaches the SDK error listener, whose result is returned.
	 */
	android.media.MediaPlayer.OnErrorListener mNativeErrorListener = new android.media.MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
			if (mCurIndex + 1 < mTotalListCount) {
				skip();
			}
			else {
				if (mOnErrorListener != null) {
		            return mOnErrorListener.onError(NativeMediaPlayer.this, what, extra);
		        }
			}
	        
	        return false;
		}
	};
	
	android.media.MediaPlayer.OnBufferingUpdateListener mNativeBufferingUpdateListener = new android.media.MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
			if (mOnBufferingUpdateListener != null) {
				mOnBufferingUpdateListener.onBufferingUpdate(NativeMediaPlayer.this, percent);	
			}
		}
	};
	
	/**
	 * Every platform info event is forwarded to onInfo with unchanged codes. The result is always
	 * false.
	 */
	android.media.MediaPlayer.OnInfoListener mNativeInfoListener = new android.media.MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
			if (mOnInfoListener != null) {
				mOnInfoListener.onInfo(NativeMediaPlayer.this, what, extra);	
			}
			
			return false;
		}
	};
	
	android.media.MediaPlayer.OnSeekCompleteListener mNativeSeekCompleteListener = new android.media.MediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(android.media.MediaPlayer mp) {
			// The SDK listener runs first, then the server receives the raw, unoffset position.
			// The reporter restarts after one 100 ms interval, and mSeeking clears last.
			if (mOnSeekCompleteListener != null) {
				mOnSeekCompleteListener.onSeekComplete(NativeMediaPlayer.this);	
			}
			
			mBratetixMediaServer.setSeekedTime(mMediaPlayer.getCurrentPosition());
			
			mHandler.removeCallbacks(mCurrentTimeSender);
			mHandler.postDelayed(mCurrentTimeSender, CHECK_CURRENT_TIME_INTERVAL);
			
			mSeeking = false;
		}
	};
	
	public void invoke(Parcel request, Parcel reply) {
		
		// Rewinds the request so callers need not. The reply is rewound so callers can read from
		// its start. A non-zero server result is thrown as a RuntimeException after the reply is
		// rewound.
		request.setDataPosition(0);
		int method = mBratetixMediaServer.invoke(request, reply);
		
		if (reply != null) {
			reply.setDataPosition(0);
		}
		
		if (method != 0) {
			throw new RuntimeException("failure code: " + method);
		}
	}
	
	@Override
	public boolean supportPlaybackrateControl() {
		// PlaybackParams exist only from API 23 (M), so rate control is reported only there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean setPlayingRate(float rate) throws IllegalStateException {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Read-modify-write keeps the other playback parameters and changes only the speed.
			// Below API 23 nothing changes and false is returned.
			PlaybackParams playbackParams = mMediaPlayer.getPlaybackParams();

			playbackParams.setSpeed(rate);
			
			mMediaPlayer.setPlaybackParams(playbackParams);
			
			return true;
		}
		
		return false;
	}
	
	// move to the next playlist item with a new player
	@Override
	public void skip() {
		// A no-op on the last item or with a single-item list.
		if (mCurIndex + 1 < mTotalListCount) {
			
			if (mMediaPlayer != null) {
				try {
					// stop can throw IllegalStateException when the player is not started or
					// prepared. Catching it lets release still run.
					mMediaPlayer.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				mMediaPlayer.release();

				// clear timer
				mHandler.removeCallbacks(mCurrentTimeSender);
				
				mBratetixMediaServer.setState(103);
			}
			
			// The new player gets the same adapters as in the constructor, so its events follow
			// the same paths.
			mMediaPlayer = new android.media.MediaPlayer();
			mMediaPlayer.setOnPreparedListener(mNativePreparedListener);
			mMediaPlayer.setOnVideoSizeChangedListener(mNativeVideoSizeChangedListener);
			mMediaPlayer.setOnCompletionListener(mNativeCompletionListener);
			mMediaPlayer.setOnErrorListener(mNativeErrorListener);
			mMediaPlayer.setOnBufferingUpdateListener(mNativeBufferingUpdateListener);
			mMediaPlayer.setOnInfoListener(mNativeInfoListener);
			mMediaPlayer.setOnSeekCompleteListener(mNativeSeekCompleteListener);
			
			if (mSurfaceHolder != null) {
				mMediaPlayer.setDisplay(mSurfaceHolder);	
			}
			
			
			// The cursor is incremented before the URL is built: going from item 0 gives
			// ".../1?type=1".
			mCurIndex++;
			
			String szUrl = String.format("http://127.0.0.1:%d/%d?type=%d", mServerPort, mCurIndex, 1);
			
			try {
				mMediaPlayer.setDataSource(szUrl);

				// The rate goes back to 1.0 for each new item. Below API 23 this returns false and
				// nothing changes.
				setPlayingRate(1.0F);
				
				mMediaPlayer.prepareAsync();
			} catch (IllegalArgumentException e2) {
				e2.printStackTrace();
			} catch (SecurityException e2) {
				e2.printStackTrace();
			} catch (IllegalStateException e2) {
				e2.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean setBufferingRatio(int bufferingRatio) {
		// not support in native player
		
		return false;
	}
	
	@Override
	public boolean setNetworkTimeout(int networkTimeout) {
		// not support in native player
		
		return false;
	}
	
	@Override
	public void setAudioDelay(int audioDelay) {
		// not support in native player
	}

	@Override
	public void setLmsOffDownloadContent(boolean lmsOff) {
		//	invoke: 0x0019
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		// The boolean is sent as 1 or 0 after the request code.
		try {
			request.writeInt(25);
			if (lmsOff) {
				request.writeInt(1);
			}
			else {
				request.writeInt(0);
			}
			invoke(request, reply);
		} finally {
			request.recycle();
			reply.recycle();
		}
	}
	
	@Override
	public void setNotifyLastReport(boolean notify) {
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// Request 26, with the boolean sent as 1 or 0.
			request.writeInt(26);

			if (notify) {
				request.writeInt(1);
			}
			else {
				request.writeInt(0);
			}
			invoke(request, reply);
		} finally {
			request.recycle();
			reply.recycle();
		}
	}

	@Override
	protected void reportCaptureProcess(String shapshotPath, String reason) {
		Parcel request = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// Request 22 writes a fixed int 1, then the snapshot path and the reason.
			request.writeInt(22);
			
			request.writeInt(1);
			request.writeString(shapshotPath);
			request.writeString(reason);
			invoke(request, reply);
		} finally {
			request.recycle();
			reply.recycle();
		}
	}

	@Override
	public int getCachedDuration() {
		// not support
		return 0;
	}

	@Override
	public int getPlayerType() {
		// Fixed type value 1 for this player.
		return 1;
	}

	@Override
	public String getPlayerName() {
		// Reuses the log tag as the name.
		return TAG;
	}

	@Override
	public void setVideoRending(boolean mute) {
		// not support
	}


	@Override
	public String getVideoCodecName() {
		// No codec name is read from the platform player.
		return "Unknown";
	}

	@Override
	public void sendError(int type, int errorCode) {
		// The server exists only after initialize, so earlier calls are dropped.
		if (mBratetixMediaServer != null) {
			mBratetixMediaServer.sendError(type, errorCode);
		}
	}
}
