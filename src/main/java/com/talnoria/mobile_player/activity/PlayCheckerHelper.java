/*
 * Decides how a lecture is played or downloaded: from a local download record through the shared
 * Player, by asking the server for a streaming URL, or by queueing downloads through
 * RecyclerLectureAdapter.download. The entry points playLatest and playAuto pick between
 * playDownload and playStreaming, and the streaming path ends in requestGetMediaTokenToPlay, whose
 * success callback starts playback and writes the last-lecture and latest-play records that
 * playLatest later reads back from DBMgr. The server download-mode preference gates both paths:
 * when it is "ON", streaming is refused, and local play also needs the saved player id to equal
 * getDeviceSerial. The Context passed in is cast to Activity for dialogs, login and finish, and
 * most failures reach the caller through PlayCheckerListener.onError, often with a null message.
 */
package com.talnoria.mobile_player.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.VolleyError;
import com.talnoria.api.mobile.v2.model.Model2MediaToken2;
import com.talnoria.api.mobile.v2.model.ModelMediaTokenCourseLecture;
import com.talnoria.api.mobile.v2.request.Request2MediaToken2;
import com.talnoria.api.mobile.v2.request.Request2MediaTokenCourseLecture;
import com.talnoria.api.mobile.volley.RequestListener;
import com.talnoria.mobile_player.Constants;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.download.DBMgr;
import com.talnoria.mobile_player.download.DownloadItem;
import com.talnoria.mobile_player.download.DownloadService;
import com.talnoria.mobile_player.download.DownloadServiceItem;
import com.talnoria.mobile_player.download.LatestPlayItem;
import com.talnoria.mobile_player.lecture.LectureItem;
import com.talnoria.mobile_player.lecture.RecyclerLectureAdapter;
import com.talnoria.mobile_player.product_course.CourseItem;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.HashHelper;
import com.talnoria.mobile_player.utility.PlayHelper;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.mobile_player.utility.Utils;
import com.veldaza.player.bratetix.Player;
import com.veldaza.player.bratetix.util.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Holds only static members and keeps no fields of its own; all shared state lives in shared
 * preferences, the DBMgr singleton and Player.shared, so results depend on what earlier calls
 * wrote there.
 */
public class PlayCheckerHelper {

