package com.veldaza.player.bratetix;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 사용 설정들을 정의한 클래스입니다.
 *
 */
public class PlaySettings implements Parcelable {
    /** 기본 배속 값입니다. */
    public static final float DEFAULT_PLAYING_RATE = 1.0f;
    /** 기본 탐색 간격입니다. */
    public static final int DEFAULT_SEEKING_RANGE = 10;
    /** 백그라운드 모드 사용 여부 값 기본값 입니다. */
    public static final boolean USE_BACKGROUND_PLAY = false;
    /** Notification Small icon 기본 resource id입니다. */
    public static final int BACKGROUND_PLAY_NOTIFICATION_SMALL_ICON = R.drawable.ic_notification_small;
    /** Notification Large icon 기본 resource id입니다. */
    public static final int BACKGROUND_PLAY_NOTIFICATION_LARGE_ICON = R.drawable.ic_notification_large;
    /** 시스템바 숨김 사용 여부 값 기본값입니다. */
    public static final boolean USE_SYSTEM_BAR_HIDING = true;
    /** 재생 시작 시 컨트롤러 숨김 사용 여부 값 기본값입니다. */
    public static final boolean USE_CONTROLLER_HIDING_WHEN_START = false;
    /** 북마크 숨김 사용 여부 값 기본값입니다. */
    public static final boolean USE_BOOKMARK_HIDING = false;
    /** 북마크 이외 부근 탐색 사용 여부 값 기본값입니다. */
    public static final boolean USE_SEEK_TO_EXACT = false;
    /** q&a 사용 여부 값 기본값입니다. */
    public static final boolean USE_QA = false;
    /** 배속 값입니다. */
    private float mDefaultPlayingRate = DEFAULT_PLAYING_RATE;
    /** 탐색 간격입니다. */
    private int mDefaultSeekingRange = DEFAULT_SEEKING_RANGE;

    /** 백그라운드 모드 사용 여부 값입니다.  */
    private boolean mUseBackgroundPlay = USE_BACKGROUND_PLAY;
    /** 백그라운드 모드 Notification Small icon resource id입니다. */
    private int mBackgroundPlayNotificationSmallIcon = BACKGROUND_PLAY_NOTIFICATION_SMALL_ICON;
    /** 백그라운드 모드 Notification Large icon resource id입니다. */
    private int mBackgroundPlayNotificationLargeIcon = BACKGROUND_PLAY_NOTIFICATION_LARGE_ICON;
    /** 시스템바 숨김 사용 여부 값입니다. */
    private boolean mUseSystemBarHiding = USE_SYSTEM_BAR_HIDING;
    /** 재생 시작 시 컨트롤러 숨김 사용 여부 값입니다. */
    private boolean mUseControllerHidingWhenStart = USE_CONTROLLER_HIDING_WHEN_START;
    /** 북마크 숨김 사용 여부 값입니다. */
    private boolean mUseBookmarkHiding = USE_BOOKMARK_HIDING;
    /** 북마크 이외 부근 탐색 사용 여부 값입니다. */
    private boolean mUseSeekToExact = USE_SEEK_TO_EXACT;
    /** user id */
    private String mUserId = "";
    /** q&a사용 여부 값입니다. */
    private boolean mUseQa = USE_QA;

    /**
     * PlaySettings 생성자입니다.
     */
    public PlaySettings() {
    }

    /**
     * Must mirror writeToParcel field for field: one float, then nine ints, then the user id
     * string. A field added to only one side misaligns every value after it, so it is read into
     * the wrong member without any error.
     */
    protected PlaySettings(Parcel in) {
        mDefaultPlayingRate = in.readFloat();
        mDefaultSeekingRange = in.readInt();
        // Booleans travel as ints; only the value 1 reads back as true, matching the 1/0 written
        // by writeToParcel.
        mUseBackgroundPlay = in.readInt() == 1;
        mBackgroundPlayNotificationSmallIcon = in.readInt();
        mBackgroundPlayNotificationLargeIcon = in.readInt();
        mUseSystemBarHiding = in.readInt() == 1;
        mUseControllerHidingWhenStart = in.readInt() == 1;
        mUseBookmarkHiding = in.readInt() == 1;
        mUseSeekToExact = in.readInt() == 1;
        mUseQa = in.readInt() == 1;
        // Read last because it is written last; if setUserId was given null, null comes back here
        // instead of the empty-string default.
        mUserId = in.readString();
    }

