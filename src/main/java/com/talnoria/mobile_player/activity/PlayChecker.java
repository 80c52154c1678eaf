/*
 * Turns a Bundle of play extras into one playback action and hands it to PlayCheckerHelper. check
 * reads the play type and chooses a download-list, single download, latest, downloaded, streaming
 * or auto path, checking the network first for the download paths. checkFromWeb always takes the
 * streaming path. Helper failures come back through PlayCheckerListener into error, which shows an
 * alert that finishes the activity on dismissal. The context is cast to Activity for every alert
 * and finish, so callers pass an Activity.
 */
package com.talnoria.mobile_player.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.utility.AlertDialogHelper;
import com.talnoria.mobile_player.utility.PlayHelper;
import com.veldaza.player.bratetix.util.NetworkUtils;

import java.util.ArrayList;

public class PlayChecker {
    /**
     * Play type codes read from EXTRA_PLAY_TYPE; a bundle without that key reads as
     * PLAY_TYPE_NONE, which check treats as unhandled and answers with false.
     */
    private static final int PLAY_TYPE_NONE = 0;
    private static final int PLAY_TYPE_LATEST = 1;
    private static final int PLAY_TYPE_DOWNLOAD = 2;
    private static final int PLAY_TYPE_STREAMING = 3;
    private static final int PLAY_TYPE_AUTO = 4;
    private static final int PLAY_TYPE_DO_DOWNLOAD = 5;    //. special case
    private static final int PLAY_TYPE_DO_DOWNLOAD_LIST = 6;    //. special case
    private static final int PLAY_TYPE_DO_DOWNLOADING = 7;    //. special case

    /**
     * Callback given to every PlayCheckerHelper call here; each instance in this class routes to
     * error, so any reported failure ends in an alert.
     */
    public interface PlayCheckerListener {
        void onError(Context context, String errorMsg);
    }


    /**
     * EXTRA_PLAY_TYPE, EXTRA_PLAY_IN_WINDOW and EXTRA_VIDEO_CONTENTS_KEY are private, so other
     * classes cannot use these constants by name, unlike the public keys below.
     */
    private static final String EXTRA_PLAY_TYPE = "EXTRA_PLAY_TYPE";
    private static final String EXTRA_PLAY_IN_WINDOW = "EXTRA_PLAY_IN_WINDOW";
    public static final String EXTRA_PLAY_BUNDLE = "EXTRA_PLAY_BUNDLE";
    public static final String EXTRA_PLAY_BUNDLE_FROM_WEB = "EXTRA_PLAY_BUNDLE_FROM_WEB";
    public static final String EXTRA_TOKEN = "EXTRA_TOKEN";
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    private static final String EXTRA_VIDEO_CONTENTS_KEY = "EXTRA_VIDEO_CONTENTS_KEY";
    public static final String EXTRA_CONTENTS_USE_ID = "EXTRA_CONTENTS_USE_ID";
    public static final String EXTRA_LECTURE_ID = "EXTRA_LECTURE_ID";
    public static final String EXTRA_DO_DOWNLOAD_LIST = "EXTRA_DO_DOWNLOAD_LIST";
    public static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";
    public static final String EXTRA_PRODUCT_NAME = "EXTRA_PRODUCT_NAME";

    // extra data for streaming mode and download first mode
    public static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    public static final String EXTRA_QUALITY = "EXTRA_QUALITY";
    public static final String EXTRA_START_POS = "EXTRA_START_POS";
    public static final String EXTRA_CONTENTS_OWN_ID = "EXTRA_CONTENTS_OWN_ID";
    public static final String EXTRA_SALES_INFO_TYPE_CODE = "EXTRA_SALES_INFO_TYPE_CODE";
    public static final String EXTRA_START_DATE = "EXTRA_START_DATE";
    public static final String EXTRA_END_DATE = "EXTRA_END_DATE";
    public static final String EXTRA_BIZ_CODE = "EXTRA_BIZ_CODE";
    public static final String EXTRA_INTRO_VIDEO_IDS = "EXTRA_INTRO_VIDEO_IDS";
    public static final String EXTRA_OUTRO_VIDEO_IDS = "EXTRA_OUTRO_VIDEO_IDS";
    public static final String EXTRA_LECTURE_TABLE = "EXTRA_LECTURE_TABLE";

