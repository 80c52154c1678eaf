package com.talnoria.mobile_player.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bratetix.sdk.media.BratetixStorage;
import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.lecture.LectureItem;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Queues lectures for download: their rows go into the download table, and DownloadService is
 * started on the queue of unfinished downloads, which is also what the downloading screen lists.
 */
public class DownloadMgr {

    private static final String TAG = "DownloadMgr";

    public static void startDownloadingActivity(Context context) {
        Intent intent = new Intent(context, DownloadingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 0 internal, 1 external: the storage downloads go to now.
     */
    static int getStorageType(Context context) {
        return SharedPreferenceHelper.loadBoolean(context, "PREF_SETTING_USE_EXTERNAL_MEMORY", false) ? 1 : 0;
    }

    /**
     * The unfinished downloads of the last user in the current storage, in queue order: what the
     * downloading screen lists and DownloadService downloads.
     */
    static ArrayList<DownloadItem> getDownloadingList(Context context, DBMgr dbMgr) {
        String userId = SharedPreferenceHelper.loadString(context, "PREF_LAST_USER_ID", "");
        return dbMgr.getDownloadingList(getStorageType(context), userId);
    }

    public static int getDownloadingCount(Context context, BratetixStorage storage, DBMgr dbMgr) {
        return getDownloadingList(context, dbMgr).size();
    }

    /**
     * Queues the lectures (qualityList.get(i) for lectureItemList.get(i); a null list or item means
     * the quality setting) and starts DownloadService at lectureItemList.get(position). The
     * service gets the whole queue of unfinished downloads, so the ones queued earlier follow;
     * while it is downloading, it is pointed at the item in progress, which it then keeps going.
     * Returns false when there is nothing to download.
     */
    public static boolean startDownloadService(Context context, BratetixStorage storage, DBMgr dbMgr,
                                               ArrayList<LectureItem> lectureItemList, int position, ArrayList<Integer> qualityList) {
        try {
            if (lectureItemList == null || position < 0 || position >= lectureItemList.size()) {
                return false;
            }
            LectureItem startItem = lectureItemList.get(position);
            queue(context, storage, dbMgr, lectureItemList, qualityList);

            ArrayList<DownloadItem> downloadingList = getDownloadingList(context, dbMgr);
            int startPosition = -1;
            for (int i = 0; i < downloadingList.size(); i++) {
                DownloadItem item = downloadingList.get(i);
                if (DownloadService.isDownloading() && item.downloadStatus == 1) {
                    startPosition = i;
                    break;
                }
                if (startItem != null && item.lectureItem.mediaContentKey.equals(startItem.mediaContentKey)) {
                    startPosition = i;
                }
            }
            if (startPosition < 0) {
                return false;
            }

            Intent intent = new Intent(context, DownloadService.class);
            intent.putParcelableArrayListExtra(DownloadService.DATA_DOWNLOAD_SERVICE_ITEM_LIST, toDownloadServiceItemList(downloadingList));
            intent.putExtra(DownloadService.DATA_DOWNLOAD_ITEM_POSITION, startPosition);
            DownloadService.start(context, intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Queues the lectures as startDownloadService does, without starting the service, and appends
     * those not listed yet to the downloading screen's list.
     */
    public static void addLectureItemList(Context context, BratetixStorage storage, DBMgr dbMgr, LinkedList<DownloadItem> downloadingList,
                                          ArrayList<LectureItem> lectureItemList, ArrayList<Integer> qualityList) {
        ArrayList<DownloadItem> queued = queue(context, storage, dbMgr, lectureItemList, qualityList);
        for (DownloadItem downloadItem : queued) {
            boolean isListed = false;
            for (DownloadItem item : downloadingList) {
                if (item.lectureItem.mediaContentKey.equals(downloadItem.lectureItem.mediaContentKey)) {
                    isListed = true;
                    break;
                }
            }
            if (!isListed) {
                downloadingList.add(downloadItem);
            }
        }
    }

    /**
     * A lecture already downloaded in another quality loses its stored file first, so the storage
     * holds one quality of it. Lectures without a media content key are skipped.
     */
    private static ArrayList<DownloadItem> queue(Context context, BratetixStorage storage, DBMgr dbMgr,
                                                 ArrayList<LectureItem> lectureItemList, ArrayList<Integer> qualityList) {
        ArrayList<DownloadItem> queued = new ArrayList<>();
        if (lectureItemList == null) {
            return queued;
        }
        int storageType = getStorageType(context);
        int defaultQuality = SharedPreferenceHelper.loadInt(context, "PREF_SETTING_VIDEO_QUALITY", 1);
        for (int i = 0; i < lectureItemList.size(); i++) {
            LectureItem lectureItem = lectureItemList.get(i);
            if (lectureItem == null || lectureItem.mediaContentKey == null || lectureItem.mediaContentKey.length() == 0) {
                continue;
            }
            int quality = defaultQuality;
            if (qualityList != null && i < qualityList.size() && qualityList.get(i) != null) {
                quality = qualityList.get(i);
            }

            DownloadItem old = dbMgr.selectDownloadItem(lectureItem.mediaContentKey, storageType);
            if (old != null && old.quality != quality && storage != null) {
                try {
                    storage.unload(lectureItem.mediaContentKey);
                    storage.remove(lectureItem.mediaContentKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Debug.logD(TAG, "queue(mediaContentKey:" + lectureItem.mediaContentKey + ", quality:" + quality + ", storage:" + storageType + ")");
            dbMgr.insertDownloadItem(lectureItem, quality, storageType);
            queued.add(dbMgr.selectDownloadItem(lectureItem.mediaContentKey, storageType));
        }
        return queued;
    }

    static ArrayList<DownloadServiceItem> toDownloadServiceItemList(List<DownloadItem> downloadItemList) {
        ArrayList<DownloadServiceItem> list = new ArrayList<>();
        for (DownloadItem item : downloadItemList) {
            LectureItem lectureItem = item.lectureItem;
            list.add(new DownloadServiceItem(lectureItem.mediaContentKey, lectureItem.courseItem.contentsUseId, lectureItem.lectureId, lectureItem.videoId,
                    item.quality, null, lectureItem.courseItem.contentOwnId, lectureItem.courseItem.saleInfoTypeCode,
                    lectureItem.courseItem.startDate, lectureItem.courseItem.endDate, lectureItem.courseItem.bizCode));
        }
        return list;
    }
}