    public static final Creator<PlaySettings> CREATOR = new Creator<PlaySettings>() {
        @Override
        public PlaySettings createFromParcel(Parcel in) {
            return new PlaySettings(in);
        }

        @Override
        public PlaySettings[] newArray(int size) {
            return new PlaySettings[size];
        }
    };

    /**
     * 배속 값을 설정합니다.
     * @param defaultPlayingRate 입력한 배속 값
     */
    public PlaySettings setDefaultPlayingRate(final float defaultPlayingRate) {
        // No range check is done here, so a zero or negative rate is stored and later returned as
        // given.
        this.mDefaultPlayingRate = defaultPlayingRate;

        return this;
    }

    /**
     * 탐색 간격 값을 설정합니다.
     * @param defaultSeekingRange 탐색 간격 값
     */
    public PlaySettings setDefaultSeekingRange(final int defaultSeekingRange) {
        // Stored as given, without bounds; zero or negative values are not rejected.
        this.mDefaultSeekingRange = defaultSeekingRange;

        return this;
    }

    /**
     * 백그라운드 모드 사용 여부 값을 설정합니다.
     * @param useBackgroundPlay 백그라운드 모드 사용 여부 값
     */
    public PlaySettings setUseBackgroundPlay(final boolean useBackgroundPlay) {
        this.mUseBackgroundPlay = useBackgroundPlay;

        return this;
    }

    /**
     * 백그라운드 모드 Notification Small icon resource id값을 설정합니다.
     * @param iconResId 아이콘 ResId
     */
    public PlaySettings setBackgroundPlayNotificationSmallIcon(final int iconResId) {
        // The value is kept as a raw int, so it is not checked to be an existing drawable; it also
        // crosses the parcel as a plain int.
        this.mBackgroundPlayNotificationSmallIcon = iconResId;

        return this;
    }

    /**
     * 백그라운드 모드 Notification Large icon resource id값을 설정합니다.
     * @param iconResId 아이콘 ResId
     */
    public PlaySettings setBackgroundPlayNotificationLargeIcon(final int iconResId) {
        this.mBackgroundPlayNotificationLargeIcon = iconResId;

        return this;
    }

    /**
     * 시스템바 숨김 사용 여부 값을 설정합니다.
     * @param useSystemBarHiding 시스템바 숨김 사용 여부 값
     */
    public PlaySettings setUseSystemBarHiding(final boolean useSystemBarHiding) {
        this.mUseSystemBarHiding = useSystemBarHiding;

        return this;
    }

    /**
     * 재생 시작 시 컨트롤러 숨김 사용 여부 값을 설정합니다.
     * @param useControllerHidingWhenStart 재생 시작 시 컨트롤러 숨김 사용 여부 값
     */
    public PlaySettings setUseControllerHidingWhenStart(final boolean useControllerHidingWhenStart) {
        this.mUseControllerHidingWhenStart = useControllerHidingWhenStart;

        return this;
    }

    /**
     * 북마크 숨김 사용 여부 값을 설정합니다.
     * @param useBookmarkHiding 북마크 숨김 사용 여부 값
     */
    public PlaySettings setUseBookmarkHiding(final boolean useBookmarkHiding) {
        this.mUseBookmarkHiding = useBookmarkHiding;

        return this;
    }

    /**
     * 북마크 이외 부근 탐색 사용 여부 값을 설정합니다.
     * @param useSeekToExact 북마크 이외 부근 탐색 사용 여부 값
     */
    public PlaySettings setUseSeekToExact(final boolean useSeekToExact) {
        this.mUseSeekToExact = useSeekToExact;

        return this;
    }

