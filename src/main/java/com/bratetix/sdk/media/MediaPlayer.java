/*
 * Plays Bratetix media by choosing a playback engine for each queued source, either
 * BratetixMediaPlayer or ExoMediaPlayer, and forwarding the engine's events to the app's
 * listeners. A caller sets a source, sets its listeners and surface, then calls prepareAsync. A
 * streaming source has its media info fetched on the single-thread executor, and the JSON reaches
 * the handler as RECEIVED_MEDIA_INFO. initStreamPlay then validates it, runs the play callbacks,
 * localizes side files and builds the engine on the UI thread. A downloaded source is built by
 * CreatorByMCK on the handler. After prepare, periodic checks run on mHandler until finalizePlayer
 * removes them, saves the resume position and releases the engines and receivers, while mLocker
 * and mStop order the lifecycle calls.
 */
package com.bratetix.sdk.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bratetix.sdk.media.content.BandwidthItem;
import com.bratetix.sdk.media.content.BratetixContent;
import com.bratetix.sdk.media.content.BratetixContentDBHelper;
import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.os.Parcelable;
import com.bratetix.sdk.media.util.JSonUtil;
import com.bratetix.sdk.media.util.Log;
import com.bratetix.sdk.media.util.Utils;
import com.bratetix.sdk.media.util.emulatordetector.EmulatorDetector;
import com.bratetix.sdk.media.util.emulatordetector.EmulatorDetectorViaDevice;
import com.dalvilia.mcm.TMCM;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bratetix Media Player SDK
 * <p>
 * Bratetix 플랫폼에서의 멀티미디어 생성, 생명주기 그리고 플레이백을 컨트롤하기 위한 클래스 입니다.
 * 
 * MediaPlayer 는 Bratetix 플랫폼으로부터 서비스 가능한 미디어들의 각종 설정 정보들을 가져온 후,
 * 미디어를 스트리밍 또는 다운로드 방식으로 재생합니다.
 * 
 * @see com.bratetix.sdk.media.BratetixStorage
 * 
 * @see com.bratetix.sdk.media.content.BratetixContent
 */
public class MediaPlayer {
	private static final String TAG = MediaPlayer.class.getSimpleName();

	/**
	 * Sent as the sdk parameter of every error report that internalSendError builds.
	 */
	public static final String VERSION = "2.0.15_r3";
	/**
	 * Bounds checked by setPlayingRate: a rate below 0.5 or above 10.0 returns false without
	 * reaching the engine.
	 */
	private static final float MIN_PLAYBACK_RATE = 0.5f;
	private static final float MAX_PLAYBACK_RATE = 10.0f;
	/**
	 * While this stays true, the engine choice in initStreamPlay and CreatorByMCK depends only on
	 * the audio watermark and the API level.
	 */
	private static final boolean USE_EXO_PLAYER = true;
	
	/**
	 * These int constants follow the order of the RENDER_MODE values, 0 to 5.
	 */
	public static final int RENDER_MODEL        = 0;
	public static final int RENDER_2_POWER      = 1;
	public static final int RENDER_2_MULTIPLE   = 2;
	public static final int RENDER_4_MULTIPLE   = 3;
	public static final int RENDER_16_MULTIPLE  = 4;
	public static final int RENDER_32_MULTIPLE  = 5;
	public enum RENDER_MODE {
		RENDER_MODEL, RENDER_2_POWER, RENDER_2_MULTIPLE, RENDER_4_MULTIPLE, RENDER_16_MULTIPLE, RENDER_32_MULTIPLE
    }
	
	
	/** 일반적인 Bratetix 플레이어에서 재생이 불가능한 미디어 소스 일 시에 전달되는 에러입니다.<br/> */
	public static final int MEDIA_ERROR_UNKNOWN = 1;
	
	/** 스트리밍 미디어의 재생이 불가능한 소스 일 시에 전달되는 에러입니다.<br/> */
	public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
	
	/** Media Info 메타정보와 같이 전송되는 프레임 세부 정보에 대하여 */
	public static final int MEDIA_INFO_FRAME_RATE = 7;
	
	public static final int QUICK = 1;
	
	public static final int EXACT = 2;

	/**
	 * Delay between capture-process scans. Scanning stops for good once a listed package is found.
	 */
	private static final long CHECK_CAPTURE_PROCESS_INTERVAL = 1000 * 30; // 30sec
	public static final String CAST_APP_ID = "E956F6B0";
	public static final String CAST_NAME_SPACE = "urn:x-cast:com.bratetix.cast";
	
	/**
	 * mCheckerVolumeLevel reposts itself at this period, so the engine's preference volume is
	 * reapplied about twice a second until finalizePlayer removes it.
	 */
	private final int CHECK_VOLUME_LEVEL_INTERVAL = 500;
	/**
	 * Period of mCheckDebuggingMode, which keeps rescheduling itself for as long as the player is
	 * prepared.
	 */
	private final int CHECK_DEBUGGING_MODE_INTERVAL = 60 * 1000; // 1min

	/**
	 * Created lazily in the prepared listener, only for content that asks for emulator blocking.
	 * It is kept across sources, and finalProtect is called on completion and in finalizePlayer.
	 */
	private TMCM mTMCM;

	/**
	 * The engine currently playing. It is null until a creator builds it and again after
	 * finalizePlayer. Forwarded callbacks compare their source against it so that events from sub
	 * players are filtered out.
	 */
	private MediaPlayerBase mMediaPlayer;
	/**
	 * Players kept in step with the main engine: start, pause, stop and seek are mirrored to them,
	 * and they are released and cleared in finalizePlayer.
	 */
	private List<SubExoMediaPlayer> mSubMediaPlayer = new ArrayList<SubExoMediaPlayer>();
	private BratetixContentDBHelper mDBHelper;
	/**
	 * A single instance that getBratetixContent refills in place in the prepared listener, in
	 * CreatorByMCK and in finalizePlayer.
	 */
	private BratetixContent mBratetixContent = new BratetixContent();
	/**
	 * Surface and holder are kept here so they can be applied to an engine that is created after
	 * the app supplies them.
	 */
	private Surface mSurface;
	private SurfaceHolder mSurfaceHolder;
	private ForensicWatermarkView mForensicWatermarkView;

	/**
	 * With one thread, media-info fetches for streaming sources run one at a time, in call order.
	 */
	private ExecutorService mExecutor;
	/**
	 * The no-argument Handler binds to the looper of the thread that runs the constructor.
	 * RECEIVED_MEDIA_INFO, CreatorByMCK and all periodic checks run there.
	 */
	private Handler mHandler;

	/**
	 * Index into mMediaSources of the source being played. The completion listener advances it
	 * when another source follows.
	 */
	private int mPlayIndex;
	private final String mRole = "main";
	/**
	 * Each setDataSource call replaces the list with a single entry, and the completion listener
	 * moves through it in order.
	 */
	private ArrayList<MediaSource> mMediaSources = new ArrayList<MediaSource> ();
	private Context mContext;
	private BratetixStorage mBratetixStorage;
	private PackageManager mPM;
	private int mServerPort;
	private String mLastErrorMsg;
	/**
	 * Network timeout in seconds, default 5. It is handed to each engine in initialPlayer, so a
	 * later change only affects engines created afterwards.
	 */
	private int mNetworkTimeout = 5;
	/**
	 * Guards mStop, the swap of mMediaPlayer and the sub-player list between app calls and engine
	 * callbacks.
	 */
	private Object mLocker = new Object();
	/**
	 * Set by stop() and release() and cleared nowhere in this class. From then on start, pause and
	 * seek return early, and position and duration read -1.
	 */
	private boolean mStop = false;
	/**
	 * Given to ExoMediaPlayer only when the streamed media info contains an HLS or DASH item.
	 */
	private String mCastNameSpace;
	private String mMainDisplay = "main";

