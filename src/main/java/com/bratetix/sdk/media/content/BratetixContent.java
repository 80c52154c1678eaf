/*
 * Holds everything one piece of media content carries in this SDK: descriptive text, playback and
 * download state, expiration limits, watermark and DRM license settings, subtitle lists and chat
 * settings. Apart from toString, isDrm and the watermark checks, the methods are plain accessors,
 * so other classes fill and read the fields directly. The Parcel constructor, reached through
 * CREATOR, rebuilds an instance by reading strings, ints and longs in one fixed order, and
 * whatever wrote the parcel must use that same order. Subtitle entries and chat settings are
 * inner-class objects tied to the instance that creates them.
 */
package com.bratetix.sdk.media.content;

import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.os.Parcelable;
import com.bratetix.sdk.media.util.Log;

import java.util.Vector;

/*
 * Bratetix Content Information
 */
public class BratetixContent {
	/**
	 * Tag passed to Log.d by the Parcel constructor's debug dump.
	 */
	private static final String TAG = "BratetixContent";
	
	/**
	 * A non-static inner class, so each entry needs an enclosing BratetixContent; addSubtitleInfo
	 * and addSubtitleSubInfo build these and fill all three fields from their arguments.
	 */
	public class SubtitleInfo {
		public String name;
		public String languageCode;
		public String url;
	}
	
	/**
	 * A non-static inner class, so code outside needs an existing BratetixContent to create one;
	 * makeChattingInfo provides that, and toString prints every field when one has been set.
	 */
	public class ChattingInfo {
		public String kind;
		public String position;
		public boolean isVisible;
		public boolean isAdmin;
		public boolean isAnonymous;
		public boolean bDisableDefaultProfilePhoto;
		public String roomId;
		public String chatServer;
		public String helloMessage;
		public String userName;
		public String userId;
		public String photoUrl;
		public String mainUrl;
	}
	
	/**
	 * Both public constructors start with BRATETIX_CONTENT; the package-private String constructor
	 * never assigns a type, so getContentType returns null there until setContentType is called.
	 */
	public enum ContentType {
		BRATETIX_CONTENT,	// Default Bratetix Content
		EXT_DRM_CONTENT
	}
	
	private ContentType mContentType;
	
	private String mLicenseUrl;
	private String mLicenseKey;
	private String mLicenseToken;
	private String mAudioWaterMark;
	private String mForensicWaterMark;
    /**
     * Starts as an empty string rather than null, so getCaptionStyle returns "" until a style is
     * set.
     */
    private String mCaptionStyle = "";
    private String mSkin;		//preset skin 
    
	
    private boolean mDownloadError 	= false;
    /**
     * Protected, so subclasses can set it directly as well as through setInvalidFileSize.
     */
    protected boolean mInvalidFileSize;
    
    /**
     * Defaults to 2 until setMaxPlaybackRate replaces it; no bound is checked on set.
     */
    private int mMaxPlaybackRate = 2;
    private boolean mBlockEmulator;
    private boolean mVmCheck;
    private boolean mForceNSCreen;
    private boolean mDisableTvOut;
    private boolean mMute;
    private boolean mDisablePlayRate;
    private boolean mVr;
    private boolean mHasWaterMark;
    
    private boolean mSeekable;
    private boolean mIntro;
    
    private boolean mLoaded;
    /* Live Option */
    private boolean mLive;
    
    /* Downloaded content */
    private boolean mDownloading;
    /**
     * Only ever set to true, by setDownloadCanceled; no method in this class clears it again.
     */
    private boolean mDownloadCanceled;
    
    /* AudioFile */
    private boolean mAudioFile;
    
    private String mSubtitlePath;
    /**
     * Both lists are created when the object is built and are never reassigned, so they are never
     * null; the getters hand out these same Vector objects.
     */
    private Vector<SubtitleInfo> mSubtitles = new Vector<SubtitleInfo>();
    private Vector<SubtitleInfo> mSubtitlesSub = new Vector<SubtitleInfo>();
    
    /* Chatting */
    private ChattingInfo mChattingInfo;
    
   
    private String mMediaUrl;
    private String mLocalMediaUrl;
    private int mPlaySectionStart;
    private int mPlaySectionEnd;
    private int mSeekableEnd;
    
    private int mSkipSec;
    
    /**
     * True only for objects made by the package-private String constructor; the Parcel constructor
     * sets it to false and the no-arg constructor leaves the default false.
     */
    private boolean mSection;
    
    private boolean mThumbnailEnable;
    /**
     * Read inverted: isThumbnailDownloadSync returns true while this is false, which is the
     * default.
     */
    private boolean mThumbnailThread;
    
