package com.talnoria.mobile_player.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What DownloadService needs to ask for one media token: sent to it in parcelable array lists
 * (DownloadService.DATA_DOWNLOAD_SERVICE_ITEM_LIST). Field order in writeToParcel and the Parcel
 * constructor must match.
 */
public class DownloadServiceItem implements Parcelable {
    public String mediaContentKey;
    public int contentsUseId;
    public int lectureId;
    public int videoId;
    public int quality;
    public String startPos;
    public int contentOwnId;
    public String saleInfoTypeCode;
    public long startDate;
    public long endDate;
    public String bizCode;

    public DownloadServiceItem(String mediaContentKey, int contentsUseId, int lectureId, int videoId, int quality, String startPos,
                               int contentOwnId, String saleInfoTypeCode, long startDate, long endDate, String bizCode) {
        this.mediaContentKey = mediaContentKey;
        this.contentsUseId = contentsUseId;
        this.lectureId = lectureId;
        this.videoId = videoId;
        this.quality = quality;
        this.startPos = startPos;
        this.contentOwnId = contentOwnId;
        this.saleInfoTypeCode = saleInfoTypeCode;
        this.startDate = startDate;
        this.endDate = endDate;
        this.bizCode = bizCode;
    }

    protected DownloadServiceItem(Parcel in) {
        mediaContentKey = in.readString();
        contentsUseId = in.readInt();
        lectureId = in.readInt();
        videoId = in.readInt();
        quality = in.readInt();
        startPos = in.readString();
        contentOwnId = in.readInt();
        saleInfoTypeCode = in.readString();
        startDate = in.readLong();
        endDate = in.readLong();
        bizCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaContentKey);
        dest.writeInt(contentsUseId);
        dest.writeInt(lectureId);
        dest.writeInt(videoId);
        dest.writeInt(quality);
        dest.writeString(startPos);
        dest.writeInt(contentOwnId);
        dest.writeString(saleInfoTypeCode);
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        dest.writeString(bizCode);
    }

    public static final Creator<DownloadServiceItem> CREATOR = new Creator<DownloadServiceItem>() {
        @Override
        public DownloadServiceItem createFromParcel(Parcel in) {
            return new DownloadServiceItem(in);
        }

        @Override
        public DownloadServiceItem[] newArray(int size) {
            return new DownloadServiceItem[size];
        }
    };
}