    public static final String EXTRA_COURSE_ID = "EXTRA_COURSE_ID";
    public static final String EXTRA_COURSE_NAME = "EXTRA_COURSE_NAME";
    public static final String EXTRA_LECTURE_NAME = "EXTRA_LECTURE_NAME";
    public static final String EXTRA_TEACHER_ID = "EXTRA_TEACHER_ID";
    public static final String EXTRA_TEACHER_NAME = "EXTRA_TEACHER_NAME";
    public static final String EXTRA_IS_CONECTS = "EXTRA_IS_CONECTS";
    public static final String EXTRA_LECTURE_ORDER = "EXTRA_LECTURE_ORDER";

    public static final String EXTRA_RUNNING_TIME_MINUTE = "EXTRA_RUNNING_TIME_MINUTE";
    public static final String EXTRA_RUNNING_TIME_SECOND = "EXTRA_RUNNING_TIME_SECOND";

    //. extra data for building reporting data
    public static final String EXTRA_SALE_INFO_TYPE = "EXTRA_SALE_INFO_TYPE";
    public static final String EXTRA_COURSE_THUMBNAIL_URL = "EXTRA_COURSE_THUMBNAIL_URL";
    public static final String EXTRA_ICON_URL = "EXTRA_ICON_URL";
    public static final String EXTRA_SERVICE_NAME = "EXTRA_SERVICE_NAME";
    public static final String EXTRA_USE_CREATED_TIME = "EXTRA_USE_CREATED_TIME";


