/*
 * Carries everything needed to download one lecture video as a Parcelable: content key and ids,
 * quality, sale dates, course and product labels, and running time. writeToParcel and the Parcel
 * constructor must read and write the same fields in the same order and with the same types.
 * DoDownloadList.Builder turns each item into a LectureItem plus a separate quality entry.
 */
package com.talnoria.mobile_player.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class DoDownloadItem implements Parcelable {
    /**
     * Combined with contentsUseId and lectureId by PlayHelper.makeMediaContentKey to build the
     * lecture's media content key.
     */
    public String videoContentsKey;
    public int contentsUseId;
    public int lectureId;
    public int videoId;
    /**
     * Not stored in the LectureItem; DoDownloadList keeps it in a parallel quality list at the
     * same index.
     */
    public int quality;
    public String startPos;
    public int contentsOwnId;
    public String salesInfoTypeCode;
    public long startDate;
    public long endDate;
    public String bizCode;
    public String introVideoIds;
    public String outroVideoIds;
    /**
     * Joined with lectureName by PlayHelper.makeLectureFullName to form the displayed lecture
     * name.
     */
    public String lectureTable;
    public String lectureName;
    public int productId;
    public int courseId;
    public String courseName;
    public String teacherName;
    public int lectureOrder;
    public String productName;
    public String courseThumbnailUrl;
    public String iconUrl;
    public String serviceName;
    public String saleInfoType;
    public long useCreatedTime;
    public int teacherId;
    /**
     * Together with running_time_second, converted to one running time by
     * RecyclerLectureAdapter.getPlayTimeSec.
     */
    public int running_time_minute;
    public int running_time_second;

    /**
     * Arguments follow the field order; since many neighbouring arguments share a type, swapped
     * arguments still compile and only show up as wrong data.
     */
    public DoDownloadItem(String videoContentsKey, int contentsUseId, int lectureId, int videoId, int quality, String startPos, int contentsOwnId, String salesInfoTypeCode, long startDate, long endDate, String bizCode, String introVideoIds, String outroVideoIds, String lectureTable, String lectureName, int productId, int courseId, String courseName, String teacherName, int lectureOrder, String productName, String courseThumbnailUrl, String iconUrl, String serviceName, String saleInfoType, long useCreatedTime, int teacherId, int running_time_minute, int running_time_second) {
        this.videoContentsKey = videoContentsKey;
        this.contentsUseId = contentsUseId;
        this.lectureId = lectureId;
        this.videoId = videoId;
        this.quality = quality;
        this.startPos = startPos;
        this.contentsOwnId = contentsOwnId;
        this.salesInfoTypeCode = salesInfoTypeCode;
        this.startDate = startDate;
        this.endDate = endDate;
        this.bizCode = bizCode;
        this.introVideoIds = introVideoIds;
        this.outroVideoIds = outroVideoIds;
        this.lectureTable = lectureTable;
        this.lectureName = lectureName;
        this.productId = productId;
        this.courseId = courseId;
        this.courseName = courseName;
        this.teacherName = teacherName;
        this.lectureOrder = lectureOrder;
        this.productName = productName;
        this.courseThumbnailUrl = courseThumbnailUrl;
        this.iconUrl = iconUrl;
        this.serviceName = serviceName;
        this.saleInfoType = saleInfoType;
        this.useCreatedTime = useCreatedTime;
        this.teacherId = teacherId;
        this.running_time_minute = running_time_minute;
        this.running_time_second = running_time_second;
    }

    /**
     * Reads must match writeToParcel call for call; one read that is missing or out of order
     * shifts every later value into the wrong field.
     */
    protected DoDownloadItem(Parcel in) {
        videoContentsKey = in.readString();
        contentsUseId = in.readInt();
        lectureId = in.readInt();
        videoId = in.readInt();
        quality = in.readInt();
        startPos = in.readString();
        contentsOwnId = in.readInt();
        salesInfoTypeCode = in.readString();
        startDate = in.readLong();
        endDate = in.readLong();
        bizCode = in.readString();
        introVideoIds = in.readString();
        outroVideoIds = in.readString();
        lectureTable = in.readString();
        lectureName = in.readString();
        productId = in.readInt();
        courseId = in.readInt();
        courseName = in.readString();
        teacherName = in.readString();
        lectureOrder = in.readInt();
        productName = in.readString();
        courseThumbnailUrl = in.readString();
        iconUrl = in.readString();
        serviceName = in.readString();
        saleInfoType = in.readString();
        useCreatedTime = in.readLong();
        teacherId = in.readInt();
        running_time_minute = in.readInt();
        running_time_second = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here defines the parcel layout; null strings are allowed, because writeString
        // and readString both handle null.
        parcel.writeString(videoContentsKey);
        parcel.writeInt(contentsUseId);
        parcel.writeInt(lectureId);
        parcel.writeInt(videoId);
        parcel.writeInt(quality);
        parcel.writeString(startPos);
        parcel.writeInt(contentsOwnId);
        parcel.writeString(salesInfoTypeCode);
        parcel.writeLong(startDate);
        parcel.writeLong(endDate);
        parcel.writeString(bizCode);
        parcel.writeString(introVideoIds);
        parcel.writeString(outroVideoIds);
        parcel.writeString(lectureTable);
        parcel.writeString(lectureName);
        parcel.writeInt(productId);
        parcel.writeInt(courseId);
        parcel.writeString(courseName);
        parcel.writeString(teacherName);
        parcel.writeInt(lectureOrder);
        parcel.writeString(productName);
        parcel.writeString(courseThumbnailUrl);
        parcel.writeString(iconUrl);
        parcel.writeString(serviceName);
        parcel.writeString(saleInfoType);
        parcel.writeLong(useCreatedTime);
        parcel.writeInt(teacherId);
        parcel.writeInt(running_time_minute);
        parcel.writeInt(running_time_second);
    }

    /**
     * The Parcelable framework finds this field by name to rebuild items and arrays of items from
     * a Parcel.
     */
    public static final Creator<DoDownloadItem> CREATOR = new Creator<DoDownloadItem>() {
        @Override
        public DoDownloadItem createFromParcel(Parcel in) {
            return new DoDownloadItem(in);
        }

        @Override
        public DoDownloadItem[] newArray(int size) {
            return new DoDownloadItem[size];
        }
    };
}