    /**
     * Watermark
     */
    private String mVideoWaterMarkCode;
    private int mVideoWaterMarkAlpha; 
    private int mVideoWaterMarkFontSize;
    private int mVideoWaterMarkFontColor;
    private int mVideoWaterMarkShowTime;
    private int mVideoWaterMarkHideTime;
    private int mVideoWaterMarkSpace; 
    private boolean mVideoWaterMarkRandom;
    
    /**
     * Content Info & DRM
     */
    private String mCompany;
    private String mCourse;
    private String mSubCourse;
    private String mTeacher;
    private String mSynopsis;
    private int mUriIndex;
    private int mPlaytime;
    private int mStartAt;
    private int mDuration;
    private boolean mDownloadComplete;
    private int mPercent;
    /**
     * The Parcel constructor fills this and mReceivedSize from the same parcel value, since the
     * parcel holds only one size.
     */
    private long mReceivingSize;
    private long mReceivedSize;
    private long mFileSize;
    private String mDetailInfoUrl;
    private String mThumbnailPath;
    private String mScreenshotPath;
    private String mOriginThumbnailPath;
    private String mMediaContentKeyMD5;
    private String mMediaContentKey;
    private String mUploadFileKey;
    
    /**
     * Together with mTotalExpirationCount and mTotalExpirationPlaytime, this decides isDrm: any of
     * the three above zero makes the content count as DRM.
     */
    private int mExpirationDate;
    private int mTotalExpirationCount;
    private int mExpirationCount;
    
    private int mTotalExpirationPlaytime;
    private int mExpirationPlaytime;
    
    private boolean mExpirationRefreshPopup;
    private boolean mContentExpired;
    
    private int mVideoWidth;
    private int mVideoHeight;
    private int mBitrate;
    
    private String mServiceProviderMessage;
    
    /**
     * Constructor
     */
    public BratetixContent() {
    	// Leaves every field not set here at its Java default or initializer value: strings null
    	// except the caption style, numbers 0, flags false, max playback rate 2.
    	mContentType = ContentType.BRATETIX_CONTENT;
    	mDownloading = false;
    }  

    // Constructor
    public BratetixContent( Parcel in )
    {
    	// Reads the parcel in a fixed order: eleven byte-array strings, then ints, longs and
    	// int-coded flags, ending with width, height and bitrate. Any change to the order or count
    	// here must match the writer, or every later field is read shifted.
    	mContentType = ContentType.BRATETIX_CONTENT;
    	
        mSection = false;
    	// Each string arrives as a byte array and is decoded with the platform default charset;
    	// the String constructor throws NullPointerException if the array is null.
    	mCompany = new String(in.createByteArray());
    	mCourse = new String(in.createByteArray());
    	mSubCourse = new String(in.createByteArray());
    	mTeacher = new String(in.createByteArray());
    	mThumbnailPath = new String(in.createByteArray());
    	mScreenshotPath = new String(in.createByteArray());
    	mMediaContentKeyMD5 = new String(in.createByteArray());
    	mMediaContentKey = new String(in.createByteArray());
    	mUploadFileKey = new String(in.createByteArray());
    	mSynopsis = new String(in.createByteArray());
    	mDetailInfoUrl = new String(in.createByteArray());
    	// From here on the values are primitives read in sequence; there are no tags, so position
    	// alone decides which field gets which value.
    	mUriIndex = in.readInt();
    	mPlaytime = in.readInt();
    	mStartAt = in.readInt();	
    	mDuration = in.readInt();
    	mReceivingSize = in.readLong();
    	// Received size is seeded from the receiving size just read, so right after unparceling
    	// both report the same value.
    	mReceivedSize = mReceivingSize;
    	// File size is read as a long after the receiving size, matching their long types.
    	mFileSize = in.readLong();
    	mPercent = in.readInt();
    	// Flags travel as ints and only exactly 1 becomes true; 0, 2 or -1 all become false.
    	mDownloadComplete = (in.readInt() == 1) ? true : false;
    	mExpirationDate = in.readInt();
    	mTotalExpirationCount = in.readInt();
    	mExpirationCount = in.readInt();
    	mTotalExpirationPlaytime = in.readInt();
    	mExpirationPlaytime = in.readInt();
    	mExpirationRefreshPopup = (in.readInt() == 1) ? true : false;
    	mContentExpired = (in.readInt() == 1) ? true : false;
    	mAudioFile = (in.readInt() == 1) ? true : false;
    	mVideoWidth = in.readInt();
    	mVideoHeight = in.readInt();
    	mBitrate = in.readInt();
		// A download in progress is never restored from a parcel; the flag always starts false.
		mDownloading = false;
    	
    	// The key was just built with new String, so it is non-null here and the debug dump runs
    	// for each parcel.
    	if( mMediaContentKey != null )
    	{	
    		Log.d(TAG, "------------------------------------");
    		Log.d(TAG, "company:" + mCompany);
    		Log.d(TAG, "course:" + mCourse);
    		Log.d(TAG, "subcourse:" + mSubCourse);
    		Log.d(TAG, "teacher:" + mTeacher);
    		Log.d(TAG, "thumbnailpath:" + mThumbnailPath);
    		Log.d(TAG, "screenshotpath:" + mScreenshotPath);
    		// The dump writes the media content key and the other descriptive values to the debug
    		// log.
    		Log.d(TAG, "mediaConatentKey:" + mMediaContentKey);
    		Log.d(TAG, "synopsis:" + mSynopsis);
    		Log.d(TAG, "detailInfoUrl:" + mDetailInfoUrl);
    		Log.d(TAG, "playtime:" + mPlaytime);
    		Log.d(TAG, "percent:" + mPercent);
    		Log.d(TAG, "expirationDate:" + mExpirationDate);
    		Log.d(TAG, "totalExpirationCount:" + mTotalExpirationCount);
    		Log.d(TAG, "expirationCount:" + mExpirationCount);
    		Log.d(TAG, "totalExpirationPlaytime:" + mTotalExpirationPlaytime);
    		Log.d(TAG, "expirationPlaytime:" + mExpirationPlaytime);
    		Log.d(TAG, "expirationRefreshPopup:" + mExpirationRefreshPopup);
    		Log.d(TAG, "bContentExpired:" + mContentExpired);
    		Log.d(TAG, "mAudioFile:" + mAudioFile);
    		Log.d(TAG, "mVideoWidth:" + mVideoWidth);
    		Log.d(TAG, "mVideoHeight:" + mVideoHeight);
    		Log.d(TAG, "mBitrate:" + mBitrate);
    		Log.d(TAG, "------------------------------------");
    	}
    } 
    