    /**
     * Replays the single latest play record the same way it was last played. Streaming records go
     * through playStreaming with the stored ids and dates and a null lecture table. Download
     * records play only if they were saved under the storage selected now; for example, a record
     * with storage 1 while the external-memory setting is off gives inStorage 0, a mismatch, and
     * onError with a null message.
     */
    public static void playLatest(final Context context, boolean playInWindow, String userId, final PlayChecker.PlayCheckerListener listener) {
        try {
            // A null record means nothing has been played and recorded yet; the caller gets a
            // readable message instead of a null one.
            LatestPlayItem latestPlayItem = DBMgr.getInstance(context).selectLatestPlayItem();
            if(latestPlayItem == null) {
                if(listener != null) {
                    listener.onError(context, context.getString(R.string.failed_to_play_latest_msg));
                }
                return;
            }

            // The isDownload flag is written as false by requestGetMediaTokenToPlay and as true by
            // playDownload, so it routes the replay back to the path that created the record.
            if(!latestPlayItem.isDownload) {
                playStreaming(context, playInWindow, userId, latestPlayItem.contentsUseId, latestPlayItem.lectureId, latestPlayItem.videoId, latestPlayItem.quality, latestPlayItem.startPos, latestPlayItem.contentsOwnId, latestPlayItem.saleInfoTypeCode, latestPlayItem.startDate, latestPlayItem.endDate, latestPlayItem.bizCode, latestPlayItem.introVideoIds, latestPlayItem.outroVideoIds, null, latestPlayItem.lectureName, latestPlayItem.productId, latestPlayItem.courseId, latestPlayItem.courseName, latestPlayItem.teacherName, latestPlayItem.lectureOrder, listener);
            } else {
                // Storage is encoded as 1 when the external-memory setting is on and 0 otherwise,
                // the same encoding every DBMgr lookup in this class uses.
                int inStorage = 0;
                if(SharedPreferenceHelper.loadBoolean(context, "PREF_SETTING_USE_EXTERNAL_MEMORY", false)) {
                    inStorage = 1;
                }
                if(latestPlayItem.storage == inStorage)
                    playDownload(context, playInWindow, latestPlayItem.mediaContentKey, listener);
                else {
                    if(listener != null) {
                        listener.onError(context, null);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a failed database read or a failed cast further down,
            // reaches the listener as a null-message error.
            e.printStackTrace();
            if(listener != null)
                listener.onError(context, null);
        }
    }

    /**
     * Alert kinds for showDownloadModeAlert; they are only compared inside its switch, so each
     * value picks one message string.
     */
    public static final int PLAYER_DOWNLOAD_MODE_ALERT_STREAM = 0;
    public static final int PLAYER_DOWNLOAD_MODE_ALERT_DOWNLOAD = 1;
    public static final int PLAYER_DOWNLOAD_MODE_ALERT_PLAYERID = 2;
    public static final int PLAYER_DOWNLOAD_MODE_ALERT_STREAM_MY = 3;

    /**
     * Plays a downloaded lecture from local storage. Download mode must be on and the saved player
     * id must match, or an alert is shown and the method returns without calling the listener. The
     * record is looked up by key in the storage selected now, played through the player library,
     * and then written back as the last lecture and as a latest-play record with isDownload true
     * so playLatest can repeat it.
     */
    public static void playDownload(final Context context, boolean playInWindow, final String mediaContentKey, final PlayChecker.PlayCheckerListener listener) {

        // check downlaod mode
        if(!loadDownloadMode(context)) {
            // With download mode off, local play is refused outright, and the caller learns of it
            // only through the alert.
            showDownloadModeAlert(context, PLAYER_DOWNLOAD_MODE_ALERT_DOWNLOAD);
            return;
        } else {
            // The saved player id has to match the id the Bratetix SDK gives now. If the SDK call
            // fails, getDeviceSerial returns an empty string, and that only matches a saved id
            // that is also empty.
            if(!loadDownloadModePlayerID(context).equals(getDeviceSerial(context))) {
                showDownloadModeAlert(context, PLAYER_DOWNLOAD_MODE_ALERT_PLAYERID);
                return;
            }
        }
        // check downlaod mode end

        try {

            // Only the storage selected now is searched, so a file saved while the other setting
            // was active is reported as missing.
            int storage = 0;
            if(SharedPreferenceHelper.loadBoolean(context, "PREF_SETTING_USE_EXTERNAL_MEMORY", false)) {
                storage = 1;
            }
            DownloadItem downloadItem = DBMgr.getInstance(context).selectDownloadItem(mediaContentKey, storage);
            if(downloadItem != null) {
                // The cast to Activity sits inside the try, so a non-Activity Context ends in the
                // catch below and is reported as a null-message error.
                PlayHelper.bratetixPlayDownload((Activity) context, Player.shared, mediaContentKey, downloadItem.lectureItem.lectureFullName, playInWindow);

                // 마지막 본 강의 정보에도 업데이트를 해준다.
                DBMgr.getInstance(context).insertLastLecture(downloadItem.lectureItem.courseItem.productId, downloadItem.lectureItem.courseItem.courseId, downloadItem.lectureItem.lectureId);
                // The record keeps the download's own storage value so playLatest can compare it
                // with the setting later; start position and intro and outro ids are stored as
                // null.
                DBMgr.getInstance(context).insertLatestPlayItem(new LatestPlayItem(true, downloadItem.lectureItem.mediaContentKey, null, downloadItem.lectureItem.courseItem.contentsUseId, downloadItem.lectureItem.lectureId, downloadItem.lectureItem.videoId, downloadItem.quality, null, downloadItem.lectureItem.courseItem.contentOwnId, downloadItem.lectureItem.courseItem.saleInfoTypeCode, downloadItem.lectureItem.courseItem.startDate, downloadItem.lectureItem.courseItem.endDate, downloadItem.lectureItem.courseItem.bizCode, null, null, downloadItem.lectureItem.courseItem.userId, null, downloadItem.lectureItem.lectureFullName, downloadItem.lectureItem.courseItem.productId, downloadItem.lectureItem.courseItem.courseId, downloadItem.lectureItem.courseItem.productName, downloadItem.lectureItem.courseItem.courseName, downloadItem.lectureItem.courseItem.teacherName, downloadItem.lectureItem.courseItem.courseThumbnailUrl, downloadItem.lectureItem.courseItem.iconUrl, downloadItem.lectureItem.courseItem.serviceName, downloadItem.lectureItem.courseItem.saleInfoType, downloadItem.lectureItem.playTime, downloadItem.lectureItem.courseItem.useCreatedTime, downloadItem.lectureItem.lectureOrder, downloadItem.storage));

            }
            else {
                // With a null listener a missing download is silent.
                if(listener != null) {
                    listener.onError(context, context.getString(R.string.failed_to_play_download_msg));
                    return;
                }

            }
        } catch (Exception e) {
            // Exceptions from playback or from either database write are reported the same way,
            // even after playback has already started.
            e.printStackTrace();
            if(listener != null) {
                listener.onError(context, null);
                return;
            }
        }
    }

    /**
     * Streams a lecture after checks. With download mode on, streaming is never allowed: the alert
     * reads differently depending on whether the saved player id matches. The login check runs
     * only when a listener is given. On a mobile network with the pop-up setting on, the user must
     * confirm first; either way the lecture objects are built and requestGetMediaTokenToPlay is
     * called with index 0 and no adapter listener.
     */
    public static void playStreaming(final Context context, boolean playInWindow, final String userId, final int contentsUseId, final int lectureId, final int videoId, final int quality,
                                     final String startPos, final int contentsOwnId, final String saleInfoTypeCode, final long startDate, final long endDate, final String bizCode, String introVideoIds, String outroVideoIds,
                                     final String lectureTable, final String lectureName, final int productId, final int courseId, final String courseName, final String teacherName, final int lectureOrder,
                                     final PlayChecker.PlayCheckerListener listener) {

        // check downlaod mode
        if(loadDownloadMode(context)) {
            // A mismatched player id gets the general streaming alert; a matching one gets the
            // alert for this device, and both return without calling the listener.
            if(!loadDownloadModePlayerID(context).equals(getDeviceSerial(context))) {
                showDownloadModeAlert(context, PLAYER_DOWNLOAD_MODE_ALERT_STREAM);
                return;
            }
            showDownloadModeAlert(context, PLAYER_DOWNLOAD_MODE_ALERT_STREAM_MY);
            return;
        }
        // check downlaod mode end
        try {
            if(listener != null) {
                String loginId = SharedPreferenceHelper.loadString(context, "PREF_USER_ID", "");
                String token = SharedPreferenceHelper.loadString(context, "PREF_TOKEN", "");
                // Both an empty and a null id or token count as logged out.
                if (loginId == null || loginId.length() <= 0 || token == null || token.length() <= 0) {
                    // Opens the login screen with request code 1 and returns without calling the
                    // listener, so the caller has to start playback again after login.
                    AuthWebActivity.startForResult(((Activity) context), 1);
                    return;
                } else {
                    // The caller's userId must equal the logged-in id; for example, a record left
                    // by another account is refused with the mismatch message.
                    if (!loginId.equals(userId)) {
                        listener.onError(context, context.getString(R.string.failed_to_play_id_mismatch_error_msg));
                        return;
                    }
                }
            }

            // The pop-up setting defaults to true, so a user who never changed it is asked every
            // time on mobile data. The method returns at once; playback only starts later, from
            // the positive button.
            if(NetworkUtils.isConnectedToMobile(context) && SharedPreferenceHelper.loadBoolean(context, "PREF_SETTING_3G_LTE_POPUP_NOTI", true)) {
                AlertDialogHelper.simpleAlertShow((Activity) context, context.getString(R.string.settings_3g_lte_noti_title), context.getString(R.string.settings_3g_lte_noti_message_streaming), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Builds the same objects as the direct path below. The LectureItem gets a
                        // null media content key, so the latest-play record written on success
                        // also has a null key.
                        DownloadServiceItem downloadServiceItem = new DownloadServiceItem(null, contentsUseId, lectureId, videoId, quality, null, contentsOwnId, saleInfoTypeCode, startDate, endDate, bizCode);
                        CourseItem courseItem = new CourseItem(userId, bizCode, productId, courseId, contentsUseId, null, courseName, teacherName, null, null, null, null, contentsOwnId, saleInfoTypeCode, startDate, endDate, 0, 0);
                        String lectureFullName = PlayHelper.makeLectureFullName(lectureTable, lectureName);
                        LectureItem lectureItem = new LectureItem(courseItem, lectureId, lectureFullName, null, videoId, 0, lectureOrder);

                        requestGetMediaTokenToPlay(context, playInWindow, downloadServiceItem, lectureItem, lectureTable, lectureName, 0, null, listener);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining the mobile-data warning counts as an error with no message.
                        if(listener != null)
                            listener.onError(context, null);
                    }
                });
                return;
            }

            // Without the warning, the request is sent at once; intro and outro ids are not passed
            // on.
            DownloadServiceItem downloadServiceItem = new DownloadServiceItem(null, contentsUseId, lectureId, videoId, quality, null, contentsOwnId, saleInfoTypeCode, startDate, endDate, bizCode);
            CourseItem courseItem = new CourseItem(userId, bizCode, productId, courseId, contentsUseId, null, courseName, teacherName, null, null, null, null, contentsOwnId, saleInfoTypeCode, startDate, endDate, 0, 0);
            String lectureFullName = PlayHelper.makeLectureFullName(lectureTable, lectureName);
            LectureItem lectureItem = new LectureItem(courseItem, lectureId, lectureFullName, null, videoId, 0, lectureOrder);

            requestGetMediaTokenToPlay(context, playInWindow, downloadServiceItem, lectureItem, lectureTable, lectureName, 0, null, listener);
        } catch (Exception e) {
            e.printStackTrace();
            if(listener != null)
                listener.onError(context, null);
        }
    }

    /**
     * Picks local or streamed play for one lecture. The key is built from contentsCode,
     * contentsUseId and lectureId and looked up in the storage selected now; any record there,
     * whatever its status, sends the call to playDownload, which may still refuse it under the
     * download-mode rules, and no record sends it to playStreaming.
     */
    public static void playAuto(final Context context, boolean playInWindow, String userId, String contentsCode, int contentsUseId, final int lectureId, final int videoId, final int quality,
                                String startPos, int contentsOwnId, String saleInfoTypeCode, long startDate, long endDate, String bizCode, String introVideoIds, String outroVideoIds, String lectureTable, String lectureName,
                                int productId, int courseId, String courseName, String teacherName, int lectureOrder, PlayChecker.PlayCheckerListener listener) {
        try {
            // The key must be built exactly as it was when the download was stored, or the lookup
            // misses and the lecture streams instead.
            String mediaContentKey = PlayHelper.makeMediaContentKey(contentsCode, contentsUseId, lectureId);

            int inStorage = 0;
            if(SharedPreferenceHelper.loadBoolean(context, "PREF_SETTING_USE_EXTERNAL_MEMORY", false))
                inStorage = 1;
            DownloadItem downloadItem = DBMgr.getInstance(context).selectDownloadItem(mediaContentKey, inStorage);
            if(downloadItem != null) {
                playDownload(context, playInWindow, mediaContentKey, listener);
            }
            else {
                playStreaming(context, playInWindow, userId, contentsUseId, lectureId, videoId, quality, startPos, contentsOwnId, saleInfoTypeCode, startDate, endDate, bizCode, introVideoIds, outroVideoIds, lectureTable, lectureName, productId, courseId, courseName, teacherName, lectureOrder, listener);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if(listener != null)
                listener.onError(context, null);

        }
    }

    /**
     * Starts a single-lecture download, or plays the existing file instead. After the same login
     * checks as playStreaming, it builds a full CourseItem and a LectureItem with key and play
     * time, then compares with existing records: a different quality in this storage prompts to
     * overwrite, the same quality with status 2 plays the file, a record only in the other storage
     * is refused, and anything else downloads. Exceptions are only printed; the listener is not
     * called.
     */
    public static void playDoDownload(final Context context, final boolean playInWindow, final String userId, final String contentsCode, final int contentsUseId, final int lectureId, final int videoId, final int quality,
                                      String startPos, final int contentsOwnId, final String saleInfoTypeCode, final long startDate, final long endDate, final String bizCode, String introVideoIds, String outroVideoIds, String lectureTable, String lectureName,
                                      int productId, int courseId, final String courseName, String teacherName, int lectureOrder, String productName, String courseThumbnailUrl, String iconUrl, String serviceName,
                                      String saleInfoType, long useCreatedTime, int courseExtraCode, int playTimeMinute, int playTimeSecond, final PlayChecker.PlayCheckerListener listener) {


        try {
            if(listener != null) {
                String loginId = SharedPreferenceHelper.loadString(context, "PREF_USER_ID", "");
                String token = SharedPreferenceHelper.loadString(context, "PREF_TOKEN", "");
                if (loginId == null || loginId.length() <= 0 || token == null || token.length() <= 0) {

                    // As in playStreaming, the login screen opens with request code 1 and nothing
                    // else runs.
                    AuthWebActivity.startForResult(((Activity) context), 1);
                    return;
                } else {
                    if (!loginId.equals(userId)) {
                        listener.onError(context, context.getString(R.string.failed_to_play_id_mismatch_error_msg));
                        return;
                    }
                }
            }

            // Unlike playStreaming, the LectureItem here carries the media content key, so records
            // made from it can be found by playAuto and playDownload.
            final String mediaContentKey = PlayHelper.makeMediaContentKey(contentsCode, contentsUseId, lectureId);

            CourseItem courseItem = new CourseItem(userId, bizCode, productId, courseId, contentsUseId, productName, courseName, teacherName, courseThumbnailUrl, iconUrl, serviceName, saleInfoType, contentsOwnId, saleInfoTypeCode, startDate, endDate, useCreatedTime, courseExtraCode);
            String lectureFullName = PlayHelper.makeLectureFullName(lectureTable, lectureName);
            // Combines the minute and second parts into the single play-time value the LectureItem
            // stores.
            int playTime = RecyclerLectureAdapter.getPlayTimeSec(playTimeMinute, playTimeSecond);
            final LectureItem lectureItem = new LectureItem(courseItem, lectureId, lectureFullName, mediaContentKey, videoId, playTime, lectureOrder);

            DBMgr dbMgr = DBMgr.getInstance(context);

            int inStorage = 0;
            if(SharedPreferenceHelper.loadBoolean(context, "PREF_SETTING_USE_EXTERNAL_MEMORY", false))
                inStorage = 1;
            // The storage not selected now; used only to detect the same lecture saved under the
            // other setting.
            int outStorage = (inStorage == 1) ? 0 : 1;

            // Each path below adds exactly one quality, matching the one-item lecture list, so
            // entry 0 of both lists belongs together.
            ArrayList<Integer> qualities = new ArrayList<Integer>();

            DownloadItem downloadItem = dbMgr.selectDownloadItem(mediaContentKey, inStorage);
            if(downloadItem != null) {
                // A different quality asks the user before overwriting. Yes re-downloads at the
                // new quality; No plays the existing file only when its status is 2, else finishes
                // the Activity. The No path passes a null listener, so playDownload failures stay
                // silent there.
                if(quality != downloadItem.quality) {
                    String newQuality = RecyclerLectureAdapter.getQualityString(context, quality);
                    String oldQuality = RecyclerLectureAdapter.getQualityString(context, downloadItem.quality);
                    String title = context.getString(R.string.overwrite_noti_title);
                    String message = context.getString(R.string.overwrite_noti_message_2_1, oldQuality) + context.getString(R.string.overwrite_noti_message_2_2, newQuality);
                    AlertDialogHelper.simpleAlertShow((Activity) context, title, message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ArrayList<LectureItem> lectureItemList = new ArrayList<LectureItem>();
                            lectureItemList.add(lectureItem);
                            qualities.add(quality);
                            RecyclerLectureAdapter.download(context, null, lectureItemList, 0, qualities);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(downloadItem.downloadStatus == 2) {
                                playDownload(context, playInWindow, mediaContentKey, null);
                            } else
                            ((Activity) context).finish();

                        }
                    });
                    // Returns because the download or play now waits on the user's answer.
                    return;
                } else {
                    // Same quality with status 2 plays instead of downloading; same quality with
                    // any other status falls through and downloads again.
                    if(downloadItem.downloadStatus == 2) {
                        playDownload(context, playInWindow, mediaContentKey, null);
                        return;
                    }
                }
            } else {
                // Checked only when the lecture is absent from the storage selected now.
                DownloadItem downloadItemOut = dbMgr.selectDownloadItem(mediaContentKey, outStorage);
                if(downloadItemOut != null) {
                    // A copy in the other storage blocks the download; confirming the alert closes
                    // the Activity.
                    AlertDialogHelper.simpleAlertShow((Activity) context, context.getString(R.string.storage_exists_in_the_other_storage_title), context.getString(R.string.storage_exists_in_the_other_storage_msg), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) context).finish();
                        }
                    });
                    return;
                }
            }

            // Reached when no record exists in either storage, or when the same quality is stored
            // with a status other than 2.
            ArrayList<LectureItem> lectureItemList = new ArrayList<LectureItem>();
            lectureItemList.add(lectureItem);
            qualities.add(quality);
            RecyclerLectureAdapter.download(context, null, lectureItemList, 0, qualities);


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Downloads several lectures. lectureItemList and qualities are parallel, so quality i belongs
     * to lecture i, and both are edited in place, so the caller sees the removals. After the login
     * checks, lectures already stored at the same quality with status 2, or present only in the
     * other storage, are dropped; if any remain they are sent to one download call, otherwise the
     * Activity closes.
     */
    public static void doDownloadList(final Context context, String userId, final LinkedList<LectureItem> lectureItemList, final LinkedList<Integer> qualities, final PlayChecker.PlayCheckerListener listener) {
        try {
            if(listener != null) {
                String loginId = SharedPreferenceHelper.loadString(context, "PREF_USER_ID", "");
                String token = SharedPreferenceHelper.loadString(context, "PREF_TOKEN", "");
                if (loginId == null || loginId.length() <= 0 || token == null || token.length() <= 0) {

                    AuthWebActivity.startForResult(((Activity) context), 1);
                    return;
                } else {
                    if (!loginId.equals(userId)) {
                        listener.onError(context, context.getString(R.string.failed_to_play_id_mismatch_error_msg));
                        return;
                    }
                }
            }

            DBMgr dbMgr = DBMgr.getInstance(context);

            int inStorage = 0;
            if(SharedPreferenceHelper.loadBoolean(context, "PREF_SETTING_USE_EXTERNAL_MEMORY", false))
                inStorage = 1;
            int outStorage = (inStorage == 1) ? 0 : 1;

            // Drop items already fully downloaded in the same quality or present in the other storage
            for(int i = lectureItemList.size() - 1; i >= 0; i--) {
                LectureItem lectureItem = lectureItemList.get(i);
                // Throws if qualities is shorter than the lecture list; the catch below only
                // prints it.
                int quality = qualities.get(i).intValue();

                DownloadItem downloadItem = dbMgr.selectDownloadItem(lectureItem.mediaContentKey, inStorage);
                if(downloadItem != null) {
                    // A different quality, or a status other than 2, keeps the lecture so it is
                    // downloaded again.
                    if (quality == downloadItem.quality) {
                        if (downloadItem.downloadStatus == 2) {
                            lectureItemList.remove(i);
                            qualities.remove(i);
                            continue;
                        }
                    }
                } else {
                    // Only a lecture absent from the storage selected now is looked up in the
                    // other one.
                    downloadItem = dbMgr.selectDownloadItem(lectureItem.mediaContentKey, outStorage);
                    if(downloadItem != null) {
                        lectureItemList.remove(i);
                        qualities.remove(i);
                    }
                }
            }

            int length = lectureItemList.size();
            // Closing the Activity happens whether or not a download is running; the toast is
            // added only while the download service is busy.
            if(length <= 0) {
                if(DownloadService.isDownloading()) {
                Utils.toast(context, context.getString(R.string.downloading_file));
                }
                    ((Activity)context).finish();
                return;
            }

                // Copies the remaining pairs into new ArrayLists in the same order, so the
                // download step gets its own lists rather than the caller's.
                ArrayList<LectureItem> curLectureItemList = new ArrayList<LectureItem>();
                ArrayList<Integer> curQualities = new ArrayList<Integer>();
                for(int i = 0; i < length; i++) {
                    curLectureItemList.add(lectureItemList.get(i));
                    curQualities.add(qualities.get(i));
                }

                RecyclerLectureAdapter.download(context, null, curLectureItemList, 0, curQualities);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Requests a streaming URL for one lecture and plays it. The request is signed with a hash of
     * the saved user id, the current Unix time in seconds and the saved token. On code 0 with data
     * it warns if a download is running, starts playback, writes the last-lecture and latest-play
     * records, and tells the adapter listener which row to refresh. Server errors show the
     * server's text or the code, and a network failure offers a retry.
     */
    public static void requestGetMediaTokenToPlay(final Context context, final boolean playInWindow, final DownloadServiceItem downloadServiceItem, final LectureItem lectureItem, final String lectureTable, final String lectureName, final int lectureIndex, final RecyclerLectureAdapterListener recyclerLectureAdapterlistener, final PlayChecker.PlayCheckerListener listener) {

        // downloadServiceItem and lectureItem must be non-null: both are dereferenced here and
        // below outside any try, so a null throws to the caller.
        Debug.logD("[PlayCheckerHelper] requestGetMediaTokenToPlay(mediaContentKey:" + downloadServiceItem.mediaContentKey + ")");
        final Player player = Player.shared;
        final DBMgr dbMgr = DBMgr.getInstance(context);

        int contentsUseId = downloadServiceItem.contentsUseId;
        int lectureId = downloadServiceItem.lectureId;
        int videoId = downloadServiceItem.videoId;
        String qualityString = Constants.getQuality(downloadServiceItem.quality);
        String startPos = downloadServiceItem.startPos;
        // Credentials come from preferences, not from the lecture objects, so the request always
        // runs as the account logged in now.
        String token = SharedPreferenceHelper.loadString(context, "PREF_TOKEN", "");
        String userId = SharedPreferenceHelper.loadString(context, "PREF_USER_ID", "");
        // Seconds since the epoch; the same value is hashed and sent as a string, and a retry runs
        // this method again, so it gets a fresh time and hash.
        long unixTime = System.currentTimeMillis() / 1000L;
        String hash = HashHelper.generateHash(userId, unixTime, token);
        int contentOwnId = downloadServiceItem.contentOwnId;
        String saleInfoTypeCode = downloadServiceItem.saleInfoTypeCode;
        long startDate = downloadServiceItem.startDate;
        long endDate = downloadServiceItem.endDate;
        // bizCode is read from the course item, not from downloadServiceItem; playStreaming fills
        // both from the same parameter.
        String bizCode = lectureItem.courseItem.bizCode;
        RequestListener<Model2MediaToken2> requestListener = new RequestListener<Model2MediaToken2>() {
            @Override
            public void onResponse(Model2MediaToken2 response) {
                try {
                    if (response.code == 0) {
                        // Code 0 without a result or data does nothing: no playback, no record and
                        // no listener call.
                        if (response.result != null && response.result.data != null) {
                            final String currentUrl = response.result.data.url;

                            // Playback still starts; the toast only warns that a download is
                            // running.
                            if (DownloadService.isDownloading()) {
                                Utils.toastLong(context, context.getString(R.string.play_warning_in_downloading));
                            }
                            PlayHelper.bratetixPlayStreaming((Activity) context, player, currentUrl, lectureItem.lectureFullName, playInWindow);

                            // 마지막 본 강의 정보에도 업데이트를 해준다.
                            dbMgr.insertLastLecture(lectureItem.courseItem.productId, lectureItem.courseItem.courseId, lectureItem.lectureId);
                            // The record is marked as not downloaded and given storage 0; it keeps
                            // the lecture table, which playLatest later replaces with null.
                            dbMgr.insertLatestPlayItem(new LatestPlayItem(false, lectureItem.mediaContentKey, null, lectureItem.courseItem.contentsUseId, lectureItem.lectureId, lectureItem.videoId, downloadServiceItem.quality, null, lectureItem.courseItem.contentOwnId, lectureItem.courseItem.saleInfoTypeCode, lectureItem.courseItem.startDate, lectureItem.courseItem.endDate, lectureItem.courseItem.bizCode, null, null, lectureItem.courseItem.userId, lectureTable, lectureItem.lectureFullName, lectureItem.courseItem.productId, lectureItem.courseItem.courseId, lectureItem.courseItem.productName, lectureItem.courseItem.courseName, lectureItem.courseItem.teacherName, lectureItem.courseItem.courseThumbnailUrl, lectureItem.courseItem.iconUrl, lectureItem.courseItem.serviceName, lectureItem.courseItem.saleInfoType, lectureItem.playTime, lectureItem.courseItem.useCreatedTime, lectureItem.lectureOrder, 0));

                            // Only callers that pass an adapter listener get a row refresh; the
                            // playStreaming path passes null.
                            if(recyclerLectureAdapterlistener != null) {
                                recyclerLectureAdapterlistener.onRefreshLastLecture(lectureIndex);
                            }
                        }
                    } else {
                        // Both title and message must be non-empty to be shown; otherwise the
                        // numeric code is shown. A null result throws here and ends in the catch's
                        // generic server-error alert.
                        if (response.result.message_title != null && response.result.message_title.length() > 0 &&
                                response.result.message != null && response.result.message.length() > 0) {
                            AlertDialogHelper.simpleAlertShow((Activity) context, response.result.message_title, response.result.message, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The listener hears of the error only after the user closes
                                    // the alert.
                                    if (listener != null)
                                        listener.onError(context, null);
                                }
                            });
                        } else {
                            AlertDialogHelper.simpleAlertShow((Activity) context, response.code, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (listener != null)
                                        listener.onError(context, null);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Catches anything thrown while handling a response, including failures from
                    // the player or the database writes after playback began.
                    AlertDialogHelper.simpleAlertShow((Activity) context, context.getString(R.string.server_response_error_title), context.getString(R.string.server_response_error_msg), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null)
                                listener.onError(context, null);
                        }
                    });
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError response) {
                // The first button retries with the same arguments, so the user can repeat the
                // request as often as it fails; the second reports a null-message error.
                AlertDialogHelper.simpleAlertShow((Activity) context, context.getString(R.string.dialog_network_error_title), context.getString(R.string.dialog_network_error_msg), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestGetMediaTokenToPlay(context, playInWindow, downloadServiceItem, lectureItem, lectureTable, lectureName, lectureIndex, recyclerLectureAdapterlistener, listener);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null)
                            listener.onError(context, null);
                    }
                });
            }

            // A cancelled request ends with no callback to the listener.
            @Override
            public void onCanceled() {
            }
        };

        Request2MediaToken2<Model2MediaToken2> request = new Request2MediaToken2<Model2MediaToken2>(context, Model2MediaToken2.class, true, requestListener, contentsUseId, lectureId, videoId, qualityString, startPos, false, contentOwnId, saleInfoTypeCode, startDate, endDate, bizCode, null, null, userId, String.valueOf(unixTime), hash);
        request.request(false);
    }

    /**
     * Requests a streaming URL by course and lecture id, with download and quality sent as given
     * strings. On success the full name is built from the lecture table and name in the response
     * and playback starts; no last-lecture or latest-play record is written and the adapter
     * listener is only passed on to retries. Error and retry handling mirrors
     * requestGetMediaTokenToPlay.
     */
    public static void requestGetMediaTokenToPlayByCourseLecture(final Context context, final boolean playInWindow, final int courseId, final int lectureId, String download, String quality, final RecyclerLectureAdapterListener recyclerLectureAdapterlistener, final PlayChecker.PlayCheckerListener listener) {

        Debug.logD("[PlayCheckerHelper] requestGetMediaTokenToPlayByCourseLecture(courseId : " + courseId + " lectureId :" + lectureId + ")");

        final Player player = Player.shared;
        String token = SharedPreferenceHelper.loadString(context, "PREF_TOKEN", "");
        String userId = SharedPreferenceHelper.loadString(context, "PREF_USER_ID", "");
        // Same signing scheme as requestGetMediaTokenToPlay: seconds, hashed with the saved id and
        // token, and recomputed on each retry.
        long unixTime = System.currentTimeMillis() / 1000L;
        String hash = HashHelper.generateHash(userId, unixTime, token);

        RequestListener<ModelMediaTokenCourseLecture> requestListener = new RequestListener<ModelMediaTokenCourseLecture>() {
            @Override
            public void onResponse(ModelMediaTokenCourseLecture response) {
                try {
                    Debug.logD("[PlayCheckerHelper] requestGetMediaTokenToPlayByCourseLecture(response : " + response + ")");
                    if (response.code == 0) {
                        if (response.result != null && response.result.data != null) {
                            String currentUrl = response.result.data.url;
                            // The title comes from the server response, so it can differ from the
                            // name the calling screen shows.
                            String lectureName = PlayHelper.makeLectureFullName(response.result.data.lecture_table, response.result.data.lecture_name);

                            if(DownloadService.isDownloading()) {
                                Utils.toastLong(context, context.getString(R.string.play_warning_in_downloading));
                            }
                            PlayHelper.bratetixPlayStreaming((Activity) context, player, currentUrl, lectureName, playInWindow);
                        }
                    } else {
                        // Needs a non-null result; a null one throws and ends in the generic
                        // server-error alert below.
                        if (response.result.message_title != null && response.result.message_title.length() > 0 &&
                                response.result.message != null && response.result.message.length() > 0) {
                            AlertDialogHelper.simpleAlertShow((Activity) context, response.result.message_title, response.result.message, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (listener != null)
                                        listener.onError(context, null);
                                }
                            });
                        } else {
                            AlertDialogHelper.simpleAlertShow((Activity) context, response.code, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (listener != null)
                                        listener.onError(context, null);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    AlertDialogHelper.simpleAlertShow((Activity) context, context.getString(R.string.server_response_error_title), context.getString(R.string.server_response_error_msg), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null)
                                listener.onError(context, null);
                        }
                    });
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError response) {
                AlertDialogHelper.simpleAlertShow((Activity) context, context.getString(R.string.dialog_network_error_title), context.getString(R.string.dialog_network_error_msg), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retries reuse the same string arguments, so a retried request asks for
                        // the same download flag and quality.
                        requestGetMediaTokenToPlayByCourseLecture(context, playInWindow, courseId, lectureId, download, quality, recyclerLectureAdapterlistener, listener);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null)
                            listener.onError(context, null);
                    }
                });
            }

            @Override
            public void onCanceled() {
            }
        };

        Request2MediaTokenCourseLecture<ModelMediaTokenCourseLecture> request = new Request2MediaTokenCourseLecture<ModelMediaTokenCourseLecture>(context, ModelMediaTokenCourseLecture.class, true, requestListener, courseId, lectureId, download, quality, userId, String.valueOf(unixTime), hash);
        request.request(false);
    }

    /**
     * True only for the exact, case-sensitive string "ON"; with nothing saved the default "OFF"
     * gives false.
     */
    public static boolean loadDownloadMode(Context context) {
        String downloadMode = SharedPreferenceHelper.loadString(context, "PREF_DOWNLOAD_MODE_SERVER", "OFF");
        return downloadMode.equals("ON");
    }
    /**
     * Defaults to an empty string, so with nothing saved it matches only when getDeviceSerial also
     * returns an empty string.
     */
    public static String loadDownloadModePlayerID(Context context) {
        return SharedPreferenceHelper.loadString(context, "PREF_DOWNLOAD_MODE_PLAYER_ID", "");
    }
    /**
     * Shows the message for one alert kind with an empty title; a value outside the four constants
     * shows nothing.
     */
    public static void showDownloadModeAlert(Context context, int playerDownloadModeAlertType) {
        switch (playerDownloadModeAlertType) {
            case PLAYER_DOWNLOAD_MODE_ALERT_STREAM_MY:
                AlertDialogHelper.simpleAlertShow((Activity)context, "", context.getString(R.string.download_mode_streaming_my_fail));
                break;
            case PLAYER_DOWNLOAD_MODE_ALERT_STREAM:
                AlertDialogHelper.simpleAlertShow((Activity)context, "", context.getString(R.string.download_mode_streaming_fail));
                break;
            case PLAYER_DOWNLOAD_MODE_ALERT_DOWNLOAD:
                AlertDialogHelper.simpleAlertShow((Activity)context, "", context.getString(R.string.download_mode_download_fail));
                break;
            case PLAYER_DOWNLOAD_MODE_ALERT_PLAYERID:
                AlertDialogHelper.simpleAlertShow((Activity)context, "", context.getString(R.string.download_mode_download_playerid_fail));
                break;
        }
    } // showDownloadModeAlert()
    /**
     * Returns an empty string when the Bratetix SDK throws, so callers never get null from this
     * method.
     */
    public static String getDeviceSerial(Context context) {
        String id = "";
        try {
            // The SDK call reads the id from the device each time; nothing is cached here.
            id = com.bratetix.sdk.media.util.Utils.getPlayerId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    } // getDeviceSerial()

    /**
     * Callback for the lecture list screen to refresh the row at the given index; only
     * requestGetMediaTokenToPlay calls it, after streaming has started and the records are
     * written.
     */
    public interface RecyclerLectureAdapterListener {
        public void onRefreshLastLecture(int index);
    }
}
