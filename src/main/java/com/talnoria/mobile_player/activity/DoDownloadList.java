package com.talnoria.mobile_player.activity;

import com.talnoria.mobile_player.lecture.LectureItem;
import com.talnoria.mobile_player.lecture.RecyclerLectureAdapter;
import com.talnoria.mobile_player.product_course.CourseItem;
import com.talnoria.mobile_player.utility.PlayHelper;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Collects download items as lecture items
 * together with their qualities.
 * <p>
 * Creating a new instance must be done by using
 * its own nested Builder class which has
 * a method addList(), too.
 */

class DoDownloadList {

    /**
     * These two lists run in parallel: index i in the quality list belongs to the lecture at index
     * i.
     */
    private LinkedList<LectureItem> mLectureItemList;
    private LinkedList<Integer> mQualityList;

    private DoDownloadList() {
        mLectureItemList = new LinkedList<>();
        mQualityList = new LinkedList<>();
    }

    public LinkedList<LectureItem> getLectureItemList() {
        return mLectureItemList;
    }

    public LinkedList<Integer> getQualityList() {
        return mQualityList;
    }

    static class Builder {

        private DoDownloadList doDownloadList;

        /**
         * Create an instance of DoDownloadList
         */
        public Builder() {
            doDownloadList = new DoDownloadList();
        }

        /**
         * Add a list of download items to the download list
         *
         * @param productType  product type
         * @param downloadList list of download items
         * @return an instance of Builder
         */
        public Builder addList(String productType, ArrayList<DoDownloadItem> downloadList) {
            // Each item adds one entry to both lists, so the lists always stay the same length. An
            // empty input adds nothing.
            for (int i = 0; i < downloadList.size(); i++) {
                DoDownloadItem item = downloadList.get(i);
                String mediaContentKey = PlayHelper.makeMediaContentKey(item.videoContentsKey, item.contentsUseId, item.lectureId);
                CourseItem courseItem = new CourseItem(productType, item.bizCode, item.productId, item.courseId, item.contentsUseId, item.productName, item.courseName, item.teacherName,
                        item.courseThumbnailUrl, item.iconUrl, item.serviceName, item.saleInfoType, item.contentsOwnId, item.salesInfoTypeCode, item.startDate, item.endDate, item.useCreatedTime, item.teacherId);
                String lectureName = PlayHelper.makeLectureFullName(item.lectureTable, item.lectureName);
                int runningTime = RecyclerLectureAdapter.getPlayTimeSec(item.running_time_minute, item.running_time_second);
                LectureItem lectureItem = new LectureItem(courseItem, item.lectureId, lectureName, mediaContentKey, item.videoId, runningTime, item.lectureOrder);

                doDownloadList.getLectureItemList().add(lectureItem);
                Integer quality = item.quality;
                doDownloadList.getQualityList().add(quality);
            }
            return this;
        }

        /**
         * Creates an instance of DoDownloadList
         *
         * @return a new instance of DoDownloadList class
         */
        public DoDownloadList create() {
            // Returns the same instance every time. Calling addList after create() still changes
            // the list that was already returned.
            return doDownloadList;
        }
    }

}
