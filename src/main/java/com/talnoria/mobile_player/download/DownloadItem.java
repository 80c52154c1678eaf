package com.talnoria.mobile_player.download;

import com.bratetix.sdk.media.content.BratetixContent;
import com.talnoria.mobile_player.lecture.LectureItem;

/**
 * One row of the download table: the lecture, the quality it is downloaded in, its status (0
 * queued, 1 downloading, 2 complete, 3 paused with partial data) and the storage it goes to (0
 * internal, 1 external). bratetixContent is the storage's view of the same key, filled in lazily
 * by the screens.
 */
public class DownloadItem {
    public LectureItem lectureItem;
    public int quality;
    public int downloadStatus;
    public int storage;
    public BratetixContent bratetixContent = null;

    public DownloadItem(LectureItem lectureItem, int quality, int downloadStatus, int storage) {
        this.lectureItem = lectureItem;
        this.quality = quality;
        this.downloadStatus = downloadStatus;
        this.storage = storage;
    }
}