    /**
     * Builds a section entry that carries only the company; the content type stays null and the
     * other fields keep their defaults.
     */
    BratetixContent(String company){
    	mSection = true; 
    	mCompany= company;
    }
    
    /**
     * True only for objects built by the package-private String constructor.
     */
    public boolean isSection(){
    	return mSection;
    }
    
    // Set Media Content Key MD5
    public void setMediaContentKeyMD5 (String md5) {
    	this.mMediaContentKeyMD5 = md5;
    }
    
    // Get Media Content Key MD5
    public String getMediaContentKeyMD5 () { 
    	return this.mMediaContentKeyMD5;
    }
    
    // Set MediaContent Key
    public void setMediaContentKey (String mediaContentKey){
    	this.mMediaContentKey = mediaContentKey;
    }
    
    // Get MediaContent Key
    public String getMediaContentKey () {
    	return this.mMediaContentKey;
    }

    
    // Set UploadFile Key
    public void setUploadFileKey (String uploadFileKey){
    	this.mUploadFileKey = uploadFileKey;
    }
    
    // Get UploadFile Key
    public String getUploadFileKey () {
    	return this.mUploadFileKey;
    }

    
    /**
     * Set Content Type
     */
    public void setContentType(ContentType contentType) {
    	this.mContentType = contentType;
    }
    
    /**
     * Get Content Type
     */
    public ContentType getContentType() {
    	return mContentType;
    }
    
    /**
     * Drm
     */
    public void setLicenseUrl(String licensUrl) {
    	this.mLicenseUrl = licensUrl;
    }
    
    public String getLicenseUrl() {
    	return this.mLicenseUrl;
    }
    
    public void setLicenseKey(String licenseKey) {
    	this.mLicenseKey = licenseKey;
    }
    
    public String getLicenseKey() {
    	return this.mLicenseKey;
    }

    public void setLicenseToken(String licenseToken) {
    	this.mLicenseToken = licenseToken;
    }
    
    public String getLicenseToken() {
    	return this.mLicenseToken;
    }
    
    /**
     * company
     */
    public void setCompany(String company) {
    	this.mCompany = company;
    }
    
    public String getCompany() {
    	return this.mCompany;
    }
    
    /**
     * thumbnail path
     */
    public void setThumbnailPath(String thumbnailPath) {
    	this.mThumbnailPath = thumbnailPath;
    }
    
    public String getThumbnailPath() {
    	return this.mThumbnailPath;
    }

    public void setOriginThumbnailPath(String originThumbnailPath) {
    	this.mOriginThumbnailPath = originThumbnailPath;
    }
    
    public String getOriginThumbnailPath() {
    	return this.mOriginThumbnailPath;
    }
    
    /**
     * screenshot path
     */
    public void setScreenShotPath(String screenshotPath) {
    	this.mScreenshotPath = screenshotPath;
    }
    
    public String getScreenShotPath() {
    	return this.mScreenshotPath;
    }
    