    /**
     * userId 값을 설정합니다.
     * @param userId userId
     */
    public PlaySettings setUserId(String userId) {
        // Null is accepted and replaces the empty-string default; getUserId then returns null.
        mUserId = userId;

        return this;
    }

    /**
     * q&a 사용 여부 값을 설정합니다.
     * @param useQA q&a 사용 여부 값
     */
    public PlaySettings setUseQa(boolean useQA) {
        mUseQa = useQA;

        return this;
    }

    /**
     * 배속 값을 반환합니다.
     *
     * @return 배속 값
     */
    public float getDefaultPlayingRate() {
        return mDefaultPlayingRate;
    }

    /**
     * 탐색 간격 값을 반환합니다.
     *
     * @return 탐색 간격 값
     */
    public int getDefaultSeekingRange() {
        return mDefaultSeekingRange;
    }

    /**
     * 백그라운드 모드 사용 여부 값을 반환합니다.
     *
     * @return 백그라운드 모드 사용 여부 값
     */
    public boolean isUseBackgroundPlay() {
        return mUseBackgroundPlay;
    }

    /**
     * 백그라운드 모드 Notification Small icon resource id값을 반환합니다.
     *
     * @return icon 리소스 id값을 반환합니다.
     */
    public int getBackgroundPlayNotificationSmallIcon() {
        return mBackgroundPlayNotificationSmallIcon;
    }

    /**
     * 백그라운드 모드 Notification Large icon resource id값을 반환합니다.
     *
     * @return icon 리소스 id값을 반환합니다.
     */
    public int getBackgroundPlayNotificationLargeIcon() {
        return mBackgroundPlayNotificationLargeIcon;
    }

    /**
     * 시스템 바 숨김 사용 여부입니다.
     * @return 시스템 바 숨김 사용 값입니다.
     */
    public boolean isUseSystemBarHiding() {
        return mUseSystemBarHiding;
    }

    /**
     * 재생 시작 시 컨트롤러 숨김 사용 여부 값입니다.
     * @return 재생 시작 시 컨트롤러 숨김 사용 값입니다.
     */
    public boolean isUseControllerHidingWhenStart() {
        return mUseControllerHidingWhenStart;
    }

    /**
     * 북마크 숨김 사용 여부 값입니다.
     * @return 북마크 숨김 사용 여부 값입니다.
     */
    public boolean isUseBookmarkHiding() {
        return mUseBookmarkHiding;
    }

    /**
     * 북마크 이외 부근 탐색 사용 여부 값입니다.
     * @return 북마크 이외 부근 탐색 사용 여부 값입니다.
     */
    public boolean isUseSeekToExact() {
        return mUseSeekToExact;
    }

    /**
     * userId입니다.
     * @return userId입니다.
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * q&a 사용 여부입니다.
     * @return q&a 사용 여부입니다.
     */
    public boolean isUseQa() {
        return mUseQa;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order is the wire format read by the Parcel constructor: rate, seek range,
        // background flag, small icon, large icon, system bar, controller hiding, bookmark hiding,
        // exact seek, Q&A, then user id. Changing the order here requires the same change there.
        out.writeFloat(mDefaultPlayingRate);
        out.writeInt(mDefaultSeekingRange);
        // Booleans are written as 1 or 0 so the reader can rebuild them with a comparison to 1.
        out.writeInt(mUseBackgroundPlay ? 1 : 0);
        out.writeInt(mBackgroundPlayNotificationSmallIcon);
        out.writeInt(mBackgroundPlayNotificationLargeIcon);
        out.writeInt(mUseSystemBarHiding ? 1 : 0);
        out.writeInt(mUseControllerHidingWhenStart ? 1 : 0);
        out.writeInt(mUseBookmarkHiding ? 1 : 0);
        out.writeInt(mUseSeekToExact ? 1 : 0);
        out.writeInt(mUseQa ? 1 : 0);
        // The only variable-length field, kept at the end so every fixed-size value before it
        // keeps a fixed position.
        out.writeString(mUserId);
    }
}
