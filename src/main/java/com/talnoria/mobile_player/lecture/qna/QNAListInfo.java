package com.talnoria.mobile_player.lecture.qna;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Q&amp;A 리스트 정보를 전달하기 위해 만든 Data 객체
 */
public class QNAListInfo implements Parcelable {

    public String bizCode;// 사업장코드
    public String teacherId;// 선생님 ID
    public String myQnaMode;// 내 질문만 보기 = "Y", 전체 보기 = "N"

    public QNAListInfo(String bizCode, String teacherId, String myQnaMode) {
        this.bizCode = bizCode;
        this.teacherId = teacherId;
        this.myQnaMode = myQnaMode;
    }

    protected QNAListInfo(Parcel in) {
        bizCode = in.readString();
        teacherId = in.readString();
        myQnaMode = in.readString();
    }

    public static final Creator<QNAListInfo> CREATOR = new Creator<QNAListInfo>() {
        @Override
        public QNAListInfo createFromParcel(Parcel in) {
            return new QNAListInfo(in);
        }

        @Override
        public QNAListInfo[] newArray(int size) {
            return new QNAListInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bizCode);
        dest.writeString(teacherId);
        dest.writeString(myQnaMode);
    }
}