    /**
     * course
     */
    public void setCourse(String course) {
    	this.mCourse = course;
    }
    
    public String getCourse() {
    	return this.mCourse;
    }
    
    /**
     * subcourse
     */
    public void setSubCourse(String subCourse) {
    	this.mSubCourse = subCourse;
    }
    
    public String getSubCourse() {
    	return this.mSubCourse;
    }
 
    /**
     * teacher
     */
    public void setTeacher(String teacher) {
    	this.mTeacher = teacher;
    }
    
    public String getTeachar() {
    	return this.mTeacher;
    }
  
    /**
     * synopsis
     */
    public void setSynopsis(String synoPsis) {
    	this.mSynopsis = synoPsis;
    }
    
    public String getSynopsis() {
    	return this.mSynopsis;
    }

    /**
     * detail info
     */
    public void setDetailInfoUrl(String detailInfoUrl) {
    	this.mDetailInfoUrl = detailInfoUrl;
    }
    
    public String getDetailInfoUrl() {
    	return this.mDetailInfoUrl;
    }
    
    // Get URI Index
    public int getUriIndex () {
    	return mUriIndex;
    }
    
    // Set URI Index
    public void setUriIndex (int index) {
    	this.mUriIndex = index;
    }
    
    // Get Play Time
    public int getPlaytime () {
    	return mPlaytime;
    }
    
    // Set Play Time
    public void setPlaytime (int time) {
    	this.mPlaytime = time;
    }
    
    public int getStartAt () {
    	return mStartAt;
    }
    
    public void setStartAt(int time) {
    	mStartAt = time;
    }
    
    public void setDuration(int duration) {
    	this.mDuration = duration;
    }
    
    public int getDuration() {
    	return this.mDuration;
    }
    
    public void setReceivedSize(long size) {
    	this.mReceivedSize = size;
    }
    
    public long getReceivedSize() {
    	return this.mReceivedSize;
    }
    
    public void setReceivingSize(long size) 
    {
    	this.mReceivingSize = size;
    }
    
    public long getReceivingSize() {
    	return this.mReceivingSize;
    }
    
    public void setFileSize(long size) {
    	this.mFileSize = size;
    }
    
    public long getFileSize() {
    	return this.mFileSize;
    }
    
    /**
     * Separate from the file size itself; callers set this flag themselves, and nothing here
     * compares sizes.
     */
    public void setInvalidFileSize( boolean bInvalidFileSize )
    {
    	this.mInvalidFileSize = bInvalidFileSize;
    }
    
    /*
     * Check invalid file size
     */
    public boolean IsInvalidFileSize()
    {
    	return this.mInvalidFileSize;
    }
    
    
    /**
     * Media Url
     */
    public void setMediaUrl(String url) {
    	this.mMediaUrl = url;
    }
    
    public String getMediaUrl() {
    	return this.mMediaUrl;
    }
    
    /**
     * Local Url
     */
    public void setLocalMediaUrl(String url) {
    	this.mLocalMediaUrl = url;
    }
    
    public String getLocalMediaUrl() {
    	return this.mLocalMediaUrl;
    }
    
    /**
     * Set Play Section Start
     */
    public void setPlaySectionStart(int sectionStart) {
        this.mPlaySectionStart = sectionStart;
    }
    
    public int getPlaySectionStart() {
    	return this.mPlaySectionStart;
    }
    
    /**
     * Set Play Section End
     */
    public void setPlaySectionEnd(int sectionEnd) {
        this.mPlaySectionEnd = sectionEnd;
    }
    
    public int getPlaySectionEnd() {
    	return this.mPlaySectionEnd;
    }

    public void setDisablePlayRate(boolean value) {
    	this.mDisablePlayRate = value;
    }
    
    public boolean getDisablePlayRate() {
    	return this.mDisablePlayRate;
    }
    
    /**
     * Seekable End
     */
    public void setSeekableEnd(int seekableEnd) {
    	this.mSeekableEnd = seekableEnd;
    }
    
    public int getSeekableEnd() {
    	return this.mSeekableEnd;
    }
    
    public void setCaptionStyle(String style) {
    	this.mCaptionStyle = style;
    }
    
    public String getCaptionStyle() {
    	return this.mCaptionStyle;
    }
    
    /**
     * Vm Check
     */
    public void setVmCheck(boolean vmCheck) {
    	this.mVmCheck = vmCheck;
    }
    
    public boolean isVmCheck() {
    	return this.mVmCheck;
    }
    
    
    /**
     * Stored as given with no 0 to 100 check; the Parcel constructor reads it as the int right
     * after the file size.
     */
    public void setDownloadPercent(final int percent ) {
    	mPercent = percent;
    }
    
