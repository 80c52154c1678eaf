/*
 * Carries one course record (user, product, course, teacher, display names and URLs, sale info and
 * three timestamps) and lets it cross Android component boundaries as a Parcelable. Instances are
 * built from one of two field-by-field constructors, written with writeToParcel, and rebuilt
 * through CREATOR, which calls the Parcel constructor. The write and read sides list the same
 * nineteen fields in the same order and with the same types, and that matching order is the whole
 * wire format.
 */
package com.talnoria.mobile_player.product_course;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseItem implements Parcelable
{
    /**
     * Public mutable fields with non-null defaults. A constructor that skips a field leaves this
     * default in place, as the shorter constructor does for courseType.
     */
    public String     userId                    = "";
    public String     bizCode                   = "";
    public int        productId                 = 0;
    public int        courseId                  = 0;
    public int        contentsUseId             = 0;
    public String     productName               = "";
    public String     courseName                = "";
    public String     teacherName               = "";
    public String     courseThumbnailUrl        = "";
    public String     iconUrl                   = "";
    public String     serviceName               = "";
    public String     saleInfoType              = "";
    public int        contentOwnId              = 0;
    public String     saleInfoTypeCode          = "";
    /**
     * -1 marks a time that no constructor has assigned yet.
     */
    public long       startDate                 = -1;          //상품 시작일
    public long       endDate                   = -1;          //상품 종료일
    public long       useCreatedTime            = -1;          //강의 사용 시작일
    public int        teacherId                 = 0;
    public String     courseType                = "";

    /**
     * Assigns every field except courseType, which keeps its empty-string default, so an item
     * built here still parcels a non-null courseType unless it is later set to null.
     */
    public CourseItem(String userId, String bizCode, int productId, int courseId, int contentsUseId, String productName, String courseName, String teacherName, String courseThumbnailUrl, String iconUrl, String serviceName, String saleInfoType, int contentOwnId, String saleInfoTypeCode, long startDate, long endDate, long useCreatedTime, int teacherId)
    {
        this.userId                   = userId;
        this.bizCode                  = bizCode;
        this.productId                = productId;
        this.courseId                 = courseId;
        this.contentsUseId            = contentsUseId;
        this.productName              = productName;
        this.courseName               = courseName;
        this.teacherName              = teacherName;
        this.courseThumbnailUrl       = courseThumbnailUrl;
        this.iconUrl                  = iconUrl;
        this.serviceName              = serviceName;
        this.saleInfoType             = saleInfoType;
        this.contentOwnId             = contentOwnId;
        this.saleInfoTypeCode         = saleInfoTypeCode;
        this.startDate                = startDate;            //상품 시작일
        this.endDate                  = endDate;              //상품 종료일
        this.useCreatedTime           = useCreatedTime;       //강의 사용 시작일
        this.teacherId                = teacherId;

    }

    /**
     * Same as the shorter constructor but also takes courseType; when a field is added, both
     * constructors need it.
     */
    public CourseItem(String userId, String bizCode, int productId, int courseId, int contentsUseId, String productName, String courseName, String teacherName, String courseThumbnailUrl, String iconUrl, String serviceName, String saleInfoType, int contentOwnId, String saleInfoTypeCode, long startDate, long endDate, long useCreatedTime, int teacherId, String courseType)
    {
        this.userId                   = userId;
        this.bizCode                  = bizCode;
        this.productId                = productId;
        this.courseId                 = courseId;
        this.contentsUseId            = contentsUseId;
        this.productName              = productName;
        this.courseName               = courseName;
        this.teacherName              = teacherName;
        this.courseThumbnailUrl       = courseThumbnailUrl;
        this.iconUrl                  = iconUrl;
        this.serviceName              = serviceName;
        this.saleInfoType             = saleInfoType;
        this.contentOwnId             = contentOwnId;
        this.saleInfoTypeCode         = saleInfoTypeCode;
        this.startDate                = startDate;            //상품 시작일
        this.endDate                  = endDate;              //상품 종료일
        this.useCreatedTime           = useCreatedTime;       //강의 사용 시작일
        this.teacherId                = teacherId;
        this.courseType               = courseType;

    }

    /**
     * Rebuilds an item by reading fields in exactly the order writeToParcel wrote them. Parcel
     * stores no field names, so reading one field out of order or with the wrong type shifts every
     * later value. A String field that was null when written comes back as null, not as its empty
     * default.
     */
    protected CourseItem(Parcel in)
    {
        userId = in.readString();
        bizCode = in.readString();
        productId = in.readInt();
        courseId = in.readInt();
        contentsUseId = in.readInt();
        productName = in.readString();
        courseName = in.readString();
        teacherName = in.readString();
        courseThumbnailUrl = in.readString();
        iconUrl = in.readString();
        serviceName = in.readString();
        saleInfoType = in.readString();
        contentOwnId = in.readInt();
        saleInfoTypeCode = in.readString();
        startDate = in.readLong();
        endDate = in.readLong();
        useCreatedTime = in.readLong();
        teacherId = in.readInt();
        courseType = in.readString();
    }

    @Override
    public int describeContents()
    {
        // Zero means the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here is the read order in the Parcel constructor; a new field must be
        // appended to both at the same position.
        dest.writeString(this.userId);
        dest.writeString(this.bizCode);
        dest.writeInt(this.productId);
        dest.writeInt(this.courseId);
        dest.writeInt(this.contentsUseId);
        dest.writeString(this.productName);
        dest.writeString(this.courseName);
        dest.writeString(this.teacherName);
        dest.writeString(this.courseThumbnailUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.serviceName);
        dest.writeString(this.saleInfoType);
        dest.writeInt(this.contentOwnId);
        dest.writeString(this.saleInfoTypeCode);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeLong(this.useCreatedTime);
        dest.writeInt(this.teacherId);
        dest.writeString(this.courseType);

    }

    /**
     * Parcelable needs this public static CREATOR; the framework uses it to rebuild single items
     * and typed arrays when reading them back from a Parcel.
     */
    public static final Creator<CourseItem> CREATOR = new Creator<CourseItem>()
    {
        @Override
        public CourseItem createFromParcel(Parcel in)
        {
            return new CourseItem(in);
        }

        @Override
        public CourseItem[] newArray(int size)
        {
            return new CourseItem[size];
        }
    };
}