    /**
     * Returns true once a play path has been started or an alert shown, and false for a null
     * bundle, an unknown play type or any exception while reading or dispatching. Absent int and
     * long extras read as 0 and absent strings as null, so a partial bundle still reaches the
     * helper. For example, a bundle with EXTRA_PLAY_TYPE 3 calls playStreaming and returns true,
     * while one with no play type returns false.
     */
    public static boolean check(Context context, Bundle bundle) {
        if (bundle != null)
        {
            try {
                int playType = bundle.getInt(EXTRA_PLAY_TYPE, PLAY_TYPE_NONE);
                boolean isPlayInWindow = bundle.getBoolean(EXTRA_PLAY_IN_WINDOW, false);
                String user_id = bundle.getString(EXTRA_USER_ID);

                // PLAY_TYPE_DO_DOWNLOADING only shows the network alert when offline; when online
                // this branch calls nothing and check still returns true.
                if (playType == PLAY_TYPE_DO_DOWNLOADING) {
                    if ( ! NetworkUtils.isConnectedToNetwork(context) ) {
                        // Dismissing the alert finishes the calling activity, which therefore must
                        // be an Activity; otherwise the cast throws and is caught below, giving
                        // false.
                        AlertDialogHelper.simpleAlertShow((Activity) context
                                , context.getString(R.string.dialog_network_error_title)
                                , context.getString(R.string.dialog_network_error_msg)
                                , new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ((Activity) context).finish();
                                    }
                                });
                    }
                } else  if (playType == PLAY_TYPE_DO_DOWNLOAD_LIST) {
                    // The download list is read only once the device is online; offline, the alert
                    // is shown and true is returned.
                    if ( ! NetworkUtils.isConnectedToNetwork(context) ) {
                        AlertDialogHelper.simpleAlertShow((Activity) context
                                , context.getString(R.string.dialog_network_error_title)
                                , context.getString(R.string.dialog_network_error_msg)
                                , new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ((Activity) context).finish();
                                    }
                                });
                    } else {
                        // A missing list key yields null here, which is passed on to the builder
                        // unchanged.
                        ArrayList doDownloadList =
                                bundle.getParcelableArrayList(EXTRA_DO_DOWNLOAD_LIST);
                        DoDownloadList eList = new DoDownloadList.Builder()
                                .addList(user_id, doDownloadList)
                                .create();

                        // The helper receives the lecture items and qualities taken from the same
                        // built list, so both come from one bundle read.
                        PlayCheckerHelper.doDownloadList(context, user_id
                                , eList.getLectureItemList()
                                , eList.getQualityList()
                                , new PlayCheckerListener() {
                            @Override
                            public void onError(Context context, String errorMsg) {
                                error(context, errorMsg);
                            }
                        });
                    }

                } else {

                    // All of these are read before the switch, even for types that use few of
                    // them, so PLAY_TYPE_LATEST and PLAY_TYPE_DOWNLOAD still pay for every lookup.
                    String videoContentsKey = bundle.getString(EXTRA_VIDEO_CONTENTS_KEY);
                    int contentsUseId = bundle.getInt(EXTRA_CONTENTS_USE_ID);
                    int lectureId = bundle.getInt(EXTRA_LECTURE_ID);

                    int videoId = bundle.getInt(EXTRA_VIDEO_ID);
                    int quality = bundle.getInt(EXTRA_QUALITY);
                    String startPos = bundle.getString(EXTRA_START_POS);

                    int ownId = bundle.getInt(EXTRA_CONTENTS_OWN_ID);
                    String salesInfoTypeCode = bundle.getString(EXTRA_SALES_INFO_TYPE_CODE);
                    long startDate = bundle.getLong(EXTRA_START_DATE);
                    long endDate = bundle.getLong(EXTRA_END_DATE);
                    String bizCode = bundle.getString(EXTRA_BIZ_CODE);
                    String introVideoIds = bundle.getString(EXTRA_INTRO_VIDEO_IDS);
                    String outroVideoIds = bundle.getString(EXTRA_OUTRO_VIDEO_IDS);
                    String lectureTable = bundle.getString(EXTRA_LECTURE_TABLE);

                    //. valid params for event reporting
                    String lectuerName = bundle.getString(EXTRA_LECTURE_NAME);
                    int productId = bundle.getInt(EXTRA_PRODUCT_ID);
                    int courseId = bundle.getInt(EXTRA_COURSE_ID);
                    String courseName = bundle.getString(EXTRA_COURSE_NAME);
                    String teacherName = bundle.getString(EXTRA_TEACHER_NAME);
                    int lectureOrder = bundle.getInt(EXTRA_LECTURE_ORDER);

                    //. valid params for reporting
                    String productName = bundle.getString(EXTRA_PRODUCT_NAME);
                    String courseThumbnailUrl = bundle.getString(EXTRA_COURSE_THUMBNAIL_URL);
                    String iconUrl = bundle.getString(EXTRA_ICON_URL);
                    String serviceName = bundle.getString(EXTRA_SERVICE_NAME);
                    String saleInfoType = bundle.getString(EXTRA_SALE_INFO_TYPE);
                    long createdTime = bundle.getLong(EXTRA_USE_CREATED_TIME);
                    int teacherId = bundle.getInt(EXTRA_TEACHER_ID);
                    int running_time_min = bundle.getInt(EXTRA_RUNNING_TIME_MINUTE);
                    int running_time_sec = bundle.getInt(EXTRA_RUNNING_TIME_SECOND);

                    switch (playType) {
                        case PLAY_TYPE_LATEST:
                            PlayCheckerHelper.playLatest(context, isPlayInWindow, user_id
                                    , new PlayCheckerListener() {
                                @Override
                                public void onError(Context context, String errorMsg) {
                                    error(context, errorMsg);
                                }
                            });
                            break;
                        case PLAY_TYPE_DOWNLOAD:
                            // The downloaded media is found by a key combined from the contents
                            // key, contents-use id and lecture id; missing ints default to 0 in
                            // that key.
                            PlayCheckerHelper.playDownload(context, isPlayInWindow, PlayHelper.makeMediaContentKey(videoContentsKey, contentsUseId, lectureId)
                                    , new PlayCheckerListener() {
                                @Override
                                public void onError(Context context, String errorMsg) {
                                    error(context, errorMsg);
                                }
                            });
                            break;
                        case PLAY_TYPE_DO_DOWNLOAD:
                            // Same offline handling as the download-list branch: an alert that
                            // finishes the activity, with true still returned.
                            if ( ! NetworkUtils.isConnectedToNetwork(context) ) {
                                AlertDialogHelper.simpleAlertShow((Activity) context
                                        , context.getString(R.string.dialog_network_error_title)
                                        , context.getString(R.string.dialog_network_error_msg)
                                        , new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                ((Activity) context).finish();
                                            }
                                        });
                            } else {
                                // Only this path also forwards the reporting extras (product name,
                                // thumbnail and icon URLs, service name, sale type, created time,
                                // teacher id and running time).
                                PlayCheckerHelper.playDoDownload(context, isPlayInWindow, user_id
                                        , videoContentsKey, contentsUseId, lectureId, videoId, quality, startPos
                                        , ownId, salesInfoTypeCode, startDate, endDate, bizCode
                                        , introVideoIds, outroVideoIds, lectureTable
                                        , lectuerName, productId, courseId, courseName, teacherName, lectureOrder
                                        , productName, courseThumbnailUrl, iconUrl, serviceName, saleInfoType, createdTime, teacherId, running_time_min, running_time_sec
                                        , new PlayCheckerListener() {
                                    @Override
                                    public void onError(Context context, String errorMsg) {
                                        error(context, errorMsg);
                                    }
                                });
                            }
                            break;
                        case PLAY_TYPE_STREAMING:
                            // The streaming path takes no contents key, unlike the auto path
                            // below, which receives the same ids plus videoContentsKey.
                            PlayCheckerHelper.playStreaming(context, isPlayInWindow, user_id, contentsUseId, lectureId, videoId, quality, startPos
                                    , ownId, salesInfoTypeCode, startDate, endDate, bizCode
                                    , introVideoIds, outroVideoIds, lectureTable
                                    , lectuerName, productId, courseId, courseName,teacherName
                                    , lectureOrder
                                    , new PlayCheckerListener() {
                                @Override
                                public void onError(Context context, String errorMsg) {
                                    error(context, errorMsg);
                                }
                            });
                            break;
                        case PLAY_TYPE_AUTO:
                            PlayCheckerHelper.playAuto(context, isPlayInWindow, user_id
                                    , videoContentsKey, contentsUseId, lectureId, videoId, quality, startPos
                                    , ownId, salesInfoTypeCode, startDate, endDate, bizCode
                                    , introVideoIds, outroVideoIds, lectureTable
                                    , lectuerName, productId, courseId, courseName,teacherName
                                    , lectureOrder
                                    , new PlayCheckerListener() {
                                @Override
                                public void onError(Context context, String errorMsg) {
                                    error(context, errorMsg);
                                }
                            });
                            break;
                        default:
                            // Unknown codes, including PLAY_TYPE_NONE, return false straight from
                            // the switch without reaching the true below.
                            return false;
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Handles bundles from the web flow: EXTRA_PLAY_TYPE is never read, so every non-null bundle
     * goes straight to playStreaming with the same argument list check uses for
     * PLAY_TYPE_STREAMING. It returns true once that call is made and false for a null bundle or
     * an exception.
     */
    public static boolean checkFromWeb(Context context, Bundle bundle) {
        if (bundle != null)
        {
            try {
                boolean isPlayInWindow = bundle.getBoolean(EXTRA_PLAY_IN_WINDOW, false);
                String user_id = bundle.getString(EXTRA_USER_ID);

                int contentsUseId = bundle.getInt(EXTRA_CONTENTS_USE_ID);

                int lectureId = bundle.getInt(EXTRA_LECTURE_ID);

                int videoId = bundle.getInt(EXTRA_VIDEO_ID);
                int quality = bundle.getInt(EXTRA_QUALITY);
                String startPos = bundle.getString(EXTRA_START_POS);

                int ownId = bundle.getInt(EXTRA_CONTENTS_OWN_ID);
                String salesInfoTypeCode = bundle.getString(EXTRA_SALES_INFO_TYPE_CODE);
                long startDate = bundle.getLong(EXTRA_START_DATE);
                long endDate = bundle.getLong(EXTRA_END_DATE);
                String bizCode = bundle.getString(EXTRA_BIZ_CODE);
                String introVideoIds = bundle.getString(EXTRA_INTRO_VIDEO_IDS);
                String outroVideoIds = bundle.getString(EXTRA_OUTRO_VIDEO_IDS);
                String lectureTable = bundle.getString(EXTRA_LECTURE_TABLE);

                //. valid params for event reporting
                String lectuerName = bundle.getString(EXTRA_LECTURE_NAME);
                int productId = bundle.getInt(EXTRA_PRODUCT_ID);
                int courseId = bundle.getInt(EXTRA_COURSE_ID);
                String courseName = bundle.getString(EXTRA_COURSE_NAME);
                String teacherName = bundle.getString(EXTRA_TEACHER_NAME);
                int lectureOrder = bundle.getInt(EXTRA_LECTURE_ORDER);

                PlayCheckerHelper.playStreaming(context, isPlayInWindow, user_id, contentsUseId, lectureId, videoId, quality, startPos
                        , ownId, salesInfoTypeCode, startDate, endDate, bizCode
                        , introVideoIds, outroVideoIds, lectureTable
                        , lectuerName, productId, courseId, courseName, teacherName
                        , lectureOrder
                        , new PlayCheckerListener() {
                            @Override
                            public void onError(Context context, String errorMsg) {
                                error(context, errorMsg);
                            }
                        });


                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Shows the play-failure alert for a helper-reported error; a null context does nothing and a
     * null message is replaced by the default failure text. Pressing the dialog button finishes
     * the activity, and any exception here, such as a context that is not an Activity, is printed
     * and swallowed.
     */
    private static void error(Context context, String errorMsg)
    {
        if (context != null)
        {
            try {
                if (errorMsg == null)
                {
                    errorMsg = context.getString(R.string.failed_to_play_default_msg);
                }

                AlertDialogHelper.simpleAlertShow((Activity) context
                        , context.getString(R.string.failed_to_play_title)
                        , errorMsg
                        , new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ((Activity) context).finish();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
