/*
 * Holds a downloaded content key, a title and a qnaBtnDisp string so they can pass between Android
 * components as a Parcel. CREATOR rebuilds an item through the private Parcel constructor, which
 * reads the three strings in the same order that writeToParcel writes them.
 */
package com.veldaza.player.bratetix;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 다운로드 콘텐츠 아이디 관련 클래스입니다.
 *
 */
public class PlayDownloadItem implements Parcelable {
    /**
     * 기기에 다운로드된 MediaContent Key입니다.
     */
    public String mediaContentKey;

    /**
     * 콘텐츠 타이틀입니다.
     */
    public String title;

    public String qnaBtnDisp;
    /**
     * PlayDownloadItem 생성자입니다.
     * @param mediaContentKey 기기에 다운로드된 MediaContent Key
     * @param title 콘텐츠 타이틀
     */
    public PlayDownloadItem(String mediaContentKey, String title, String qnaBtnDisp) {
        this.mediaContentKey = mediaContentKey;
        this.title = title;
        this.qnaBtnDisp = qnaBtnDisp;
    }

    public PlayDownloadItem(String mediaContentKey, String title) {
        this.mediaContentKey = mediaContentKey;
        this.title = title;
        // The two-argument form leaves qnaBtnDisp empty rather than null.
        this.qnaBtnDisp = "";
    }

    private PlayDownloadItem(Parcel in) {
        // Reads must follow the writeToParcel order exactly (key, title, qnaBtnDisp), or the
        // fields come back silently swapped.
        mediaContentKey = in.readString();
        title = in.readString();
        qnaBtnDisp = in.readString();
    }

    public static final Creator<PlayDownloadItem> CREATOR = new Creator<PlayDownloadItem>() {
        @Override
        public PlayDownloadItem createFromParcel(Parcel in) {
            return new PlayDownloadItem(in);
        }

        @Override
        public PlayDownloadItem[] newArray(int size) {
            return new PlayDownloadItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Only strings are written and no file descriptors, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaContentKey);
        dest.writeString(title);
        dest.writeString(qnaBtnDisp);
    }
}