    public int getDownloadPercent() {
    	return mPercent;
    }
    
    /**
     * Download Complete
     */
    public void setDownloadCompleted(boolean bComplete) {
    	mDownloadComplete = bComplete;
    }
    
    /**
     * Reports the download-complete flag, not playback completion.
     */
    public boolean isCompleted() {
    	return mDownloadComplete;
    }
    
    /*
     * Download Error
     */
    public void setDownloadError(boolean downloadError) {
    	this.mDownloadError = downloadError;
    }
    
    public boolean getDownloadError() {
    	return this.mDownloadError;
    }
    
    /**
     * ReLoaded
     */
    public void setLoaded( boolean bLoaded )
    {
    	// A plain flag; nothing in this class reads or sets it except this setter and isLoaded.
    	this.mLoaded = bLoaded;
    }
    
    public boolean isLoaded()
    {
    	return this.mLoaded;
    }
    
    public void setForceNScreen( boolean bForceNSCreen )
    {
    	this.mForceNSCreen = bForceNSCreen;
    }

    public boolean getForceNScreen()
    {
		return this.mForceNSCreen;
	}
    
	public void setMaxPlaybackRate(int mMaxPlaybackRate) {
		this.mMaxPlaybackRate = mMaxPlaybackRate;
	}
	
	public int getMaxPlaybackRate() {
		return this.mMaxPlaybackRate;
	}
	
	public void setBlockEmulator(boolean value) {
		this.mBlockEmulator = value;
	}

	public boolean useBlockEmulator() {
		return this.mBlockEmulator;
	}
	
	public void setMute(boolean mute) {
		this.mMute = mute;
	}
	
	public boolean getMute() {
		return mMute;
	}
	
	public void setDisableTvOut(boolean tvOut) {
		this.mDisableTvOut = tvOut;
	}
	
	public boolean getDisableTvOut() {
		return this.mDisableTvOut;
	}

	/**
	 * Set Audio File Type
	 * @param type
	 */
	public void setAudioFile(boolean type) {
		this.mAudioFile = type;
	}
	
	public boolean isAudioFile() {
		return this.mAudioFile;
	}
	
	/**
	 * Set Intro
	 * @param intro
	 */
	public void setIntro(boolean intro) {
		this.mIntro = intro;
	}
	
	public boolean isIntro() {
		return this.mIntro;
	}
	
	/**
	 * Seekable
	 */
	public void setSeekable(boolean seekable) {
		this.mSeekable = seekable;
	}
	
	public boolean getSeekable() {
		return this.mSeekable;
	}
	
	public void setSkipSec(int time) {
		this.mSkipSec = time;
	}
	
	public int getSkipSec() {
		return this.mSkipSec;
	}
	
	public void setAudioWaterMark( final String audioWaterMark )
	{
		this.mAudioWaterMark = audioWaterMark;
	}
	
	public String getAudioWaterMark()
	{
		return this.mAudioWaterMark;
	}
	
	
	public void setForensicWaterMark( final String forensicWaterMark )
	{
		this.mForensicWaterMark = forensicWaterMark;
	}
	
	public String getForensicWaterMark()
	{
		return this.mForensicWaterMark;
	}
	
	/**
	 * Accepts a string only if it is non-null, not equal to "null" ignoring case, and not empty.
	 * For example, "NULL" and "" give false and "abc" gives true. The null test must come first,
	 * or compareToIgnoreCase would throw on a null value.
	 */
	private boolean validStringValue( final String data )
	{
		return data != null && data.compareToIgnoreCase( "null" ) != 0 && data.length() > 0;
	}
	
	
	/**
	 * True only when the audio watermark string passes validStringValue, so a literal "null"
	 * string counts as no watermark.
	 */
	public boolean hasAudioWaterMark()
	{
		return validStringValue( mAudioWaterMark );
	}
	
	/**
	 * Same rule as hasAudioWaterMark, applied to the forensic watermark string.
	 */
	public boolean hasForensicWaterMark()
	{
		return validStringValue( mForensicWaterMark );
	}

	/**
	 * Whether the storage engine reports a watermark for this content.
	 */
	public void setHasWaterMark( final boolean hasWaterMark )
	{
		this.mHasWaterMark = hasWaterMark;
	}

	/**
	 * Independent of the audio and forensic watermark strings; this returns only what
	 * setHasWaterMark last stored.
	 */
	public boolean getHasWaterMark()
	{
		return this.mHasWaterMark;
	}

	public void setThumbnailEnable(boolean enable) {
		this.mThumbnailEnable = enable;
	}
	
	public boolean isThumbnailEnable() {
		return this.mThumbnailEnable;
	}
	
	public void setThumbnailThread(boolean thread)
	{
		mThumbnailThread = thread;
	}
	
