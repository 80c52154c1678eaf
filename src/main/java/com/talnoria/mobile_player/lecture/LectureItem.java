package com.talnoria.mobile_player.lecture;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnoria.mobile_player.product_course.CourseItem;

/**
 * One lecture of a course, as it is queued for download and stored with its download row; passed
 * to the downloading screen in the "EXTRA_LECTURE_ITEM_LIST" argument, so it is Parcelable. Field
 * order in writeToParcel and the Parcel constructor must match.
 */
public class LectureItem implements Parcelable
{
    public CourseItem courseItem;
    public int        lectureId                 = 0;
    public String     lectureFullName           = "";
    public String     mediaContentKey           = "";
    public int        videoId                   = 0;
    public int        playTime                  = 0;           //재생 시간(초)
    public int        lectureOrder              = 0;

    public LectureItem(CourseItem courseItem, int lectureId, String lectureFullName, String mediaContentKey, int videoId, int playTime, int lectureOrder)
    {
        this.courseItem               = courseItem;
        this.lectureId                = lectureId;
        this.lectureFullName          = lectureFullName;
        this.mediaContentKey          = mediaContentKey;
        this.videoId                  = videoId;
        this.playTime                 = playTime;
        this.lectureOrder             = lectureOrder;
    }

    protected LectureItem(Parcel in)
    {
        courseItem = in.readParcelable(CourseItem.class.getClassLoader());
        lectureId = in.readInt();
        lectureFullName = in.readString();
        mediaContentKey = in.readString();
        videoId = in.readInt();
        playTime = in.readInt();
        lectureOrder = in.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(this.courseItem, flags);
        dest.writeInt(this.lectureId);
        dest.writeString(this.lectureFullName);
        dest.writeString(this.mediaContentKey);
        dest.writeInt(this.videoId);
        dest.writeInt(this.playTime);
        dest.writeInt(this.lectureOrder);
    }

    public static final Creator<LectureItem> CREATOR = new Creator<LectureItem>()
    {
        @Override
        public LectureItem createFromParcel(Parcel in)
        {
            return new LectureItem(in);
        }

        @Override
        public LectureItem[] newArray(int size)
        {
            return new LectureItem[size];
        }
    };
}
