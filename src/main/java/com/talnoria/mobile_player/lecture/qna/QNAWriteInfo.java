/*
 * Carries what the Q&A write screen needs (business code, teacher, optional post number, prefilled
 * title and content, visibility status and the update flag) as a Parcelable so it can travel in a
 * fragment's argument Bundle.
 */
package com.talnoria.mobile_player.lecture.qna;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Q&amp;A 글쓰기 정보를 전달하기 위해 만든 Data 객체
 */
public class QNAWriteInfo implements Parcelable {

    public String bizCode;// 사업장코드
    public String teacherId;// 선생님 ID
    /**
     * When this is null or empty, the write screen sends a new post instead of an update.
     */
    public String documentSrl;// Q&A 글번호
    public String title;// 글쓰기 제목
    public String content;// 글쓰기 내용
    public String status;// 글쓰기 공개 여부
    public int update;// 업데이트를 하는 경우 = 1, 글쓰기를 하는 경우 = 0

    public QNAWriteInfo(String bizCode, String teacherId, String documentSrl, String title, String content, String status, int update) {
        this.bizCode = bizCode;
        this.teacherId = teacherId;
        this.documentSrl = documentSrl;
        this.title = title;
        this.content = content;
        this.status = status;
        this.update = update;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, six strings then the int;
     * reordering either side would shift every value.
     */
    protected QNAWriteInfo(Parcel in) {
        bizCode = in.readString();
        teacherId = in.readString();
        documentSrl = in.readString();
        title = in.readString();
        content = in.readString();
        status = in.readString();
        update = in.readInt();
    }

    public static final Creator<QNAWriteInfo> CREATOR = new Creator<QNAWriteInfo>() {
        @Override
        public QNAWriteInfo createFromParcel(Parcel in) {
            return new QNAWriteInfo(in);
        }

        @Override
        public QNAWriteInfo[] newArray(int size) {
            return new QNAWriteInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(bizCode);
        dest.writeString(teacherId);
        dest.writeString(documentSrl);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(status);
        dest.writeInt(update);
    }
}