	/**
	 * Inverse of the thread flag: after setThumbnailThread(true) this returns false, and with the
	 * default false it returns true.
	 */
	public boolean isThumbnailDownloadSync() {
		return !mThumbnailThread;
	}
	
	/**
	 * Watermark 
	 */
	public void setVideoWaterMarkCode( final String watermark ) 
	{
		this.mVideoWaterMarkCode = watermark;
	}
	
	public String getVideoWaterMarkCode()
	{
		return this.mVideoWaterMarkCode;
	}
	
	public void setVideoWaterMarkAlpha( final int alpha )
	{
		this.mVideoWaterMarkAlpha = alpha;
	}
	
	public int getVideoWaterMarkAlpha()
	{
		return this.mVideoWaterMarkAlpha;
	}
		
	public void setVideoWaterMarkFontSize( final int size )
	{
		this.mVideoWaterMarkFontSize = size;
	}
	
	public int getVideoWaterMarkFontSize()
	{
		return this.mVideoWaterMarkFontSize;
	}
	
	public void setVideoWaterMarkFontColor( final int color )
	{
		this.mVideoWaterMarkFontColor = color;
	}
	
	public int getVideoWaterMarkFontColor()
	{
		return this.mVideoWaterMarkFontColor;
	}
	public void setVideoWaterMarkShowTime( final int showTime )
	{
		this.mVideoWaterMarkShowTime = showTime;
	}
	
	public int getVideoWaterMarkShowTime()
	{
		return this.mVideoWaterMarkShowTime;
	}
	
	public void setVideoWaterMarkHideTime( final int hideTime )
	{
		this.mVideoWaterMarkHideTime = hideTime;
	}
	
	public int getVideoWaterMarkHideTime()
	{
		return this.mVideoWaterMarkHideTime;
	}
	
	
	public void setVideoWaterMarkSpace( final int space )
	{
		this.mVideoWaterMarkSpace = space; 
	}
	
	public int getVideoWaterMarkSpace()
	{
		return this.mVideoWaterMarkSpace;
	}
	
	public void setVideoWaterMarkRandom( final boolean random )
	{
		this.mVideoWaterMarkRandom = random;
	}
	
	public boolean isVideoWaterMarkRandom()
	{
		return this.mVideoWaterMarkRandom;
	}
	
	public void setLive( final boolean live )
	{
		this.mLive = live;
	}
	
	public boolean isLive()
	{
		return this.mLive;
	}
	
	public void setVr( final boolean vr )
	{
		this.mVr = vr;
	}
	
	public boolean isVr()
	{
		return this.mVr;
	}
	
	public void setExpirationDate( final int expirationDate ) {
		this.mExpirationDate = expirationDate;
	}
	
	public int getExpirationDate() {
		return this.mExpirationDate;
	}
	
	public void setTotalExpirationCount( final int totalExpirationCount ) {
		this.mTotalExpirationCount = totalExpirationCount;
	}
	
	public int getTotalExpirationCount() {
		return this.mTotalExpirationCount;
	}
	
	public void setExpirationCount( final int expirationCount ) {
		this.mExpirationCount = expirationCount;
	}
	
	public int getExpirationCount() {
		return this.mExpirationCount;
	}
	
	public void setTotalExpirationPlaytime( final int totalPlaytime ) {
		this.mTotalExpirationPlaytime = totalPlaytime;
	}
	
	public int getTotalExpirationPlaytime() {
		return this.mTotalExpirationPlaytime;
	}
	
	public void setExpirationPlaytime( final int expirationPlaytime ) {
		this.mExpirationPlaytime = expirationPlaytime;
	}
	
	public int getExpirationPlaytime() {
		return this.mExpirationPlaytime;
	}
	
	public void setExpirationRefreshPopup( final boolean expirationRefreshPopup ) {
		this.mExpirationRefreshPopup = expirationRefreshPopup;
	}
	
	public boolean getExpirationRefreshPopup() {
		return this.mExpirationRefreshPopup;
	}
	
	public void setContentExpired( final boolean contentExpired ) {
		this.mContentExpired = contentExpired;
	}
	
	public boolean isContentExpirated() {
		return this.mContentExpired;
	}
	
	public void setVideoWidth( final int width ) {
		this.mVideoWidth = width;
	}
	
	public int getVideoWidth() {
		return this.mVideoWidth;
	}
		
		
	public void setVideoHeight( final int height ) {
		this.mVideoHeight = height;
	}
	
	public int getVideoHeight() {
		return this.mVideoHeight;
	}
	
	public void setBitrate( final int bitrate ) {
		this.mBitrate = bitrate;
	}
	
	public int getBitrate() {
		return mBitrate;
	}
	