	/**
	 * MediaPlayer 의 인스턴스를 생성 합니다.<br/>
	 * 
	 * @param context
	 *            생성된 BratetixStorage 객체를 전달 하기 위한 Context 객체를 전달 합니다.
	 * @param storage
	 *            BratetixStorage 객체를 전달 합니다.
	 * @param serverPort
	 *            HTTP 내부서버를 위한 포트를 전달 합니다.
	 */
	public MediaPlayer(Context context, BratetixStorage storage, int serverPort) {
		mContext = context;
		mBratetixStorage = storage;
		mServerPort = serverPort;
		// Shared DB helper, used to persist the resume position and the expired flag of downloaded
		// EXT_DRM content.
		mDBHelper = BratetixContentDBHelper.getInstance(mContext);
		mExecutor = Executors.newFixedThreadPool(1);
		// The handler itself only starts work. initStreamPlay makes blocking network calls (live
		// check, play callbacks, file downloads), so it runs on a new thread instead of the
		// handler's looper.
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				if (msg.what == RECEIVED_MEDIA_INFO) {
					final String strMediaInfo = (String) msg.obj;
					new Thread(new Runnable() {
						public void run() {
							final int nRetCode = initStreamPlay(strMediaInfo);
							// A nonzero code from initStreamPlay reaches the app as
							// MEDIA_ERROR_UNKNOWN with the code as extra. The call goes through
							// runOnUiThread, which needs mContext to be an Activity.
							if (nRetCode != 0) {
								if (mErrorListener != null)
									((Activity) mContext).runOnUiThread(new Runnable() {
										public void run() {
											mErrorListener.onError(MediaPlayer.this, MEDIA_ERROR_UNKNOWN, nRetCode);
										}
									});
							}
						}
					}).start();
				}
				super.handleMessage(msg);
			}
		};
		// Used by the capture checker to turn a detected package name into its app label.
		mPM = (PackageManager) mContext.getApplicationContext().getPackageManager();
		mMediaSources.clear();
	}
	
	/**
	 * Must be called before the media info arrives. It is applied only when an ExoMediaPlayer is
	 * built for HLS/DASH content.
	 */
	public void setRemoteMediaRouteInfo(String castNameSpace) {
		mCastNameSpace = castNameSpace;
	}
	
	/**
	 * Returns 0 once engine creation has been posted to the UI thread, or a negative error code if
	 * validation fails first. Errors raised by the engine itself arrive later through the inner
	 * listeners. Server-side failures are also reported through internalSendError before the code
	 * is returned.
	 */
	private int initStreamPlay(String strMediaInfo) {
		JSONObject mediaInfo = null;
		JSONObject common = null;
		JSONArray jsonArray = null;
		// These final copies exist only so the UI-thread Runnable at the end can capture the
		// values.
		final JSONObject finalMediaInfo;
		final String finalStrMediaInfo;
		String strMediaURL = null;
		final String finalStrMediaURL;
		boolean hasUri = true;
		final boolean hasBratetixContent;
		boolean hasWaterMark = false;
		final boolean hasAudioWaterMark;
		try {
			mediaInfo = new JSONObject(strMediaInfo);
			finalMediaInfo = mediaInfo;

			// A server error uses result.error_code when present, otherwise -8900. A missing
			// "error" key throws and falls into the catch at the end.
			if (mediaInfo.getBoolean("error") == true) {
				int nErrorCode = -8900;
				if (mediaInfo.getJSONObject("result").has("error_code")) {
					nErrorCode = mediaInfo.getJSONObject("result").getInt("error_code");
				}

				Log.e(TAG, "getMediaInfo Error received : " + strMediaInfo);

				return nErrorCode;
			}

			// Missing "common" or "items" throws JSONException, which the outer catch turns into
			// an error code.
			common = mediaInfo.getJSONObject("result").getJSONObject("common");
			jsonArray = mediaInfo.getJSONObject("result").getJSONArray("items");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject temp = jsonArray.getJSONObject(i);
				// Intro items are ignored here, so only a watermark on the main content forces the
				// BratetixMediaPlayer engine below.
				if (temp.getJSONObject("attr").getBoolean("is_intro") == false)
					hasWaterMark |= !temp.getJSONObject("xhttp").isNull("wm");
				// strMediaURL keeps the media_url of the last item in the array, whatever its
				// type. That value is what an Exo engine later receives for HLS/DASH content.
				strMediaURL = temp.getJSONObject("file").getString("media_url");

				if (strMediaURL.contains(".m3u8") || strMediaURL.contains(".mpd")) { // HLS or DASH
					String license_url = "";
					// A failed license_url lookup is only logged, and the item is then treated as
					// carrying no DRM.
					try {
						if (!temp.getJSONObject("drm").isNull("license_url"))
							license_url = temp.getJSONObject("drm").getString("license_url");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// DRM 컨텐츠는 안드로이드 5.0 
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && license_url != null && license_url.length() > 0) { // DRM
						// The code is first reported to the server with the media info, then
						// returned for the listener.
						internalSendError(mediaInfo, -7109);
						return -7109;
					}			
					
					// A missing is_live flag throws and ends the whole method through the outer
					// catch.
					boolean isLive = temp.getJSONObject("attr").getBoolean("is_live");

					if (isLive) {
						// A live stream must pass the storage check before any play callback is
						// sent.
						int ret = mBratetixStorage.checkLiveStream(strMediaURL);
						if (ret != 0) {
							internalSendError(mediaInfo, ret);
							return ret;
						}
					}

					String server = common.getJSONObject("env").getString("content_provider_key");
					String url = temp.getJSONObject("attr").getString("play_callback_url");
					// The play callback is checked only when the URL starts with "http", which
					// also covers https. Any other value skips the server check entirely.
					if (url != null && url.startsWith("http")) {
						// With client_user_id "u1" the query starts
						// "client_user_id=u1&player_id=...". With an empty or missing id it starts
						// directly with player_id.
						String query = JSonUtil.getString(common.getJSONObject("env"), "client_user_id");
						if (query == null || query.length() == 0) {
							query = "";
						} else {
							query = "client_user_id=" + query + "&";
						}
						
						query += "player_id=" + Utils.getPlayerId(mContext);
						query += "&device_name=" + Build.MODEL;
						query += "&media_content_key=" + temp.getJSONObject("attr").getString("media_content_key");
						if (isLive) {
							query += "&channel_key=" + temp.getJSONObject("attr").getString("media_package_key");
						}
						
						try {
							// user_values is appended as its JSON text, and only when the object
							// has at least one key.
							if (common.has("user_values") && common.getJSONObject("user_values").length() > 0) {
								query += "&uservalues=" + common.getJSONObject("user_values").toString();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						query += "&localtime=" + System.currentTimeMillis() / 1000L;

						// The caller's extra parameter is appended after "&" as given, so it is
						// expected in key=value form.
						if (mMediaSources.get(mPlayIndex).mExtraParam != null) {
							query = query + "&" + mMediaSources.get(mPlayIndex).mExtraParam;
						}
						
						Log.d(TAG, "checkPlayCallback --> " + query);
						
						// Live items run one callback of kind 100. VOD items must pass kind 1 and
						// then kind 3, and the first failure stops the method with its code.
						if (isLive) {
							int retCode = checkPlayCallback(common, temp, server, url, query, 100, false);
							if (retCode != 0) {
								internalSendError(mediaInfo, retCode);
								return retCode;
							}							
						} else {
							int retCode = checkPlayCallback(common, temp, server, url, query, 1, false);
							if (retCode != 0) {
								internalSendError(mediaInfo, retCode);
								return retCode;
							}
							
							retCode = checkPlayCallback(common, temp, server, url, query, 3, false);
							if (retCode != 0) {
								internalSendError(mediaInfo, retCode);
								return retCode;
							}
						}
					}
				} else {
					// Items that are neither HLS nor DASH skip the checks and localization and
					// leave hasUri true.
					continue;
				}

				// Records whether any JSON field was rewritten, so strMediaInfo is serialized
				// again only when needed.
				boolean bDownloadResult = false;
				
				// Side files for each content go in their own folder, named by the MD5 of
				// media_content_key, under the non-Bratetix stream path. If the folder cannot be
				// created, no poster, thumbnail or subtitle is localized.
				String strDownloadPath = mBratetixStorage.getNoBratetixStreamPath()
						+ "/" + Utils.makeMD5(temp.getJSONObject("attr").getString("media_content_key"));
				if (Utils.makeDirectory(strDownloadPath)) {
					try {
						// Only absolute http(s) poster URLs are localized. The file name is the
						// part from the last '/', so ".../p/a.jpg" becomes strDownloadPath +
						// "/a.jpg". The remote URL is kept as origin_poster_url. A failed download
						// leaves poster_url unchanged.
						if (temp.getJSONObject("file").has("poster_url")) {
							String strPosterURL = temp.getJSONObject("file").getString("poster_url");
							if (strPosterURL.startsWith("http://")
									|| strPosterURL.startsWith("https://")) {
								String fullPath = strDownloadPath + strPosterURL.substring(strPosterURL.lastIndexOf('/'));

								if (mBratetixStorage.downloadFile(strPosterURL,
										fullPath) == 0) {
									temp.getJSONObject("file").put("poster_url", fullPath);
									temp.getJSONObject("file").put("origin_poster_url", strPosterURL);
									bDownloadResult = true;
								}
							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					try {
						if (temp.getJSONObject("file").has("thumbnail_url")) {
							// The big thumbnail is the default. attr.thumbnail.enable false
							// empties the URL, so the http check below skips it. type "small"
							// switches to the small key, and "thread" chooses a background
							// download.
							String strThumbnailURL = temp.getJSONObject("file").getJSONObject("thumbnail_url").getString("big");
							
							boolean bIsBig = true;
							boolean isRealthread = false;
							if (temp.getJSONObject("attr").has("thumbnail")) {
								JSONObject thumbnail = temp.getJSONObject("attr").getJSONObject("thumbnail");
								if (!thumbnail.getBoolean("enable")) {
									strThumbnailURL = "";
								} else if (temp.getJSONObject("attr").getJSONObject("thumbnail").getString("type").equals("small")) {
									strThumbnailURL = JSonUtil.getString(temp.getJSONObject("file").getJSONObject("thumbnail_url"), "small");
									bIsBig = false;
								}
								isRealthread = temp.getJSONObject("attr").getJSONObject("thumbnail").getBoolean("thread");
							}
							
							if (strThumbnailURL.startsWith("http://")
									|| strThumbnailURL.startsWith("https://")) {
								boolean isDownloaded = false;

								String fullPath = strDownloadPath + strThumbnailURL.substring(strThumbnailURL.lastIndexOf('/'));
								final File thumnailFile = new File(fullPath);
								// An existing file at the target path is reused without
								// downloading again.
								if (thumnailFile.exists()) {
									isDownloaded = true;
								} else {
									// The path is recorded as downloaded at once while the
									// download runs on its own thread, so the file may not exist
									// yet when the engine first reads it.
									if (isRealthread) {
										/* 새로운 쓰레드를 생성 하여 썸네일 다운로드 */
										final String thumbnailUrl = strThumbnailURL;
										final String downloadPath = fullPath;
										new Thread(new Runnable() {
											public void run() {
												try {
													mBratetixStorage.downloadThumbnail(thumbnailUrl, downloadPath);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}).start();
										
										isDownloaded = true;
									} else {
										if (mBratetixStorage.downloadFile(strThumbnailURL,
												fullPath) == 0) {
											isDownloaded = true;
										}
									}
								}

								// A failed synchronous download writes an empty string into the
								// chosen thumbnail key. bDownloadResult is still set, so that
								// blank is serialized.
								if (!isDownloaded) {
									fullPath = "";
								}

								if (bIsBig) {
									temp.getJSONObject("file").getJSONObject("thumbnail_url").put("big",
											fullPath);
								} else {
									temp.getJSONObject("file").getJSONObject("thumbnail_url").put("small",
											fullPath);
								}

								bDownloadResult = true;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (temp.has("subtitles") && temp.isNull("subtitles") == false) {
						JSONArray subtitlesArray = temp.getJSONArray("subtitles");
						for (int j = 0; j < subtitlesArray.length(); j++) {
							String subtitleURL = subtitlesArray.getJSONObject(j).getString("subtitle_url");
							if (subtitleURL.startsWith("http://") || subtitleURL.startsWith("https://")) {
								String fullPath = strDownloadPath + subtitleURL.substring(subtitleURL.lastIndexOf('/'));
								if (mBratetixStorage.downloadFile(subtitleURL, fullPath) == 0) {
									subtitlesArray.getJSONObject(j).put("subtitle_url","file://" + fullPath);
									bDownloadResult = true;
								}
							}
						}
					}
					
					// Secondary subtitles follow the same rule as the main subtitles above.
					if (temp.has("subtitles_sub") && temp.isNull("subtitles_sub") == false) {
						JSONArray subtitlesArray = temp.getJSONArray("subtitles_sub");
						for (int j = 0; j < subtitlesArray.length(); j++) {
							String subtitleURL = subtitlesArray.getJSONObject(j).getString("subtitle_url");
							if (subtitleURL.startsWith("http://") || subtitleURL.startsWith("https://")) {
								String fullPath = strDownloadPath + subtitleURL.substring(subtitleURL.lastIndexOf('/'));
								if (mBratetixStorage.downloadFile(subtitleURL, fullPath) == 0) {
									subtitlesArray.getJSONObject(j).put("subtitle_url","file://" + fullPath);
									bDownloadResult = true;
								}
							}
						}
					}
				}
				
				// finalMediaInfo is the same object that temp belongs to, so its serialization
				// carries every in-place edit, including those checkPlayCallback made.
				if (bDownloadResult)
					strMediaInfo = finalMediaInfo.toString();
				hasUri = false;
			}

			// true when no HLS/DASH item was found
			hasBratetixContent = hasUri;
			hasAudioWaterMark = hasWaterMark;
			finalStrMediaInfo = strMediaInfo;
			finalStrMediaURL = strMediaURL;

			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					// Below API 19, HLS/DASH content fails with -1010. The code is reported to the
					// server and to the app, and no engine is created.
					if (hasBratetixContent == false
							&& Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						internalSendError(finalMediaInfo, -1010);
						if (mErrorListener != null)
							mErrorListener.onError(MediaPlayer.this, MEDIA_ERROR_UNKNOWN,
									-1010);
						return;
					}

					// The native BratetixMediaPlayer is used when an audio watermark exists, on API
					// levels below 18, or when the Exo engine is switched off. Otherwise
					// ExoMediaPlayer receives the media info and cast settings.
					if ((hasAudioWaterMark || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
							|| USE_EXO_PLAYER == false) {
						mMediaPlayer = new BratetixMediaPlayer(mContext, null);
					} else {
						mMediaPlayer = new ExoMediaPlayer(mContext, null, mServerPort);
						// Media info and the cast namespace go to the Exo engine only when an
						// HLS/DASH item was processed.
						if (hasBratetixContent == false) {
							((ExoMediaPlayer) mMediaPlayer).setMediaInfo(finalStrMediaInfo);
							if (mCastNameSpace != null) {
								((ExoMediaPlayer) mMediaPlayer).setRemoteMediaRouteInfo(mCastNameSpace);								
							}
						}
					}

					initialPlayer(mMediaPlayer);
					// The LMS listener is registered for each new engine and unregistered in
					// finalizePlayer.
					mBratetixStorage.registerBratetixPlayerLMSListener(mBratetixPlayerLMSListener);
					
					try {
						if ((mMediaPlayer instanceof BratetixMediaPlayer)
								|| hasBratetixContent) {
							mMediaPlayer.setDataSourceByUrl("media_info_d://"
									+ finalStrMediaInfo, mMediaSources.get(mPlayIndex).mExtraParam);
						} else {
							mMediaPlayer.setDataSourceByUrl(finalStrMediaURL,
									mMediaSources.get(mPlayIndex).mExtraParam);
						}

						// A surface supplied before the engine existed is applied here. Later
						// setDisplay and setSurface calls forward it directly.
						if (mSurfaceHolder != null) {
							mMediaPlayer.setDisplay(mSurfaceHolder);
						}
						if (mSurface != null) {
							mMediaPlayer.setSurface(mSurface);
						}
						
						// Readiness comes back through mInnerPreparedListener.
						mMediaPlayer.prepareAsync();
					} catch (IOException e) {
						// An IOException from the engine is only logged, and no error callback
						// follows.
						e.printStackTrace();
					}
				}
			});

		} catch (JSONException e) {
			// A body that is a bare integer is treated as a status code offset by -8000, so "404"
			// gives -7596. Any other JSON failure, including a missing key after a good parse,
			// gives -8900.
			e.printStackTrace();
			int errCode = 0;
			try {
				errCode = Integer.parseInt(strMediaInfo) - 8000;
			} catch (NumberFormatException ne) {
				errCode = -8900;
			}
			
			Log.e(TAG, "getMediaInfo Error : " + errCode);
			
			return errCode;
		}
		return 0;
	}
	
	/**
	 * Builds a GET query for the error report and sends it through storage. Identifiers always
	 * come from the first item, not from the item that failed. Any JSON failure drops the report
	 * after logging.
	 */
	private void internalSendError(JSONObject mediaInfo, int errorCode) {
		try {
			JSONObject common = mediaInfo.getJSONObject("result").getJSONObject("common");
			JSONObject info = mediaInfo.getJSONObject("result").getJSONArray("items").getJSONObject(0);
			boolean isLive = info.getJSONObject("attr").getBoolean("is_live");
			
			String url = common.getJSONObject("api").getString("error_report");
			if (url == null || url.length() == 0) {
				url = common.getJSONObject("api").getJSONObject("domains").getString("protocol");
				if (url == null || url.length() == 0) {
					url = "http://";
				}
				url = url + common.getJSONObject("api").getJSONObject("domains").getString("ual_log") + "/report/error";
			}
			
			String query = "";
			query = url + "?msi=" + JSonUtil.getInt(common.getJSONObject("env"), "media_site_id");
			query += "&cpk=" + JSonUtil.getString(common.getJSONObject("env"), "content_provider_key");
			query += "&mck=" + JSonUtil.getString(info.getJSONObject("attr"), "media_content_key");
			query += "&mci=" + JSonUtil.getInt(info.getJSONObject("attr"), "media_content_id");
			query += "&pfkey=" + JSonUtil.getString(info.getJSONObject("attr"), "encoding_profile_key");
			query += "&m=" + JSonUtil.getString(common.getJSONObject("env"), "main_node_key");
			// The same code is sent as both the inner and the outer error.
			query += "&i_err=" + errorCode;
			query += "&o_err=" + errorCode;		
			query += "&model=" + Build.DEVICE;
			query += "&sdk=" + VERSION;
			
			if (isLive) {
				query += "&st=live";
			} else {
				query += "&st=vod";
			}
			
			query += "&n_tag=" + "kmpa";
			
			// uid is added only for a non-empty client_user_id and, unlike the other values, is
			// URL-encoded.
			String clientUserId = common.getJSONObject("env").getString("client_user_id");
			if (clientUserId != null && clientUserId.length() > 0) {
				try {
					query += "&uid=" + URLEncoder.encode(clientUserId, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
								
			// Sent to the content_provider_key server, the same key that is used for play
			// callbacks.
			mBratetixStorage.sendCallback(common.getJSONObject("env").getString("content_provider_key"), query);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks the server whether playback may go on. Returns 0 when allowed, -8673 when result is not
	 * 1 (its message kept for getErrorString), -8664 or -8674 when expired, and -8672 on any
	 * exception. Allowed responses write their overrides into common and info in place.
	 */
	private int checkPlayCallback(JSONObject common, JSONObject info, String server, String url, String query, int kind, Boolean bModifyMediaInfo) {
		int retCode = 0;
		// kind comes first, so kind 3 with query "player_id=P" sends "kind=3&player_id=P".
		String callback = mBratetixStorage.getCallback(server, url, String.format("kind=%d&%s", kind, query));
		try {
			JSONObject responseJson = new JSONObject(callback);

			int result = responseJson.getInt("result");
			if (result != 1) {								
				if (responseJson.has("message")) {
					// Kept until the instance is discarded. getErrorString returns it ahead of any
					// engine message.
					mLastErrorMsg = responseJson.getString("message");
				}									
				retCode = -8673;
			} else {
				if (responseJson.has("vmcheck")) {
					
				}
				
				if (responseJson.has("disable_tvout")) {
					common.getJSONObject("controls").put("disable_tvout", responseJson.getInt("disable_tvout"));
					bModifyMediaInfo = true;
				}

				if (responseJson.has("expiration_date")) {
					long cTime = System.currentTimeMillis() / 1000L;
					// expiration_date is in seconds and is rejected only once now is at least an
					// hour past it: with expiration 1000000, now 1003600 is rejected and now
					// 1003599 passes.
					if (cTime - 3600L >= responseJson.getInt("expiration_date")) {
						return -8664;
					}
				}
				
				if (responseJson.has("content_expired")) {
					if (responseJson.getInt("content_expired") == 1) {
						return -8674;
					}
				}
				
				if (responseJson.has("play_section")) {
					if (responseJson.getJSONObject("play_section") != null) {
						// This needs attr.play_section to exist already. Without it, getJSONObject
						// throws and the whole check returns -8672.
						info.getJSONObject("attr").getJSONObject("play_section").put("start_time", responseJson.getJSONObject("play_section").getInt("start_time"));
						info.getJSONObject("attr").getJSONObject("play_section").put("end_time", responseJson.getJSONObject("play_section").getInt("end_time"));
						bModifyMediaInfo = true;
					}
				}
				
				if (responseJson.has("expiration_playtime")) {
					if (!info.getJSONObject("attr").has("expiration_info")) {
						info.getJSONObject("attr").put("expiration_info" , new JSONObject());
					}

					// The granted playtime fills both total_playtime and playtime, so playback
					// starts with its full allowance.
					info.getJSONObject("attr").getJSONObject("expiration_info").put("total_playtime", responseJson.getInt("expiration_playtime"));
					info.getJSONObject("attr").getJSONObject("expiration_info").put("playtime", responseJson.getInt("expiration_playtime"));
					bModifyMediaInfo = true;
				}
				
				if (responseJson.has("expiration_playtime_type")) {
					if (!info.getJSONObject("attr").has("expiration_info")) {
						info.getJSONObject("attr").put("expiration_info" , new JSONObject());
					}
					
					// expiration_info is created on demand, so the type can arrive with or without
					// expiration_playtime.
					info.getJSONObject("attr").getJSONObject("expiration_info").put("type", responseJson.getInt("expiration_playtime_type"));
					bModifyMediaInfo = true;
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
			retCode = -8672;
		}
		return retCode;
	}

	/**
	 * Every engine is wired to the inner wrapper listeners before initialize, so its events pass
	 * through this class's filtering. Listeners, storage and timeout must all be in place before
	 * initialize runs.
	 */
	private void initialPlayer(MediaPlayerBase mediaPlayer) {
		mediaPlayer.setOnPreparedListener(mInnerPreparedListener);
		mediaPlayer.setOnVideoSizeChangedListener(mInnerSizeChangedListener);
		mediaPlayer.setOnCompletionListener(mInnerCompletionListener);
		mediaPlayer.setOnSeekCompleteListener(mInnerSeekCompleteListener);
		mediaPlayer.setOnErrorListener(mInnerErrorListener);
		mediaPlayer.setOnBufferingUpdateListener(mInnerBufferingUpdateListener);
		mediaPlayer.setOnInfoListener(mInnerInfoListener);
		mediaPlayer.setOnMediaRouteInfoListener(mInnerMediaRouteInfoListener);
		mediaPlayer.setOnTimedTextDetectListener(mInnerTimedTextDetectListener);
		mediaPlayer.setOnTimedTextListener(mInnerTimedTextListener);
		mediaPlayer.setBratetixPlayerBookmarkListener(mBratetixPlayerBookmarkListener);
		mediaPlayer.setBratetixStorage(mBratetixStorage);
		mediaPlayer.setNetworkTimeout(mNetworkTimeout);
		mediaPlayer.initialize();
	}

	/**
	 * Tears down the current source under mLocker. The periodic checks are removed first so none
	 * of them touches a released engine. Receivers are unregistered here and registered again by
	 * the next prepareAsync.
	 */
	private void finalizePlayer() {
		synchronized (mLocker) {
			if (mForensicWatermarkView != null) {
				mForensicWatermarkView.stop();
			}
			
			mHandler.removeCallbacks(mCheckerVolumeLevel);
			mHandler.removeCallbacks(mCheckDebuggingMode);
			mHandler.removeCallbacks(mCaptureChecker);
			
			if (mMediaPlayer != null) {
				try {
					// Side files of a streamed EXT_DRM content are deleted together with the whole
					// non-Bratetix stream folder.
					if (mMediaSources.get(mPlayIndex).mType == SourceType.STREAMING) {
						if (mBratetixContent.getContentType() == BratetixContent.ContentType.EXT_DRM_CONTENT) {
							String noStreamPath = mBratetixStorage.getNoBratetixStreamPath();
							Utils.deleteDirectory(noStreamPath);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// For downloaded EXT_DRM content, the resume point is saved. Within 5 s of the end
				// it is stored as 0, so with duration 600000, position 597000 saves 0 and position
				// 300000 saves 300000.
				if (mMediaSources.get(mPlayIndex).mType == SourceType.DOWNLOAD) {
					mBratetixStorage.getBratetixContent(mBratetixContent, mMediaSources.get(mPlayIndex).mPath);
					List<BratetixContent> list = mBratetixStorage.getDownloadContentList();
					for (BratetixContent content : list) {
						if (content.getMediaContentKey().equals(mMediaSources.get(mPlayIndex).mPath)) {
							if (content.getContentType() == BratetixContent.ContentType.EXT_DRM_CONTENT) {
								int cPosition = mMediaPlayer.getCurrentPosition();
								content.setPlaytime(mMediaPlayer.getDuration() - cPosition < 5000 ? 0 : cPosition);
								mDBHelper.set(content);
							}
							break;
						}
					}
				}
				
				mMediaPlayer.release();
				
			} else {
				Log.w(TAG, "MediaPlayer Instance is null.");
			}
			// Cleared even when it was already null, so later forwarding calls become no-ops.
			mMediaPlayer = null;
			
			for (MediaPlayerBase playerBase : mSubMediaPlayer){
				playerBase.release();
			}
			mSubMediaPlayer.clear();
			
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, such as when prepareAsync never ran or teardown runs twice. The
			// exception is swallowed.
			try {
				mContext.unregisterReceiver(mTMCMReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				mContext.unregisterReceiver(mReceiver);
				mBratetixStorage.unregisterBratetixPlayerLMSListener(mBratetixPlayerLMSListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
						
			// Protection is ended with each teardown, but the TMCM instance is kept for the next
			// prepare.
			if (mTMCM != null) {
				mTMCM.finalProtect();
			}
		}
	}

	/**
	 * 재생 할 미디어 설정 (스트리밍 URL)<br/>
	 * 
	 * MCache Protocol URI Scheme (media_info_v:// OR media_info_d://) 으로부터 스트리밍
	 * 미디어를 재생 합니다.<br/>
	 * 
	 * 스트리밍 플레이를 위한 최초 1회 수행 메소드 입니다.<br/>
	 * 
	 * setOnPreparedListener 에 설정된 콜백 함수로 Ready 메시지가 전달 됩니다.<br/>
	 * 
	 * @param mediaInfoUri
	 *            Bratetix 로 부터 생성된 MCache URI 를 전달 합니다.
	 * @param extraParam
	 *            추가 파라미터 (서버로 전송시 서버 측 로그 분석에 사용)<br/>
	 */
	public void setDataSourceByUrl(String mediaInfoUri, String extraParam) {
		// Only records the source. Nothing is fetched until prepareAsync, and any queued sources
		// are dropped.
		MediaSource source = new MediaSource();
		source.mType = SourceType.STREAMING;
		source.mPath = mediaInfoUri;
		source.mExtraParam = extraParam;
		mMediaSources.clear();
		mMediaSources.add(source);
	}

	/**
	 * 재생 할 미디어 설정 (다운로드 MCK)<br/>
	 * 
	 * mck 입력 방식의 콘텐츠를 재생 합니다.<br/>
	 * 
	 * 다운로드 플레이를 위한 최초 1회 수행 메소드 입니다.<br/>
	 * 
	 * setOnPreparedListener 에 설정된 콜백 함수로 Ready 메시지가 전달 됩니다.<br/>
	 * 
	 * @param mck
	 *            콘텐츠의 고유 식별자를 전달 합니다.
	 * @param extraParam
	 *            추가 파라미터 (서버로 전송시 서버 측 로그 분석에 사용)<br/>
	 */
	public void setDataSourceByKey(String mck, String extraParam) {
		// The mck is looked up in storage later by CreatorByMCK, and no network fetch of media
		// info happens.
		MediaSource source = new MediaSource();
		source.mType = SourceType.DOWNLOAD;
		source.mPath = mck;
		source.mExtraParam = extraParam;
		mMediaSources.clear();
		mMediaSources.add(source);
	}

	/**
	 * MediaPlayer 가 DataSource 의 prepare 요청을 전달 한 후, prepare 된 시점에서 콜백됩니다.<br/>
	 */
	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}
	
	/**
	 * MediaPlayer 의 재생이 완료된 후 콜백됩니다.<br/>
	 */
	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}
	
	/**
	 * MediaPlayer 의 재생 중 장애가 발생할 경우 콜백됩니다.<br/>
	 */
	public interface OnErrorListener {
		/**
		 * The boolean returned here becomes the inner error listener's result back to the engine.
		 */
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	/**
	 * MediaPlayer 정보 콜백 함수 입니다.<br/>
	 */
	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
		void onBufferingStart(MediaPlayer mp);
		void onBufferingEnd(MediaPlayer mp);
		void onFrameDrop(MediaPlayer mp);
		void onDownloadRate(MediaPlayer mp, int bps);
		void onDetectBandwidthList(MediaPlayer mp, List<BandwidthItem> list);
		void onChangedBandwidth(MediaPlayer mp, BandwidthItem item);
		void onCodecInitFail(MediaPlayer mp, String message);
	}
		
	/** 
	 * MediaPlayer 재생에 관련한 연결 상태를 전달 받습니다.
	 */
	public interface OnMediaRouteInfoListener {
		void onAvailable(MediaPlayer mp, boolean status);
		void onChangedState(MediaPlayer mp, MediaRouteState state);
		void onError(MediaPlayer mp);
	}
	
	/** MediaRouteState 객체에 대한 외부 영상 출력에 대한 정보를 나타냅니다. */
	public static enum MediaRouteState {
		STARTING, STARTED, RESUME, END
	}
	
	/**
	 * CENC DRM 관련 콜백 함수 입니다.<br/>
	 */
	public interface OnCencDrmListener {
		void onProxyError(int nErrorCode, String strErrorMsg);
	}
	
	/**
	 * @deprecated MediaPlayer 의 미디어 버퍼링 비율이 변경 된 경우 콜백됩니다.<br/>
	 */	
	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}
	
	/**
	 * MediaPlayer Seek 요청 이후 Seek 이 모두 완료 된 시점에서 콜백됩니다.<br/>
	 */
	public interface OnSeekCompleteListener {
		void onSeekComplete(MediaPlayer mp);
	}

	/**
	 * MediaPlayer 의 비디오 영상 크기가 변경 된 경우 콜백됩니다.<br/>
	 */
	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(MediaPlayer mp, int width, int height);
	}

	/**
	 * MediaPlayer 의 외부 디스플레이 연결 상태가 변경된 경우 콜백됩니다.<br/>
	 */
	public interface OnExternalDisplayDetectListener {
		public void onExternalDisplayDetect(EXTERNAL_DISPLAY_MODE mode, boolean bConnected);
	}
	
	/** 외부 영상 출력을 위한 모드 정의 입니다. */
	public enum EXTERNAL_DISPLAY_MODE {
		/** HDMI */
		EXTERNAL_HDMI_DISPLAY,
		/** WiFi Display */
		EXTERNAL_WIFI_DISPLAY,
	}
	
	/**
	 * MediaPlayer 의 Timed Text 등록 이벤트가 가능한 비디오 트랙이 추가 된 경우 콜백됩니다.<br/>
	 */
	public interface OnTimedTextDetectListener {
		void onTimedTextDetect(MediaPlayer mp, int index);
		void onSubTimedTextDetect(MediaPlayer mp, int index);
	}
	
	/**
	 * MediaPlayer 의 Timed Text 데이터가 전달 될 때 콜백됩니다.<br/>
	 */	
	public interface OnTimedTextListener {
		void onTimedText(MediaPlayer mp, String timedText);
		void onSubTimedText(MediaPlayer mp, String timedText);
		void onTimedImage(MediaPlayer mp, byte[] imageBuffer, int width, int height);
	}
	/**
	 * MediaPlayer 가 DataSource 의 prepare 요청을 전달 한 후, prepare 된 시점에서 콜백 됩니다.<br/>
	 */
	public void setOnPreparedListener(OnPreparedListener listener) {
		// Needs to be set before prepare completes, since the inner listener reads the field at
		// that moment.
		mPreparedListener = listener;
	}

	
	private OnPreparedListener mPreparedListener;
	/**
	 * Runs for every engine's prepare, main or sub. The watermark step comes first, and a
	 * watermark failure returns before any protection or app callback. The lock then separates the
	 * main engine, which gets protection checks and the app callback, from sub players, which are
	 * aligned to the main position.
	 */
	private MediaPlayerBase.OnPreparedListener mInnerPreparedListener = new MediaPlayerBase.OnPreparedListener() {
		public void onPrepared(MediaPlayerBase mediaPlayerBase) {
			
			getBratetixContent(mBratetixContent);
			
			if (mBratetixContent.hasForensicWaterMark() && mForensicWatermarkView != null) {
				String foreninsicWatermark = mBratetixContent.getForensicWaterMark();
				// The watermark is hex with an optional "0x" prefix, so "0x1F" parses to 31. Text
				// that is not valid hex throws NumberFormatException out of this callback.
				if (foreninsicWatermark.startsWith("0x")) {
					foreninsicWatermark = foreninsicWatermark.substring(2);
				}
				
		        long nForensicWatermark = Long.parseLong(foreninsicWatermark, 16);
		        int errorCode = mForensicWatermarkView.start(nForensicWatermark);
		        if (errorCode != 0) {
					mMediaPlayer.sendError(MEDIA_ERROR_UNKNOWN, errorCode);
					if (mErrorListener != null)
						mErrorListener.onError(MediaPlayer.this, MEDIA_ERROR_UNKNOWN, errorCode);
		        	return;
		        }
			}
			
			synchronized (mLocker) {
				if (mediaPlayerBase == mMediaPlayer)
				{
					// A stop() that arrives before prepare finishes suppresses the app callback
					// and every periodic check.
					if (mStop) {
						return;
					}
					
					if (mBratetixContent.useBlockEmulator()) {
						if (mTMCM == null) {
							mTMCM = new TMCM();
							// initProtect must return 1. On failure -2001 is sent and mTMCM is
							// reset to null, so the next prepare tries again.
							if (mTMCM.initProtect(mContext) != 1) {
								Log.e(TAG, "TMCM.initProtect Fail");
								mMediaPlayer.sendError(MEDIA_ERROR_UNKNOWN, -2001);
								if (mErrorListener != null)
									mErrorListener.onError(MediaPlayer.this, MEDIA_ERROR_UNKNOWN, -2001);							
								mTMCM = null;
								return;
							}
						}
						
						mTMCM.setProtect(1);
						mTMCM.setProtect(2);
						mTMCM.start(mContext);
						// TMCMReceiver, registered in prepareAsync for the
						// "com.dalvilia.mcm.receiver" action, handles broadcasts on that action.
						mTMCM.checkProtect();						
					} else {
						// Content without emulator blocking still gets a one-time emulator check
						// on the handler.
						mHandler.post(mEmulatorChecker);
					}
					
					if (mPreparedListener != null)
						mPreparedListener.onPrepared(MediaPlayer.this);
	
					// Removing first keeps a re-prepared source from running two capture loops at
					// once.
					mHandler.removeCallbacks(mCaptureChecker);
					mHandler.post(mCaptureChecker);
					mHandler.postDelayed(mCheckerVolumeLevel, CHECK_VOLUME_LEVEL_INTERVAL);	
					mHandler.post(mCheckDebuggingMode);
				} else {
					// A sub player joins at the main engine's current position and starts playing
					// at once.
					mediaPlayerBase.seekToExact(mMediaPlayer.getCurrentPosition());
					mediaPlayerBase.start();	
				}				
			}
		}
	};
	
	/**
	 * MediaPlayer 의 재생이 완료된 후 콜백 됩니다.<br/>
	 * 
	 * 멀티 스트림 재생 시에 모든 콘텐츠가 재생이 완료 된 후의 콜백으로 활용 할 수 있습니다.
	 */
	public void setOnCompletionListener(OnCompletionListener listener) {
		mCompletionListener = listener;
	}

	private OnCompletionListener mCompletionListener;
	/**
	 * This is not filtered by engine. With three sources, completion at index 0 tears down and
	 * prepares index 1. Completion at index 2 finds 3 > 3 false and calls the app's listener.
	 */
	private MediaPlayerBase.OnCompletionListener mInnerCompletionListener = new MediaPlayerBase.OnCompletionListener() {
		public void onCompletion(MediaPlayerBase mediaPlayerBase) {
			if (mTMCM != null) {
				mTMCM.finalProtect();
			}
			
			if (mMediaSources.size() > mPlayIndex + 1) {
				// Teardown must come before the index moves, because finalizePlayer reads the
				// current source to save its resume point.
				finalizePlayer();
				mPlayIndex++;
				prepareAsync();
				return;
			}
			
			if (mCompletionListener != null)
				mCompletionListener.onCompletion(MediaPlayer.this);
		}
	};
	
	/**
	 * MediaPlayer 의 재생 중 오류가 발생할 경우의 처리에 대한 콜백 함수를 등록 합니다.
	 */
	public void setOnErrorListener(OnErrorListener listener) {
		mErrorListener = listener;
	}
	
	private OnErrorListener mErrorListener;
	/**
	 * Not filtered by engine. For a downloaded EXT_DRM source, extra -7000 marks the stored
	 * content expired before the app sees the error. Without an app listener, false is returned.
	 */
	private MediaPlayerBase.OnErrorListener mInnerErrorListener = new MediaPlayerBase.OnErrorListener() {
		public boolean onError(MediaPlayerBase mp, int what, int extra) {
			if (mMediaSources.get(mPlayIndex).mType == SourceType.DOWNLOAD) {
				if (extra == -7000) {
					List<BratetixContent> list = mBratetixStorage.getDownloadContentList();
					for (BratetixContent content : list) {
						if (content.getMediaContentKey().equals(mMediaSources.get(mPlayIndex).mPath)
								&& content.getContentType() == BratetixContent.ContentType.EXT_DRM_CONTENT) {
							content.setContentExpired(true);
							mDBHelper.set(content);
							break;
						}
					}					
				}
			}
			
			if (mErrorListener != null)
				return mErrorListener.onError(MediaPlayer.this, what, extra);
			return false;
		}
	};

	/**
	 * MediaPlayer 의 재생 정보 변경(다운로드 속도, 버퍼링 여부, 프레임 드랍 정보)이 있을 경우에 대한 콜백 함수를 등록 합니다.
	 */
	public void setOnInfoListener(OnInfoListener listener) {
		mInfoListener = listener;
	}

	private OnInfoListener mInfoListener;
	private MediaPlayerBase.OnInfoListener mInnerInfoListener = new MediaPlayerBase.OnInfoListener() {
		public boolean onInfo(MediaPlayerBase mp, int what, int extra) {
			// Only the main engine's info events reach the app. Sub-player events get false or are
			// dropped.
			if (mp == mMediaPlayer && mInfoListener != null)
				return mInfoListener.onInfo(MediaPlayer.this, what, extra);
			return false;
		}
		public void onBufferingStart(MediaPlayerBase mp) {
			if (mp == mMediaPlayer && mInfoListener != null)
				mInfoListener.onBufferingStart(MediaPlayer.this);
		}
		public void onBufferingEnd(MediaPlayerBase mp) {
			if (mp == mMediaPlayer && mInfoListener != null)
				mInfoListener.onBufferingEnd(MediaPlayer.this);
		}
		public void onFrameDrop(MediaPlayerBase mp) {
			if (mp == mMediaPlayer && mInfoListener != null)
				mInfoListener.onFrameDrop(MediaPlayer.this);
		}
		public void onDownloadRate(MediaPlayerBase mp, int rate) {
			if (mp == mMediaPlayer && mInfoListener != null)
				mInfoListener.onDownloadRate(MediaPlayer.this, rate);
		}
		public void onDetectBandwidthList(MediaPlayerBase mp, List<BandwidthItem> list) {
			if (mp == mMediaPlayer && mInfoListener != null)
				mInfoListener.onDetectBandwidthList(MediaPlayer.this, list);
		}
		public void onChangedBandwidth(MediaPlayerBase mp, BandwidthItem item) {
			if (mp == mMediaPlayer && mInfoListener != null)
				mInfoListener.onChangedBandwidth(MediaPlayer.this, item);
		}
		// No engine is passed with this event, so it is forwarded whatever its source.
		public void onCodecInitFail(String message) {
			if (mInfoListener != null)
				mInfoListener.onCodecInitFail(MediaPlayer.this, message);
		}
	};
	
	private OnMediaRouteInfoListener mMediaRouteInfoListener;
	/** MediaRouteState 객체에 대한 외부 영상 출력에 대한 메시지를 전달을 위한 콜백 함수를 등록 합니다. */ 
	public void setOnMediaRouteInfoListener(OnMediaRouteInfoListener listener) {
		mMediaRouteInfoListener = listener;
	}
	
	/**
	 * Route events carry no engine and are forwarded as they come.
	 */
	private MediaPlayerBase.OnMediaRouteInfoListener mInnerMediaRouteInfoListener = new MediaPlayerBase.OnMediaRouteInfoListener() {
		@Override
		public void onAvailable(boolean status) {
			if (mMediaRouteInfoListener != null)
				mMediaRouteInfoListener.onAvailable(MediaPlayer.this, status);
		}

		@Override
		public void onChangedState(MediaRouteState state) {
			if (mMediaRouteInfoListener != null)
				mMediaRouteInfoListener.onChangedState(MediaPlayer.this, state);
		}

		@Override
		public void onError() {
			if (mMediaRouteInfoListener != null)
				mMediaRouteInfoListener.onError(MediaPlayer.this);
		}
	};
	
	private OnCencDrmListener mOnCencDrmListener;
	/** CENC DRM 관련한 에러 메시지를 전달 받습니다. */ 
	public void setOnCencDrmListener(OnCencDrmListener listener) {
		mOnCencDrmListener = listener;
	}
	
	/**
	 * Proxy errors go straight to the app listener. This wrapper is not wired in initialPlayer.
	 */
	private MediaPlayerBase.OnCencDrmListener mInnerCencDrmListener = new MediaPlayerBase.OnCencDrmListener() {
		@Override
		public void onProxyError(int nErrorCode, String strErrorMsg) {
			if (mOnCencDrmListener != null) {
				mOnCencDrmListener.onProxyError(nErrorCode, strErrorMsg);
			}
		}
	};
	
	/**
	 * @deprecated MediaPlayer 의 서버 및 디스크 캐쉬 데이터 변경 사항이 있을 경우 콜백 함수를 등록 합니다.
	 */
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		mBufferingUpdateListener = listener;
	}
	
	private OnBufferingUpdateListener mBufferingUpdateListener;
	private MediaPlayerBase.OnBufferingUpdateListener mInnerBufferingUpdateListener = new MediaPlayerBase.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayerBase mp, int percent) {
			// Only main-engine buffering percentages are forwarded.
			if (mp == mMediaPlayer && mBufferingUpdateListener != null)
				mBufferingUpdateListener.onBufferingUpdate(MediaPlayer.this, percent);
		}
	};

	/**
	 * MediaPlayer seek 제어가 완료된 후에 콜백 함수를 등록 합니다.
	 */
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mSeekCompleteListener = listener;
	}
	
	private OnSeekCompleteListener mSeekCompleteListener;
	private MediaPlayerBase.OnSeekCompleteListener mInnerSeekCompleteListener = new MediaPlayerBase.OnSeekCompleteListener() {
		public void onSeekComplete(MediaPlayerBase mp) {
			// After a main-engine seek, every sub player seeks to the main position so the streams
			// stay aligned. Sub-player seek completions are ignored.
			if (mp == mMediaPlayer)
			{
				for (SubExoMediaPlayer playerBase : mSubMediaPlayer){
					playerBase.seekToExact(mMediaPlayer.getCurrentPosition());
				}
				
				if (mSeekCompleteListener != null)
					mSeekCompleteListener.onSeekComplete(MediaPlayer.this);
			}
		}
	};

	/**
	 * MediaPlayer 의 영상 재생 사이즈가 변경 될 시의 콜백함수를 등록 합니다.
	 */
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		mVideoSizeChangedListener = listener;
	}
	
	private OnVideoSizeChangedListener mVideoSizeChangedListener;
	private MediaPlayerBase.OnVideoSizeChangedListener mInnerSizeChangedListener = new MediaPlayerBase.OnVideoSizeChangedListener() {
		public void onVideoSizeChanged(MediaPlayerBase mp, int width, int height) {
			if (mp == mMediaPlayer)
			{
				if (mVideoSizeChangedListener != null) {
					mVideoSizeChangedListener.onVideoSizeChanged(MediaPlayer.this, width, height);
				}
			} else {
				// A sub player's size change is applied to its own display holder instead of
				// reaching the app.
				mp.getDisplay().setFixedSize(width, height);
			}
		}
	};
	
	/**
	 * 외부 디스플레이 연결 상태를 전달 받는 콜백 함수를 등록 합니다.
	 */
	public void setOnExternalDisplayDetectListener(OnExternalDisplayDetectListener listener) {
		mExternalDisplayDetectListener = listener;
	}
	
	private OnExternalDisplayDetectListener mExternalDisplayDetectListener;
	/**
	 * Read when a track is detected, so it can be changed at any time.
	 */
	public void setOnTimedTextDetectListener(OnTimedTextDetectListener listener) {
		mTimedTextDetectListener = listener;
	}
	
	private OnTimedTextDetectListener mTimedTextDetectListener;
	private MediaPlayerBase.OnTimedTextDetectListener mInnerTimedTextDetectListener = new MediaPlayerBase.OnTimedTextDetectListener() {
		@Override
		public void onTimedTextDetect(MediaPlayerBase mp, int index) {
			// Both detect events are forwarded only for the main engine.
			if (mp == mMediaPlayer && mTimedTextDetectListener != null) {
				mTimedTextDetectListener.onTimedTextDetect(MediaPlayer.this, index);
			}
		}
		@Override
		public void onSubTimedTextDetect(MediaPlayerBase mp, int index) {
			if (mp == mMediaPlayer && mTimedTextDetectListener != null) {
				mTimedTextDetectListener.onSubTimedTextDetect(MediaPlayer.this, index);
			}
		}
	};
	
	public void setOnTimedTextListener(OnTimedTextListener listener) {
		mTimedTextListener = listener;
	}
	
	private OnTimedTextListener mTimedTextListener;
	private MediaPlayerBase.OnTimedTextListener mInnerTimedTextListener = new MediaPlayerBase.OnTimedTextListener() {
		@Override
		public void onTimedText(MediaPlayerBase mp, String timedText) {
			// Text and image cues from sub players are dropped, and only main-engine cues reach
			// the app.
			if (mp == mMediaPlayer && mTimedTextListener != null) {
				mTimedTextListener.onTimedText(MediaPlayer.this, timedText);
			}
		}
		@Override
		public void onSubTimedText(MediaPlayerBase mp, String timedText) {
			if (mp == mMediaPlayer && mTimedTextListener != null) {
				mTimedTextListener.onSubTimedText(MediaPlayer.this, timedText);
			}
		}
		@Override
		public void onTimedImage(MediaPlayerBase mp, byte[] imageBuffer, int width, int height) {
			if (mp == mMediaPlayer && mTimedTextListener != null) {
				mTimedTextListener.onTimedImage(MediaPlayer.this, imageBuffer, width, height);
			}
		}
	};

	
	private BratetixPlayerBookmarkListener mBratetixPlayerBookmarkListener;
	/**
	 * Passed to an engine only in initialPlayer, so it must be set before the engine is created.
	 */
	public void setBratetixPlayerBookmarkListener(BratetixPlayerBookmarkListener listener) {
		mBratetixPlayerBookmarkListener = listener;
	}
	
	private BratetixPlayerLMSListener mBratetixPlayerLMSListener;
	/**
	 * LMS 관련 콜백을 수신할 리스너를 등록 합니다.<br/>
	 * 
	 * @param listener
	 *            LMS 콜백을 수신할 리스너를 전달 합니다.
	 */
	public void setBratetixPlayerLMSListener(BratetixPlayerLMSListener listener) {
		// Registered with storage only when an engine is created, so a listener set later waits
		// for the next source.
		mBratetixPlayerLMSListener = listener;
	}
	
	/** 컨텐츠 재생을 위한 에러 메시지를 문자열 형태로 전달 받습니다. */
	public String getErrorString(int errorCode) {
		// The server message from a rejected play callback is never cleared in this class, so it
		// takes priority for every later code.
		if (mLastErrorMsg != null) {
			return mLastErrorMsg;
		}
		if (mMediaPlayer != null) {
			return mMediaPlayer.getErrorString(errorCode);
		}
		return null;
	}

	/** Capture , Recorder 프로세스를 감지하기 위한 콜백 함수를 등록 합니다. */
	public void setCaptureDetectLister(CaptureDetectLister listener) {
		// Called from the capture checker once a listed recorder package is found.
		mCaptureDetectLister = listener;
	}
	
	/** Emulator 를 감지하기 위한 콜백 함수를 등록 합니다. */
	public void setEmulatorCheckerListener(EmulatorCheckerListener listener) {
		// Receives the emulator, rooting and debugging-mode notices from the checkers and from
		// TMCMReceiver.
		mEmulatorCheckerListener = listener;
	}
	
	/**
	 * SurfaceHolder 객체를 전달 합니다.<br/>
	 * 
	 * SurfaceView 에 대해 전달 하기 위한 SurfaceHolder 객체를 얻는 방법은 다음과 같습니다.<br/>
	 * 
	 * <br/>
	 * 
	 * <SurfaceView 객체>.getHolder();<br/>
	 * 
	 * @param sh
	 *            SurfaceHolder 객체를 전달 합니다.
	 */
	public void setDisplay(SurfaceHolder sh) {
		// Stored for engines created later and forwarded at once to any current engine.
		mSurfaceHolder = sh;
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(sh);
		}
	}
	
	public void setSurface(Surface sf) {
		mSurface = sf;
		if (mMediaPlayer != null) {
			mMediaPlayer.setSurface(sf);
		}
	}

	
	/**
	 * Forwards only. The stored holder stays and is applied again to the next engine.
	 */
	public void destroyDisplay() {
		if (mMediaPlayer != null) {
			mMediaPlayer.destroyDisplay();
		}
	}	

	/**
	 * Must be set before prepare for the watermark to start. release() clears it.
	 */
	public void setForensicWatermarkView(ForensicWatermarkView view) {
		mForensicWatermarkView = view;
	}

	/** 현재의 실행된 미디어 플레이어 엔진의 버전을 전달 합니다. */
	public String getVersion() {
		// "unknown" before an engine exists and after teardown.
		if (mMediaPlayer == null) {
			return "unknown";
		}
		return mMediaPlayer.getVersion();
	}
	
	// internal method
	protected void setBratetixStorage(BratetixStorage storage) {
		// Forwards to the current engine only. mBratetixStorage and future engines still use the
		// constructor's storage.
		if (mMediaPlayer != null) {
			mMediaPlayer.setBratetixStorage(storage);
		}
	}
	
	/**
	 * Needs a source set first, because get(mPlayIndex) on an empty list throws
	 * IndexOutOfBoundsException. Streaming sources are fetched on the executor, while downloads
	 * are built directly on the handler thread.
	 */
	public void prepareAsync() {
		if (mMediaSources.get(mPlayIndex).mType == SourceType.STREAMING) {
			mExecutor.execute(new CreatorByURI());
		} else if (mMediaSources.get(mPlayIndex).mType == SourceType.DOWNLOAD) {
			mHandler.post(new CreatorByMCK());
		}		
		
		try {
			// External display changes, HDMI and Wi-Fi display, are received by mReceiver for the
			// external display listener.
			IntentFilter usbIntentFilter = new IntentFilter();
			usbIntentFilter.addAction("android.intent.action.HDMI_PLUGGED");
			usbIntentFilter.addAction("com.sonyericsson.intent.action.HDMI_EVENT");
			usbIntentFilter.addAction("android.hardware.display.action.WIFI_DISPLAY_STATUS_CHANGED");
			mContext.registerReceiver(mReceiver, usbIntentFilter);
			
			// The static receiver needs this back-reference to send errors and reach the emulator
			// listener.
			mTMCMReceiver.setMediaPlayer(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.dalvilia.mcm.receiver");
			mContext.registerReceiver(mTMCMReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 스트리밍 및 다운로드 미디어를 플레이 합니다. */
	public void start() throws IllegalStateException {
		// Ignored after stop() or release(). Otherwise the main engine and every sub player start
		// together.
		synchronized (mLocker) {
			if (mStop) {
				return;
			}
			
			if (mMediaPlayer != null) {
				mMediaPlayer.start();
			}
			
			for (SubExoMediaPlayer playerBase : mSubMediaPlayer){
				playerBase.start();
			}
		}
	}

	/** 스트리밍 및 다운로드 미디어를 스톱 합니다. */
	public void stop() throws IllegalStateException {
		synchronized (mLocker) {
			// This flag is permanent for the instance. Only the capture loop is removed here, and
			// the volume and debugging loops keep running until finalizePlayer.
			mStop = true;
			
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
			}
			
			for (MediaPlayerBase playerBase : mSubMediaPlayer){
				playerBase.stop();
			}
			
			mHandler.removeCallbacks(mCaptureChecker);
		}
	}
	

	/** 스트리밍 및 다운로드 미디어를 일시정지 합니다. */
	public void pause() throws IllegalStateException {
		synchronized (mLocker) {	
			if (mStop) {
				return;
			}
			
			if (mMediaPlayer != null) {
				// Downloaded EXT_DRM content saves its resume point on pause with the same
				// 5-second rule as finalizePlayer.
				if (mMediaSources.get(mPlayIndex).mType == SourceType.DOWNLOAD) {
					List<BratetixContent> list = mBratetixStorage.getDownloadContentList();
					for (BratetixContent content : list) {
						if (content.getMediaContentKey()
								.equals(mMediaSources.get(mPlayIndex).mPath)) {
							if (content.getContentType() == BratetixContent.ContentType.EXT_DRM_CONTENT) {
								int cPosition = mMediaPlayer.getCurrentPosition();
								content.setPlaytime(mMediaPlayer.getDuration()
										- cPosition < 5000 ? 0 : cPosition);
								mDBHelper.set(content);
							}
							break;
						}
					}
				}
				
				mMediaPlayer.pause();
				
				// Sub players are paused only when a main engine exists.
				for (SubExoMediaPlayer playerBase : mSubMediaPlayer){
					playerBase.pause();
				}			
			}
		}
	}

	/** 재생 중 화면 켜짐 유지 여부를 설정 합니다. */
	public void setScreenOnWhilePlaying(boolean screenOn) {
		// Not stored. Like the other plain forwarders below, a call made before the engine exists
		// is lost.
		if (mMediaPlayer != null) {
			mMediaPlayer.setScreenOnWhilePlaying(screenOn);
		}
	}

	/** 비디오 영상에 대한 Width 값을 전달 합니다. */
	public int getVideoWidth() {
		// -1 means no engine yet.
		if (mMediaPlayer != null) {
			return mMediaPlayer.getVideoWidth();
		}
		return -1;
	}

	/** 비디오 영상에 대한 Height 값을 전달 합니다. */
	public int getVideoHeight() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.getVideoHeight();
		}
		return -1;
	}

	
	/**
	 * 실제 재생된 비디오 Time 영상을 정확하게 출력하기 위한 정보 입니다.<br/>
	 */
	public int getPlayAt() {
		if (mMediaPlayer != null) {
			// -1 when no engine exists.
			return mMediaPlayer.getPlayAt();
		}
		return -1;
	}

	/** MediaPlayer 에 기등록된 DataSource 가 존재 하고 재생중이면 true 를 반환 합니다. */
	public boolean isPlaying() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.isPlaying();
		}
		return false;
	}

	/**
	 * 재생 시간을 제어 하며, 0이후 부터의 msec 값을 전달 합니다.<br/>
	 * 
	 * @param msec
	 *            0이후 부터의 msec 값을 전달 합니다.
	 */
	public void seekTo(int msec) throws IllegalStateException {
		synchronized (mLocker) {
			if (mStop) {
				return;
			}
			
			// Sub players follow through mInnerSeekCompleteListener once this seek completes.
			if (mMediaPlayer != null) {
				mMediaPlayer.seekTo(msec);
			}
		}
	}

	/**
	 * 재생 시간을 제어 하며, 0이후 부터의 msec 값을 전달 합니다.<br/>
	 * 
	 * @param msec
	 *            0이후 부터의 msec 값을 전달 합니다.
	 */
	public void seekToExact(int msec) throws IllegalStateException {
		synchronized (mLocker) {
			if (mStop) {
				return;
			}
			
			if (mMediaPlayer != null) {
				mMediaPlayer.seekToExact(msec);
			}
		}
	}

	/** 0이후 부터의 msec 값을 전달 합니다. */
	public int getCurrentPosition() {
		synchronized (mLocker) {
			// Returns -1 after stop() even if the engine still exists.
			if (mStop) {
				return -1;
			}
			if (mMediaPlayer != null) {
				return mMediaPlayer.getCurrentPosition();
			}		
		}
		return -1;
	}

	/** 0이후 부터의 duration msec 값을 전달 합니다. */
	public int getDuration() {
		// Also -1 after stop() or before any engine exists.
		synchronized (mLocker) {
			if (mStop) {
				return -1;
			}			
			if (mMediaPlayer != null) {
				return mMediaPlayer.getDuration();
			}
		}
		return -1;
	}

	/** MediaPlayer 리소스를 해제 합니다. */
	public void release() {
		// Teardown takes the lock itself, and the fields are then reset under it. Clearing the
		// sources means a new setDataSource call is needed before prepareAsync.
		finalizePlayer();
		synchronized (mLocker) {
			mForensicWatermarkView = null;
			mStop = true;
			mMediaSources.clear();
		}
	}

	public void releaseWhenFinishing() {
		// Forwards to the engine only. Periodic checks, receivers and sub players stay until
		// finalizePlayer or release.
		if (mMediaPlayer != null) {
			mMediaPlayer.releaseWhenFinishing();
		}
	}

	/** 스트리밍 및 다운로드 미디어를 반복재생 설정을 합니다. */
	public void setLooping(boolean looping) {
		if (mMediaPlayer != null) {
			// Not remembered, so it must be called again after each new engine.
			mMediaPlayer.setLooping(looping);
		}
	}

	/** 스트리밍 및 다운로드 미디어에 대한 볼륨을 조절합니다. */
	public void setVolumeLevel(int level)
	{
		if (mMediaPlayer != null) {
			// Same as the other forwarders: no engine means no effect.
			mMediaPlayer.setVolumeLevel(level);
		}
	}
	
	public void setMute(boolean bMute) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setMute(bMute);
		}
	}
	
	/** 스트리밍 및 다운로드 미디어의 반복재생 설정여부를 확인합니다. */
	public boolean isLooping() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.isLooping();
		}
		return false;
	}

	/**
	 * MediaPlayer 의 현재 페이지 세션 기반의 책갈피를 등록 합니다.<br/>
	 * 
	 * @param position
	 *            책갈피 위치를 전달 합니다.<br/>
	 * @param label
	 *            책갈피에 출력할 이름을 전달 합니다.
	 */
	public void updateBratetixBookmark(int position, String label) throws IllegalStateException {
		// Bookmarks are held by the engine for the current session only.
		if (mMediaPlayer != null) {
			mMediaPlayer.updateBratetixBookmark(position, label);
		}
	}

	/**
	 * MediaPlayer 의 현재 페이지 세션 기반의 책갈피를 삭제 합니다.<br/>
	 * 
	 * @param position
	 *            삭제할 책갈피 위치를 전달 합니다.<br/>
	 */
	public void deleteBratetixBookmark(int position) throws IllegalStateException {
		if (mMediaPlayer != null) {
			mMediaPlayer.deleteBratetixBookmark(position);
		}
	}

	/** 스트리밍 및 다운로드 미디어의 Content 정보를 얻어 옵니다. */
	public boolean getBratetixContent(BratetixContent content) throws IllegalStateException {
		if (mMediaPlayer != null) {
			// Fills the caller's object from the engine and returns false when no engine exists.
			return mMediaPlayer.getBratetixContent(content);
		}
		return false;
	}

	/** Timed Text 파일에 대해서 Path 를 지정합니다. */
	public void addTimedTextSource(boolean isSub, String path) throws IOException,
			IllegalArgumentException, IllegalStateException, RuntimeException {
		// Timed text can only be added once an engine exists.
		if (mMediaPlayer != null) {
			mMediaPlayer.addTimedTextSource(isSub, path);
		}
	}

	/** Timed Text 파일에 대해서 Path 를 지정합니다. */
	public void addTimedTextSource(Context context, boolean isSub, Uri uri) throws IOException,
			IllegalArgumentException, IllegalStateException {
		if (mMediaPlayer != null) {
			mMediaPlayer.addTimedTextSource(context, isSub, uri);
		}
	}

	public void selectTrack(boolean isSub, int index) throws IllegalStateException {
		// isSub selects the secondary subtitle track list, matching the sub variants of the
		// timed-text callbacks.
		if (mMediaPlayer != null) {
			mMediaPlayer.selectTrack(isSub, index);
		}
	}

	public void deselectTrack(boolean isSub, int index) throws IllegalStateException {
		if (mMediaPlayer != null) {
			mMediaPlayer.deselectTrack(isSub, index);
		}
	}

	/** 재생 중인 미디어 속도를 변경합니다. */
	public boolean setPlayingRate(float rate) throws IllegalStateException {
		Log.d(TAG, "setPlayingRate:" + rate);
		// For example 0.25 returns false at once, while 2.0 is passed on and the engine decides.
		if (rate < MIN_PLAYBACK_RATE || rate > MAX_PLAYBACK_RATE)
			return false;
		
		if (mMediaPlayer != null) {
			return mMediaPlayer.setPlayingRate(rate);
		}
		return false;
	}

	public String getVideoCodecName() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.getVideoCodecName();
		}
		return "unknown";
	}
	
	/** 캐시된 데이터 양을 전달 합니다. */
	public int getCachedDuration() {
		if (mMediaPlayer != null) {
			// -1 when no engine exists.
			return mMediaPlayer.getCachedDuration();
		}
		return -1;
	}
	
	/** 네트워크 스트림 미디어 소스에 대한 네트워크 Timeout 을 설정합니다.<br/> */
	public boolean setNetworkTimeout(int second) {
		// Always succeeds because it only stores the value, which the next engine receives in
		// initialPlayer.
		mNetworkTimeout = second;
		return true;
	}

	/** 스트리밍 재생시 서버 버퍼 사용량에 대한 버퍼 비율을 설정합니다.<br/> */
	public boolean setBufferingRatio(int nBufferingRatio) {
		// False without an engine. Otherwise the engine's result is returned.
		if (mMediaPlayer != null) {
			return mMediaPlayer.setBufferingRatio(nBufferingRatio);
		}
		return false;
	}

	/** 스트리밍 재생시 컨텐츠의 재생 위치를 이동합니다.<br/> */
	public void skip() {
		if (mMediaPlayer != null) {
			mMediaPlayer.skip();
		}
	}
	
	/** 스트리밍 재생시 MediaCodec 출력 버퍼를 렌더링 여부를 설정합니다.<br/> */
	public void setVideoRending(boolean rendering) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setVideoRending(rendering);
		}
	}
	
	public String getPlayerName() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.getPlayerName();
		}
		return "unknown";
	}

	/**
	 * 재생 엔진의 타입을 반환 합니다.<br/>
	 */
	public int getPlayerType() {
		// -1 means no engine has been created.
		if (mMediaPlayer != null) {
			return mMediaPlayer.getPlayerType();
		}
		return -1;
	}
	
	/** 실시간 배속 변경 기능을 지원하는 지의 여부 */
	public boolean supportPlaybackrateControl() {
		// False until an engine exists to answer.
		if (mMediaPlayer != null) {
			return mMediaPlayer.supportPlaybackrateControl();
		}
		return false;
	}
	
	/** LMS off 상태 다운로드 컨텐츠 여부 */
	public void setLmsOffDownloadContent(boolean isLmsOff) {
		// Not stored, so it must be called after the engine is created.
		if (mMediaPlayer != null) {
			mMediaPlayer.setLmsOffDownloadContent(isLmsOff);
		}
	}
	
	/**
	 * 마지막 보고에 대한 전송 여부를 설정합니다.<br/>
	 */
	public void setNotifyLastReport(boolean useLastTime) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setNotifyLastReport(useLastTime);
		}
	}
	
	/**
	 * 재생 오디오 싱크에 대한 지연 시간 설정합니다.<br/>
	 */	
	public void setAudioDelay(int ms) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setAudioDelay(ms);
		}
	}	
	
	/**
	 * 다음 재생 위치 정보를 설정합니다.<br/>
	 */
	public void setLastOffsetTime(int lastOffsetTime) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setLastOffsetTime(lastOffsetTime);
		}
	}
	
	/**
	 * 다운로드 속도 정보를 전달 합니다.<br/>
	 */
	public int getDownloadRate() {
		// 0 is returned when no engine exists.
		if (mMediaPlayer != null) {
			return mMediaPlayer.getDownloadRate();
		}
		return 0;
	}
	
	/**
	 * 밴드위드를 출력합니다.(HLS, DASH)<br/>
	 */
	public int getBandwidth() {
		if (mMediaPlayer != null) {
			// 0 is returned when no engine exists.
			return mMediaPlayer.getBandwidth();
		}
		return 0;
	}
	
	/**
	 * 밴드위드를 설정합니다.(HLS, DASH)<br/>
	 */
	public void setBandwidth(int bandwith) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setBandwidth(bandwith);
		}
	}
	
	/**
	 * 밴드위드를 설정합니다.(HLS, DASH)<br/>
	 */	
	public void setBandwidthName(String name) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setBandwidthName(name);
		}
	}
	
	/**
	 * 시작 밴드위드를 설정합니다.<br/>
	 */	
	public void setInitialBandwidth(int bitrate) {
		// Static field shared by all players in the process, and only read when an engine builds
		// its ExoPlayer.
		ExoMediaPlayer.sInitialBandwidth = bitrate;
	}
	
	/**
	 * 품질 증가 최소 시간
	 */
	public void setMinDurationForQualityIncreaseMs(int ms) {
		// Static like sInitialBandwidth, so the value affects every player in the process.
		ExoMediaPlayer.sMinDurationForQualityIncreaseMs = ms;
	}
	
	/**
	 * Lets the checkers and TMCMReceiver report through the engine. It does nothing without one,
	 * and each caller notifies the app listener itself.
	 */
	private void sendError(int what, int extra) {
		if (mMediaPlayer != null) {
			mMediaPlayer.sendError(what, extra);
		}
	}
	
	/**
	 * Matched exactly against usage-stats package names, or against running process names below
	 * API 21.
	 */
	private String[] mCapturePackageList = new String[] {
		"com.rsupport.mvagent",
		"com.sonymobile.screenrecording",
		"com.it.clipper",
		"com.screen.recording.app",
		"screenrecorder.recorder.editor",
		"net.screenrecorder.videorecording",
		"com.ezscreenrecorder",
	};
	
	private CaptureDetectLister mCaptureDetectLister;
	private EmulatorCheckerListener mEmulatorCheckerListener;

	/**
	 * Reschedules itself unconditionally, so only removeCallbacks in finalizePlayer ends the loop.
	 */
	private Runnable mCheckerVolumeLevel = new Runnable() {
		public void run() {
			if (mMediaPlayer != null) {
				mMediaPlayer.setPreferenceVolumeLevel();
			}
			mHandler.postDelayed(mCheckerVolumeLevel, CHECK_VOLUME_LEVEL_INTERVAL);
		}
	};
	
	private Runnable mCaptureChecker = new Runnable() {
		@SuppressLint("NewApi")
		public void run() {
			Log.d(TAG, "CaptureChecker Start");
			ApplicationInfo info = null;
			String packageName = null;
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				UsageStatsManager usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);  
				// From API 21 on, usage stats over the last day are searched, so a recorder used
				// in that window counts even if it is not running now. Without usage access
				// granted, the query gives no entries.
				List<UsageStats> usageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1), System.currentTimeMillis());

			    if (usageStats != null) {
			        for (UsageStats usageStat : usageStats) {
			            Log.d(TAG, "CaptureChecker >>> RunningProcesses:" + usageStat.getPackageName());
			            for (String targetPackageName : mCapturePackageList) {
			        		if (usageStat.getPackageName().equals(targetPackageName)) {
			        			packageName = targetPackageName;
			        			break;
			        		}
			        	}
			        	if (packageName != null)
			        		break;
			        }
			    }
			} else {
				ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
				// Below API 21, only currently running processes are compared.
				List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
				if (procInfos != null) {
					for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
						Log.d(TAG, "CaptureChecker >>> RunningProcesses:" + procInfo.processName);
						for (String targetPackageName : mCapturePackageList) {
							if (procInfo.processName.equals(targetPackageName)) {
								packageName = targetPackageName;
								break;
							}
						}
						if (packageName != null)
							break;
					}
				}
			}
			
			if (packageName != null) {
				try {
					// A missing package leaves info null, and the label then falls back to
					// "unknown".
					info = mPM.getApplicationInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
				}
				String appName = info != null ? (String)mPM.getApplicationLabel(info) : "unknown";
				// The first match is reported to the engine and the app, and the loop is not
				// rescheduled.
				mMediaPlayer.reportCaptureProcess((String)appName, packageName);
				if (mCaptureDetectLister != null)
					mCaptureDetectLister.onCaptureDetected((String)appName, packageName);
			} else {
				// No match repeats the scan every 30 seconds.
				mHandler.postDelayed(mCaptureChecker, CHECK_CAPTURE_PROCESS_INTERVAL);
			}
		}
	};
	
	/**
	 * Posted once per prepare and not rescheduled. The first detector's hit sends -2004 and only
	 * when it finds nothing is the device check run, sending -2005.
	 */
	private Runnable mEmulatorChecker = new Runnable() {
		public void run() {
			EmulatorDetector detector = new EmulatorDetector();
			if (detector.isEmulator()) {
				Log.d(TAG, "EmulatorDetector.isEmulator() return true.");
				sendError(MEDIA_ERROR_UNKNOWN, -2004);
				if (mEmulatorCheckerListener != null)
					mEmulatorCheckerListener.onRunningEmulator();
			} else if (EmulatorDetectorViaDevice.isEmulator(mContext)) {
				Log.d(TAG, "EmulatorDetectorViaDevice.isEmulator() return true.");
				sendError(MEDIA_ERROR_UNKNOWN, -2005);
				if (mEmulatorCheckerListener != null)
					mEmulatorCheckerListener.onRunningEmulator();
			}				
		}
	};
	
	private Runnable mCheckDebuggingMode = new Runnable() {
		public void run() {
			// ADB_ENABLED equal to 1 means USB debugging is on. The listener is notified on every
			// pass while it stays on, and no error is sent.
			if (Settings.Secure.getInt(mContext.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
				if (mEmulatorCheckerListener != null)
					mEmulatorCheckerListener.onDetectDebuggingMode();
			}
			mHandler.postDelayed(mCheckDebuggingMode, CHECK_DEBUGGING_MODE_INTERVAL);
		}
	};
	
	
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "BroadcastReceiver onReceive >>> " + action);
			// The "state" extra defaults to false when absent.
			if (action.equals("android.intent.action.HDMI_PLUGGED")) {
				boolean status = intent.getBooleanExtra("state", false);
				Log.d(TAG, "BroadcastReceiver onReceive >>> ACTION_HDMI_STATTE : " + status);
				if (mExternalDisplayDetectListener != null) {
					mExternalDisplayDetectListener.onExternalDisplayDetect(EXTERNAL_DISPLAY_MODE.EXTERNAL_HDMI_DISPLAY, status);
				}
			} else if (action.equals("com.sonyericsson.intent.action.HDMI_EVENT")) {
				String state = intent.getStringExtra("com.sonyericsson.intent.extra.HDMI_STATE");
				Log.d(TAG, "BroadcastReceiver onReceive >>> ACTION_SONY_HDMI_STATE : " + state);
				// Only the exact state "HDMI_IN_USE" counts as connected.
				boolean status = "HDMI_IN_USE".compareTo(state) == 0 ? true : false;
				if (mExternalDisplayDetectListener != null) {
					mExternalDisplayDetectListener.onExternalDisplayDetect(EXTERNAL_DISPLAY_MODE.EXTERNAL_HDMI_DISPLAY, status);
				}
			} else if (action.equals("android.hardware.display.action.WIFI_DISPLAY_STATUS_CHANGED")) {
				Object status = intent.getParcelableExtra("android.hardware.display.extra.WIFI_DISPLAY_STATUS");
				// The parcelable status object's getActiveDisplayState is called through
				// Utils.invoke, and its result is unboxed to an int.
				int displayState = (Integer) Utils.invoke(status, "getActiveDisplayState", (Object[])null);
				Log.d(TAG, "BroadcastReceiver onReceive >>> EXTRA_WIFI_DISPLAY_STATUS : " + displayState);
				// 2: connected
				boolean bWfdConnected = displayState == 2 ? true : false;
				if (mExternalDisplayDetectListener != null) {
					mExternalDisplayDetectListener.onExternalDisplayDetect(EXTERNAL_DISPLAY_MODE.EXTERNAL_WIFI_DISPLAY, bWfdConnected);
				}
			}
		}
	};
		

	/**
	 * One receiver per player, registered in prepareAsync and unregistered in finalizePlayer.
	 */
	private TMCMReceiver mTMCMReceiver = new TMCMReceiver();
	/**
	 * A static nested class with an explicit back-reference, so the receiver holds this
	 * MediaPlayer only after setMediaPlayer.
	 */
	public static class TMCMReceiver extends BroadcastReceiver {
    	private MediaPlayer mMediaPlayer;
    	
    	public void setMediaPlayer(MediaPlayer mediaPlayer) {
    		Log.d("TMCMReceiver", "setMediaPlayer " + mediaPlayer);
    		mMediaPlayer = mediaPlayer;
    	}
    	
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	        String action = intent.getAction();
	        Log.d(TAG, "BroadcastReceiver onReceive >>> " + action);
	        
	        if (action.equalsIgnoreCase("com.dalvilia.mcm.receiver")) {
	        	// A missing extra reads as 100. 101 sends -2002 and reports rooting, 102 sends
	        	// -2003 and reports an emulator, and other values are only logged.
	        	int errorType = intent.getIntExtra("dalvilia.mcm.message", 100);
	        	Log.d(TAG, "BroadcastReceiver onReceive >>> TMCM : " + errorType);
	        	if (mMediaPlayer != null) {
		        	if (errorType == 101) {
		        		mMediaPlayer.sendError(MEDIA_ERROR_UNKNOWN, -2002);
		        		if (mMediaPlayer.mEmulatorCheckerListener != null)
		        			mMediaPlayer.mEmulatorCheckerListener.onDetectRooting();
		        	} else if (errorType == 102) {
		        		mMediaPlayer.sendError(MEDIA_ERROR_UNKNOWN, -2003);
		        		Log.d(TAG, "TMCMReceiver.isEmulator() return true.");
		        		if (mMediaPlayer.mEmulatorCheckerListener != null)
		        			mMediaPlayer.mEmulatorCheckerListener.onRunningEmulator();
		        		
		        	}
	        	}
			}
	    }
	}
	
	/**
	 * A track description made of a type code and a language, written to and read from this
	 * package's own Parcel.
	 */
	public static class TrackInfo implements Parcelable {
	
		/**	알 수 없음 */
		public static final int MEDIA_TRACK_TYPE_UNKNOWN = 0;
		
		/** 영상 */
        public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
        
        /** 음성 */
        public static final int MEDIA_TRACK_TYPE_AUDIO = 2;
        
        /** 타임드or캡션 패턴 */
        public static final int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
        
		/** 트랙의 종류를 전달한다.  */
		public int getTrackType() {
			return mTrackType;
		}
		
		/** 트랙의 언어 코드를 얻는다. */
		public String getLanguage() {
			return mLanguage;
		}
		
		
        final int mTrackType;
        final String mLanguage;
        
        /**
         * Tracks built from a type alone carry a null language.
         */
        TrackInfo(int trackType) {
            mTrackType = trackType;
            mLanguage = null;
        }
        
        /**
         * Fields must be read in the order writeToParcel writes them: the int type, then the
         * language string.
         */
        TrackInfo(Parcel in) {
            mTrackType = in.readInt();
            mLanguage = in.readString();
		}

		public int describeContents() {
			return 0;
		}
		
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(mTrackType);
			dest.writeString(mLanguage);
		}

        /**
         * Rebuilds TrackInfo through the Parcel constructor for this package's Parcelable.
         */
        static final Parcelable.Creator<TrackInfo> CREATOR = new Parcelable.Creator<TrackInfo>() {
			public TrackInfo createFromParcel(Parcel in) {
				return new TrackInfo(in);
			}

			public TrackInfo[] newArray(int size) {
				return new TrackInfo[size];
			}
		};

	}
	
	/**
	 * 재생 중인 미디어의 트랙 정보를 반환 합니다.
	 */
	public MediaPlayerBase.TrackInfo[] getTrackInfo() throws IllegalStateException {
		// Returns the engine's MediaPlayerBase.TrackInfo array, or null when no engine exists.
		if (mMediaPlayer != null) {
			return mMediaPlayer.getTrackInfo();
		}
		return null;
	}
	
	/**
	 * Decides which creator prepareAsync runs.
	 */
	private enum SourceType {
		STREAMING, DOWNLOAD
	}
	
	/**
	 * mPath holds the media-info URI for STREAMING or the mck for DOWNLOAD. mExtraParam is
	 * appended to play-callback queries and given to the engine.
	 */
	private class MediaSource {
		SourceType mType;
		String mPath;
		String mExtraParam;
	}
	
	/**
	 * Message code for fetched media-info JSON handed from the executor to mHandler.
	 */
	private static final int RECEIVED_MEDIA_INFO = 100;

	private class CreatorByURI implements Runnable {
		/**
		 * Runs on the executor thread, where the media-info fetch blocks. A failure reports -1007
		 * to the app directly from that thread, not from the UI thread.
		 */
		public void run() {
			Log.d(TAG, "CreatorByURI >>> run");
			try {
				String strMediaInfo = mBratetixStorage.getMediaInfoJson(Uri .parse(mMediaSources.get(mPlayIndex).mPath));
				// The JSON string rides in msg.obj and is read back by the handler in the
				// constructor.
				Message msg = mHandler.obtainMessage(RECEIVED_MEDIA_INFO, 0, 0, strMediaInfo);
	            mHandler.sendMessage(msg);
			} catch (Exception e) {
				if (mErrorListener != null)
					mErrorListener.onError(MediaPlayer.this, MEDIA_ERROR_UNKNOWN, -1007);
			}
		}
	}
	
	private class CreatorByMCK implements Runnable {
		/**
		 * Runs on the handler thread. Unlike streaming, its failures are not reported to the
		 * server.
		 */
		public void run() {
			mBratetixStorage.getBratetixContent(mBratetixContent, mMediaSources.get(mPlayIndex).mPath);
			Log.d(TAG, String.format("CreatorByMCK >>> \n%s\n", mBratetixContent.toString()));
				
			// Below API 19, EXT_DRM downloads fail with -1010 before any engine is created.
			if (mBratetixContent.getContentType() == BratetixContent.ContentType.EXT_DRM_CONTENT && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				if (mErrorListener != null)
					mErrorListener.onError(MediaPlayer.this, MEDIA_ERROR_UNKNOWN, -1010);
				return;
			}
			
			mBratetixContent.getMediaUrl();
			
			// The engine choice matches initStreamPlay, but the audio watermark comes from the
			// stored content instead of the item JSON.
			if (mBratetixContent.hasAudioWaterMark() || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || USE_EXO_PLAYER == false) {
				mMediaPlayer = new BratetixMediaPlayer(mContext, null);
			} else {
				mMediaPlayer = new ExoMediaPlayer(mContext, null, mServerPort);
				// For EXT_DRM content, the Exo engine gets the JSON that the DB helper returns for
				// this mck.
				if (mBratetixContent.getContentType() == BratetixContent.ContentType.EXT_DRM_CONTENT) {
					((ExoMediaPlayer)mMediaPlayer).setMediaInfo(mDBHelper.getJsonString(mMediaSources.get(mPlayIndex).mPath));
				}
			}
			
			initialPlayer(mMediaPlayer);
			mBratetixStorage.registerBratetixPlayerLMSListener(mBratetixPlayerLMSListener);
			try {
				// The engine resolves the content from the mck itself, then receives any surface
				// already supplied before prepare.
				mMediaPlayer.setDataSourceByKey(mMediaSources.get(mPlayIndex).mPath, mMediaSources.get(mPlayIndex).mExtraParam);
				if (mSurfaceHolder != null) {
					mMediaPlayer.setDisplay(mSurfaceHolder);
				}
				if (mSurface != null) {
					mMediaPlayer.setSurface(mSurface);
				}
				mMediaPlayer.prepareAsync();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
