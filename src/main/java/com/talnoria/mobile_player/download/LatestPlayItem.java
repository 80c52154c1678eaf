/*
 * Plain data record for one playback entry: a lecture's download flag, content keys, ids, quality,
 * start position, sale period, product and course names, artwork URLs and ordering. It has no
 * behaviour; the constructor copies its 31 arguments into public mutable fields of the same names,
 * which any caller can read or overwrite.
 */
package com.talnoria.mobile_player.download;

/**
 * Has no no-argument constructor, so every instance needs all 31 values.
 */
public class LatestPlayItem {
	public boolean isDownload;
	public String mediaContentKey;
	public String videoContentsKey;
	public int contentsUseId;
	public int lectureId;
	public int videoId;
	public int quality;
	/**
	 * Held as a String rather than a number, so callers must parse it before using it as a
	 * position.
	 */
	public String startPos;
	public int contentsOwnId;
	public String saleInfoTypeCode;
	/**
	 * startDate and endDate are longs, while useCreatedTime is a separate long field.
	 */
	public long startDate;
	public long endDate;
	public String bizCode;
	public String introVideoIds;
	public String outroVideoIds;
	public String userId;
	public String lectureTable;
	public String lectureName;
	public int productId;
	public int courseId;
	public String productName;
	public String courseName;
	public String teacherName;
	public String courseThumbnailUrl;
	public String iconUrl;
	public String serviceName;
	public String saleInfoType;
	public int playTime;
	public long useCreatedTime;
	public int lectureOrder;
	public int storage;

	/**
	 * Arguments are positional and many neighbours share a type, for example productName,
	 * courseName and teacherName, so swapping two of them still compiles.
	 */
	public LatestPlayItem(boolean isDownload, String mediaContentKey, String videoContentsKey, int contentsUseId,
						  int lectureId, int videoId, int quality, String startPos, int contentsOwnId,
						  String saleInfoTypeCode, long startDate, long endDate, String bizCode, String introVideoIds, String outroVideoIds,
						  String userId, String lectureTable, String lectureName, int productId, int courseId,
						  String productName, String courseName, String teacherName, String courseThumbnailUrl, String iconUrl,
						  String serviceName, String saleInfoType, int playTime, long useCreatedTime, int lectureOrder, int storage) {
		this.isDownload = isDownload;
		this.mediaContentKey = mediaContentKey;
		this.videoContentsKey = videoContentsKey;
		this.contentsUseId = contentsUseId;
		this.lectureId = lectureId;
		this.videoId = videoId;
		this.quality = quality;
		this.startPos = startPos;
		this.contentsOwnId = contentsOwnId;
		this.saleInfoTypeCode = saleInfoTypeCode;
		this.startDate = startDate;
		this.endDate = endDate;
		this.bizCode = bizCode;
		this.introVideoIds = introVideoIds;
		this.outroVideoIds = outroVideoIds;
		this.userId = userId;
		this.lectureTable = lectureTable;
		this.lectureName = lectureName;
		this.productId = productId;
		this.courseId = courseId;
		this.productName = productName;
		this.courseName = courseName;
		this.teacherName = teacherName;
		this.courseThumbnailUrl = courseThumbnailUrl;
		this.iconUrl = iconUrl;
		this.serviceName = serviceName;
		this.saleInfoType = saleInfoType;
		this.playTime = playTime;
		this.useCreatedTime = useCreatedTime;
		this.lectureOrder = lectureOrder;
		this.storage = storage;
	}
}