	/**
	 * True when any of the date, total count or total playtime limits is positive. For example, a
	 * date of 0, a total count of 3 and a total playtime of 0 give true, while all three at 0 or
	 * below give false. The content type and license fields are not consulted.
	 */
	public boolean isDrm() {
		if (this.mExpirationDate > 0 || this.mTotalExpirationCount > 0 || this.mTotalExpirationPlaytime > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Set false by both public constructors; only this setter turns it on.
	 */
	public void setDownloading ( final boolean downloading ) {
		mDownloading = downloading;
	}
	
	public boolean isDownloading () {
		return mDownloading;
	}
	
	/**
	 * Takes no argument and only sets the flag; the download itself is not stopped here.
	 */
	public void setDownloadCanceled () {
		mDownloadCanceled = true;
	}
	
	public boolean isDownloadCanceled () {
		return mDownloadCanceled;
	}
	
	public String getSkinString(){
		return mSkin;
	}
	
	public void setSkinString(String skin){
		mSkin = skin;
	}
	
	/**
	 * Appends to the main subtitle list in call order with no duplicate check; note the argument
	 * order name, url, languageCode.
	 */
	public void addSubtitleInfo(final String name, final String url, final String languageCode) {
		SubtitleInfo info = new SubtitleInfo();
		info.name = name;
		info.url = url;
		info.languageCode = languageCode;
		mSubtitles.add( info );
	}
	
	/**
	 * Same as addSubtitleInfo but appends to the separate sub list, which toString prints under
	 * SubtitleSub.
	 */
	public void addSubtitleSubInfo(final String name, final String url, final String languageCode) {
		SubtitleInfo info = new SubtitleInfo();
		info.name = name;
		info.url = url;
		info.languageCode = languageCode;
		mSubtitlesSub.add( info );
	}
	
	/**
	 * Stores the given reference as is, so later changes the caller makes to that ChattingInfo are
	 * seen here too; null clears it and toString then skips the chat block.
	 */
	public void setChattingInfo(final ChattingInfo chatInfo){
		mChattingInfo = chatInfo;
	}
	
	/**
	 * Returns a new, empty ChattingInfo bound to this instance without storing it; the caller
	 * fills it and passes it to setChattingInfo.
	 */
	public ChattingInfo makeChattingInfo(){
		return new ChattingInfo();
	}
	
	public ChattingInfo getChattingInfo(){
		return mChattingInfo;
	}
	
	/**
	 * Returns the internal Vector itself, so entries the caller adds or removes change this
	 * content's subtitle list.
	 */
	public Vector<SubtitleInfo> getSubtitleInfo() {
		return mSubtitles;
	}
	
	/**
	 * Same as getSubtitleInfo but for the sub subtitle list.
	 */
	public Vector<SubtitleInfo> getSubtitleSubInfo() {
		return mSubtitlesSub;
	}
	
	public String getServiceProviderMessage(){
		return mServiceProviderMessage;
	}
	
	public void setServiceProviderMessage(String serviceProviderMessage){
		mServiceProviderMessage = serviceProviderMessage;
	}
	
	/**
	 * Builds a multi-line dump, one "Label (value)" line per field, with null values printed as
	 * "null". It includes the content keys and the license key and token as plain text. Subtitle
	 * and chat blocks are added only when they have data.
	 */
	@Override
	public String toString() {
		String result = "";
		
		result += "ContentType (" + mContentType + ")\n";
		// Labelled Title but prints the sub-course value.
		result += "Title (" + mSubCourse + ")\n";
		result += "MediaContentKey (" + mMediaContentKey + ")\n";
		result += "MediaContentKeyMD5 (" + mMediaContentKeyMD5 + ")\n";
		result += "UploadFileKey (" + mUploadFileKey + ")\n";
		result += "ThumbnailPath (" + mThumbnailPath + ")\n";
		result += "OriginThumbnailPath (" + mOriginThumbnailPath + ")\n";
		result += "ScreenshotPath (" + mScreenshotPath + ")\n";
		result += "DetailInfoUrl (" + mDetailInfoUrl + ")\n";
		result += "UriIndex (" + mUriIndex + ")\n";
		result += "Playtime (" + mPlaytime + ")\n";
		result += "StartAt (" + mStartAt + ")\n";
		result += "Duration (" + mDuration + ")\n";
		result += "Received Size (" + mReceivedSize + ")\n";
		result += "File Size (" + mFileSize + ")\n";
		result += "Download Percent (" + mPercent + ")\n";
		result += "Download Complete (" + mDownloadComplete + ")\n";
		result += "Vm Check (" + mVmCheck + ")\n";
		result += "Media Url (" + mMediaUrl + ")\n";
		result += "Local Media Url (" + mLocalMediaUrl + ")\n";
		result += "Play Section Start (" + mPlaySectionStart + ")\n";
		result += "Play Section End (" + mPlaySectionEnd + ")\n";
		result += "Expiration Date (" + mExpirationDate + ")\n";
		result += "Total Expiration Count (" + mTotalExpirationCount + ")\n";
		result += "Expiration Count (" + mExpirationCount + ")\n";
		result += "Total Expiration Playtime (" + mTotalExpirationPlaytime + ")\n";
		result += "Expiration Playtime (" + mExpirationPlaytime + ")\n";
		result += "Expiration Refresh Popup (" + mExpirationRefreshPopup + ")\n";
		result += "Content Expired (" + mContentExpired + ")\n";
		result += "Video Width (" + mVideoWidth + ")\n";
		result += "Video Height (" + mVideoHeight + ")\n";
		result += "Bitrate (" + mBitrate + ")\n";
		result += "Thumbnail Enable (" + mThumbnailEnable + ")\n";
		result += "Thumbnail Thread (" + mThumbnailThread + ")\n";
		result += "Subtitle Path (" + mSubtitlePath + ")\n";
		result += "Force NSCreen (" + mForceNSCreen + ")\n";
		result += "Max Playback Rate (" + mMaxPlaybackRate + ")\n";
		result += "Block Emulator (" + mBlockEmulator + ")\n";
		result += "Mute (" + mMute + ")\n";
		result += "Disable TvOut (" + mDisableTvOut + ")\n";
		result += "AudioFile (" + mAudioFile + ")\n";
		result += "Intro (" + mIntro + ")\n";
		result += "Seekable (" + mSeekable + ")\n";
		result += "Live (" + mLive + ")\n";
		result += "VR (" + mVr + ")\n";
		result += "Skip Sec (" + mSkipSec + ")\n";
		result += "AudioWaterMark (" + mAudioWaterMark + ")\n";
		result += "ForensicWaterMark (" + mForensicWaterMark + ")\n";
		result += "LicenseUrl (" + mLicenseUrl+ ")\n";
		result += "LicenseKey (" + mLicenseKey + ")\n";
		result += "LicenseToken (" + mLicenseToken + ")\n";

		// The list is never null in practice, so the size test alone decides whether the block
		// appears; an empty list prints nothing.
		if (mSubtitles != null &&  mSubtitles.size() > 0) {
			result += "Subtitle (";
	        for (SubtitleInfo i : mSubtitles) {
	        	// Each entry begins and ends with a newline, so entries are separated by blank
	        	// lines inside the parentheses.
	        	result += String.format("\n   name '%s' code '%s' url '%s'\n", i.name, i.languageCode, i.url);
	        }
	        result += ")\n";
		}

		if (mSubtitlesSub != null && mSubtitlesSub.size() > 0) {
			result += "SubtitleSub (";
	        for (SubtitleInfo i : mSubtitlesSub) {
	        	result += String.format("\n   name '%s' code '%s' url '%s'\n", i.name, i.languageCode, i.url);
	        }
	        result += ")\n";
		}
		
		if (mChattingInfo != null) {
			// Chat fields are printed one per line with fixed indentation, and the closing
			// parenthesis follows the last field.
			result += "Chatting (\n";
			result += "           kind:" + mChattingInfo.kind + "\n";
			result += "           position:" + mChattingInfo.position + "\n";
			result += "           isVisible:" + mChattingInfo.isVisible + "\n";
			result += "           isAdmin:" + mChattingInfo.isAdmin + "\n";
			result += "           isAnonymous:" + mChattingInfo.isAnonymous + "\n";
			result += "           bDisableDefaultProfilePhoto:" + mChattingInfo.bDisableDefaultProfilePhoto + "\n";
			result += "           roomId:" + mChattingInfo.roomId + "\n";
			result += "           chatServer:" + mChattingInfo.chatServer + "\n";
			result += "           helloMessage:" + mChattingInfo.helloMessage + "\n";
			result += "           userName:" + mChattingInfo.userName + "\n";
			result += "           userId:" + mChattingInfo.userId + "\n";
			result += "           photoUrl:" + mChattingInfo.photoUrl + "\n";
			result += "           mainUrl:" + mChattingInfo.mainUrl + ")\n";
		}
		
		return result;
	}
	
	/**
	 * createFromParcel hands the parcel straight to the Parcel constructor, so the same read order
	 * applies.
	 */
	public static final Parcelable.Creator<BratetixContent> CREATOR = 
		new Parcelable.Creator<BratetixContent>() 
	{
		@Override
		public BratetixContent createFromParcel( Parcel data ) 
		{
			return new BratetixContent( data );
		}
		
		@Override
		public BratetixContent[] newArray(int size)
		{
			// Returns an array of the given size with every slot null.
			return new BratetixContent[size];
        }
	};
}
