package com.talnoria.mobile_player.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnoria.mobile_player.Debug;
import com.talnoria.mobile_player.lecture.LectureItem;
import com.talnoria.mobile_player.product_course.CourseItem;

import java.util.ArrayList;

/**
 * The app's own database: downloaded and queued lectures (one row per media content key and
 * storage, 0 internal 1 external; status 0 queued, 1 downloading, 2 complete, 3 paused with partial
 * data), the last lecture played per product and course, the latest played item, and the customer
 * center favourites. The download box lists only complete rows; the downloading screen lists the
 * others. Every value goes into the SQL as a parameter.
 */
public class DBMgr {

    private static final String TAG = "DBMgr";

    private static final String DB_NAME = "mobile_player.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_DOWNLOAD_ITEM = "download_item";
    private static final String TABLE_LAST_LECTURE = "last_lecture";
    private static final String TABLE_LATEST_PLAY = "latest_play";
    private static final String TABLE_CUSTOMER_CENTER_FAVORITE = "customer_center_favorite";

    private static final int DOWNLOAD_STATUS_COMPLETED = 2;

    private static DBMgr mInstance = null;

    private final Context mContext;
    private final DBHelper mDBHelper;

    /**
     * One manager per application context; a new application context (a new process) gets its own.
     */
    public static synchronized DBMgr getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new DBMgr(appContext);
        }
        return mInstance;
    }

    private DBMgr(Context context) {
        mContext = context;
        mDBHelper = new DBHelper(context);
    }

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD_ITEM + " ("
                    + "media_content_key TEXT NOT NULL, "
                    + "storage INTEGER NOT NULL, "
                    + "download_status INTEGER NOT NULL DEFAULT 0, "
                    + "quality INTEGER NOT NULL, "
                    + "queued_time INTEGER NOT NULL, "
                    + "video_contents_key TEXT, "
                    + "lecture_id INTEGER, "
                    + "lecture_full_name TEXT, "
                    + "video_id INTEGER, "
                    + "play_time INTEGER, "
                    + "lecture_order INTEGER, "
                    + "user_id TEXT, "
                    + "biz_code TEXT, "
                    + "product_id INTEGER, "
                    + "course_id INTEGER, "
                    + "contents_use_id INTEGER, "
                    + "product_name TEXT, "
                    + "course_name TEXT, "
                    + "teacher_name TEXT, "
                    + "course_thumbnail_url TEXT, "
                    + "icon_url TEXT, "
                    + "service_name TEXT, "
                    + "sale_info_type TEXT, "
                    + "content_own_id INTEGER, "
                    + "sale_info_type_code TEXT, "
                    + "start_date INTEGER, "
                    + "end_date INTEGER, "
                    + "use_created_time INTEGER, "
                    + "teacher_id INTEGER, "
                    + "course_type TEXT, "
                    + "PRIMARY KEY (media_content_key, storage))");
            db.execSQL("CREATE TABLE " + TABLE_LAST_LECTURE + " ("
                    + "product_id INTEGER NOT NULL, "
                    + "course_id INTEGER NOT NULL, "
                    + "lecture_id INTEGER NOT NULL, "
                    + "PRIMARY KEY (product_id, course_id))");
            // One row (id 1): only the latest played item is kept.
            db.execSQL("CREATE TABLE " + TABLE_LATEST_PLAY + " ("
                    + "id INTEGER PRIMARY KEY, "
                    + "is_download INTEGER, "
                    + "media_content_key TEXT, "
                    + "video_contents_key TEXT, "
                    + "contents_use_id INTEGER, "
                    + "lecture_id INTEGER, "
                    + "video_id INTEGER, "
                    + "quality INTEGER, "
                    + "start_pos TEXT, "
                    + "contents_own_id INTEGER, "
                    + "sale_info_type_code TEXT, "
                    + "start_date INTEGER, "
                    + "end_date INTEGER, "
                    + "biz_code TEXT, "
                    + "intro_video_ids TEXT, "
                    + "outro_video_ids TEXT, "
                    + "user_id TEXT, "
                    + "lecture_table TEXT, "
                    + "lecture_name TEXT, "
                    + "product_id INTEGER, "
                    + "course_id INTEGER, "
                    + "product_name TEXT, "
                    + "course_name TEXT, "
                    + "teacher_name TEXT, "
                    + "course_thumbnail_url TEXT, "
                    + "icon_url TEXT, "
                    + "service_name TEXT, "
                    + "sale_info_type TEXT, "
                    + "play_time INTEGER, "
                    + "use_created_time INTEGER, "
                    + "lecture_order INTEGER, "
                    + "storage INTEGER)");
            db.execSQL("CREATE TABLE " + TABLE_CUSTOMER_CENTER_FAVORITE + " ("
                    + "service_name TEXT PRIMARY KEY)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    // ----------------------------------------------------------------------------------- download items

    /**
     * Queues a lecture for download in the given storage: a new row, or a row asked again in
     * another quality, starts at status 0; a row asked again in the same quality keeps its status
     * (a partial download resumes). Either way it moves to the end of the queue.
     */
    public void insertDownloadItem(LectureItem lectureItem, int quality, int storage) {
        CourseItem courseItem = lectureItem.courseItem;
        DownloadItem old = selectDownloadItem(lectureItem.mediaContentKey, storage);

        ContentValues values = new ContentValues();
        values.put("media_content_key", lectureItem.mediaContentKey);
        values.put("storage", storage);
        values.put("download_status", (old != null && old.quality == quality) ? old.downloadStatus : 0);
        values.put("quality", quality);
        values.put("queued_time", System.currentTimeMillis());
        values.put("video_contents_key", getVideoContentsKey(lectureItem));
        values.put("lecture_id", lectureItem.lectureId);
        values.put("lecture_full_name", lectureItem.lectureFullName);
        values.put("video_id", lectureItem.videoId);
        values.put("play_time", lectureItem.playTime);
        values.put("lecture_order", lectureItem.lectureOrder);
        values.put("user_id", courseItem.userId);
        values.put("biz_code", courseItem.bizCode);
        values.put("product_id", courseItem.productId);
        values.put("course_id", courseItem.courseId);
        values.put("contents_use_id", courseItem.contentsUseId);
        values.put("product_name", courseItem.productName);
        values.put("course_name", courseItem.courseName);
        values.put("teacher_name", courseItem.teacherName);
        values.put("course_thumbnail_url", courseItem.courseThumbnailUrl);
        values.put("icon_url", courseItem.iconUrl);
        values.put("service_name", courseItem.serviceName);
        values.put("sale_info_type", courseItem.saleInfoType);
        values.put("content_own_id", courseItem.contentOwnId);
        values.put("sale_info_type_code", courseItem.saleInfoTypeCode);
        values.put("start_date", courseItem.startDate);
        values.put("end_date", courseItem.endDate);
        values.put("use_created_time", courseItem.useCreatedTime);
        values.put("teacher_id", courseItem.teacherId);
        values.put("course_type", courseItem.courseType);

        mDBHelper.getWritableDatabase().insertWithOnConflict(TABLE_DOWNLOAD_ITEM, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The media content key is "videoContentsKey-contentsUseId-lectureId"
     * (PlayHelper.makeMediaContentKey); the provider's readers ask by its first part.
     */
    private static String getVideoContentsKey(LectureItem lectureItem) {
        String key = lectureItem.mediaContentKey;
        String suffix = "-" + lectureItem.courseItem.contentsUseId + "-" + lectureItem.lectureId;
        if (key != null && key.endsWith(suffix)) {
            return key.substring(0, key.length() - suffix.length());
        }
        return key;
    }

    /**
     * Sets the status of the key's row in the storage downloads go to now.
     */
    public void updateDownloadItemForDownloadStatus(String mediaContentKey, int status) {
        Debug.logD(TAG, "updateDownloadItemForDownloadStatus(mediaContentKey:" + mediaContentKey + ", status:" + status + ")");
        ContentValues values = new ContentValues();
        values.put("download_status", status);
        mDBHelper.getWritableDatabase().update(TABLE_DOWNLOAD_ITEM, values, "media_content_key=? AND storage=?",
                new String[]{mediaContentKey, String.valueOf(DownloadMgr.getStorageType(mContext))});
    }

    /**
     * The row of this key in this storage, whatever its status and user; null if there is none.
     */
    public DownloadItem selectDownloadItem(String mediaContentKey, int storage) {
        if (mediaContentKey == null) {
            return null;
        }
        ArrayList<DownloadItem> list = query("SELECT * FROM " + TABLE_DOWNLOAD_ITEM + " WHERE media_content_key=? AND storage=?",
                args(new String[]{mediaContentKey, String.valueOf(storage)}));
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Removes the key's row in the storage downloads go to now, whose files the callers remove.
     */
    public void deleteDownloadItem(String mediaContentKey) {
        if (mediaContentKey == null) {
            return;
        }
        mDBHelper.getWritableDatabase().delete(TABLE_DOWNLOAD_ITEM, "media_content_key=? AND storage=?",
                new String[]{mediaContentKey, String.valueOf(DownloadMgr.getStorageType(mContext))});
    }

    /**
     * The user's unfinished downloads in this storage (status 0, 1 or 3), in queue order.
     */
    public ArrayList<DownloadItem> getDownloadingList(int storage, String userId) {
        return query("SELECT * FROM " + TABLE_DOWNLOAD_ITEM + " WHERE storage=? AND user_id=? AND download_status<>? ORDER BY queued_time, rowid",
                new String[]{String.valueOf(storage), userId, String.valueOf(DOWNLOAD_STATUS_COMPLETED)});
    }

    /**
     * The user's downloaded products in this storage: with groupBy one item per product, else every
     * downloaded lecture of them.
     */
    public ArrayList<DownloadItem> getProductList(int storage, boolean groupBy, String userId) {
        return query("SELECT * FROM " + TABLE_DOWNLOAD_ITEM + " WHERE storage=? AND user_id=? AND download_status=?"
                        + (groupBy ? " GROUP BY biz_code, product_id" : "") + " ORDER BY product_name, product_id, course_name, course_id, lecture_order",
                new String[]{String.valueOf(storage), userId, String.valueOf(DOWNLOAD_STATUS_COMPLETED)});
    }

    /**
     * The user's downloaded courses of one product in this storage: with groupBy one item per
     * course, else every downloaded lecture of the product.
     */
    public ArrayList<DownloadItem> getCourseList(String bizCode, int productId, int storage, boolean groupBy, String userId) {
        return query("SELECT * FROM " + TABLE_DOWNLOAD_ITEM + " WHERE biz_code=? AND product_id=? AND storage=? AND user_id=? AND download_status=?"
                        + (groupBy ? " GROUP BY course_id" : "") + " ORDER BY course_name, course_id, lecture_order",
                new String[]{bizCode, String.valueOf(productId), String.valueOf(storage), userId, String.valueOf(DOWNLOAD_STATUS_COMPLETED)});
    }

    public int getCourseCount(String bizCode, int productId, int storage) {
        return count("SELECT COUNT(DISTINCT course_id) FROM " + TABLE_DOWNLOAD_ITEM + " WHERE biz_code=? AND product_id=? AND storage=? AND download_status=?",
                new String[]{bizCode, String.valueOf(productId), String.valueOf(storage), String.valueOf(DOWNLOAD_STATUS_COMPLETED)});
    }

    public int getLectureCount(String bizCode, int productId, int courseId, int storage) {
        return count("SELECT COUNT(*) FROM " + TABLE_DOWNLOAD_ITEM + " WHERE biz_code=? AND product_id=? AND course_id=? AND storage=? AND download_status=?",
                new String[]{bizCode, String.valueOf(productId), String.valueOf(courseId), String.valueOf(storage), String.valueOf(DOWNLOAD_STATUS_COMPLETED)});
    }

    /**
     * The user's downloaded lectures of one course in this storage, in lecture order.
     */
    public ArrayList<DownloadItem> getLectureList(String bizCode, int productId, int courseId, int storage, String userId) {
        return query("SELECT * FROM " + TABLE_DOWNLOAD_ITEM + " WHERE biz_code=? AND product_id=? AND course_id=? AND storage=? AND user_id=? AND download_status=? ORDER BY lecture_order, lecture_id",
                new String[]{bizCode, String.valueOf(productId), String.valueOf(courseId), String.valueOf(storage), userId, String.valueOf(DOWNLOAD_STATUS_COMPLETED)});
    }

    /**
     * SQLite takes no null bind values: a missing biz code or user id matches as "".
     */
    private static String[] args(String[] args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                args[i] = "";
            }
        }
        return args;
    }

    private ArrayList<DownloadItem> query(String sql, String[] args) {
        ArrayList<DownloadItem> list = new ArrayList<>();
        Cursor cursor = mDBHelper.getReadableDatabase().rawQuery(sql, args(args));
        try {
            while (cursor.moveToNext()) {
                list.add(toDownloadItem(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private int count(String sql, String[] args) {
        Cursor cursor = mDBHelper.getReadableDatabase().rawQuery(sql, args(args));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static DownloadItem toDownloadItem(Cursor c) {
        CourseItem courseItem = new CourseItem(
                getString(c, "user_id"),
                getString(c, "biz_code"),
                getInt(c, "product_id"),
                getInt(c, "course_id"),
                getInt(c, "contents_use_id"),
                getString(c, "product_name"),
                getString(c, "course_name"),
                getString(c, "teacher_name"),
                getString(c, "course_thumbnail_url"),
                getString(c, "icon_url"),
                getString(c, "service_name"),
                getString(c, "sale_info_type"),
                getInt(c, "content_own_id"),
                getString(c, "sale_info_type_code"),
                getLong(c, "start_date"),
                getLong(c, "end_date"),
                getLong(c, "use_created_time"),
                getInt(c, "teacher_id"),
                getString(c, "course_type"));
        LectureItem lectureItem = new LectureItem(
                courseItem,
                getInt(c, "lecture_id"),
                getString(c, "lecture_full_name"),
                getString(c, "media_content_key"),
                getInt(c, "video_id"),
                getInt(c, "play_time"),
                getInt(c, "lecture_order"));
        return new DownloadItem(lectureItem, getInt(c, "quality"), getInt(c, "download_status"), getInt(c, "storage"));
    }

    private static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static int getInt(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private static long getLong(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    // ----------------------------------------------------------------------------------- provider

    /**
     * One row, column is_download: 1 when the key is downloaded completely in this storage, else 0.
     */
    public Cursor isDownload(String mediaContentKey, int storage) {
        return mDBHelper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) AS is_download FROM " + TABLE_DOWNLOAD_ITEM + " WHERE media_content_key=? AND storage=? AND download_status=?",
                args(new String[]{mediaContentKey, String.valueOf(storage), String.valueOf(DOWNLOAD_STATUS_COMPLETED)}));
    }

    private static final String DOWNLOAD_STATUS_COLUMNS =
            "video_contents_key, contents_use_id, lecture_id, media_content_key, download_status, quality";

    /**
     * The download status of the key in this storage: one row, or none if it was never queued.
     */
    public Cursor getDownloadStatus(String mediaContentKey, int storage) {
        return mDBHelper.getReadableDatabase().rawQuery(
                "SELECT " + DOWNLOAD_STATUS_COLUMNS + " FROM " + TABLE_DOWNLOAD_ITEM + " WHERE media_content_key=? AND storage=?",
                args(new String[]{mediaContentKey, String.valueOf(storage)}));
    }

    /**
     * The download status of every key in this storage, in queue order.
     */
    public Cursor getDownloadStatusList(int storage) {
        return mDBHelper.getReadableDatabase().rawQuery(
                "SELECT " + DOWNLOAD_STATUS_COLUMNS + " FROM " + TABLE_DOWNLOAD_ITEM + " WHERE storage=? ORDER BY queued_time, rowid",
                new String[]{String.valueOf(storage)});
    }

    /**
     * The latest played item, its columns named as the LatestPlayItem fields; no row if none.
     */
    public Cursor selectLatestPlayItemInfo() {
        return mDBHelper.getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_LATEST_PLAY + " WHERE id=1", null);
    }

    // ----------------------------------------------------------------------------------- last / latest play

    public void insertLastLecture(int productId, int courseId, int lectureId) {
        ContentValues values = new ContentValues();
        values.put("product_id", productId);
        values.put("course_id", courseId);
        values.put("lecture_id", lectureId);
        mDBHelper.getWritableDatabase().insertWithOnConflict(TABLE_LAST_LECTURE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The lecture last played in this course, or null if none was.
     */
    public Integer selectLastLecture(int productId, int courseId) {
        Cursor cursor = mDBHelper.getReadableDatabase().rawQuery("SELECT lecture_id FROM " + TABLE_LAST_LECTURE + " WHERE product_id=? AND course_id=?",
                new String[]{String.valueOf(productId), String.valueOf(courseId)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void insertLatestPlayItem(LatestPlayItem item) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("is_download", item.isDownload ? 1 : 0);
        values.put("media_content_key", item.mediaContentKey);
        values.put("video_contents_key", item.videoContentsKey);
        values.put("contents_use_id", item.contentsUseId);
        values.put("lecture_id", item.lectureId);
        values.put("video_id", item.videoId);
        values.put("quality", item.quality);
        values.put("start_pos", item.startPos);
        values.put("contents_own_id", item.contentsOwnId);
        values.put("sale_info_type_code", item.saleInfoTypeCode);
        values.put("start_date", item.startDate);
        values.put("end_date", item.endDate);
        values.put("biz_code", item.bizCode);
        values.put("intro_video_ids", item.introVideoIds);
        values.put("outro_video_ids", item.outroVideoIds);
        values.put("user_id", item.userId);
        values.put("lecture_table", item.lectureTable);
        values.put("lecture_name", item.lectureName);
        values.put("product_id", item.productId);
        values.put("course_id", item.courseId);
        values.put("product_name", item.productName);
        values.put("course_name", item.courseName);
        values.put("teacher_name", item.teacherName);
        values.put("course_thumbnail_url", item.courseThumbnailUrl);
        values.put("icon_url", item.iconUrl);
        values.put("service_name", item.serviceName);
        values.put("sale_info_type", item.saleInfoType);
        values.put("play_time", item.playTime);
        values.put("use_created_time", item.useCreatedTime);
        values.put("lecture_order", item.lectureOrder);
        values.put("storage", item.storage);
        mDBHelper.getWritableDatabase().insertWithOnConflict(TABLE_LATEST_PLAY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The latest played item, or null if nothing was played yet.
     */
    public LatestPlayItem selectLatestPlayItem() {
        Cursor c = selectLatestPlayItemInfo();
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            return new LatestPlayItem(
                    getInt(c, "is_download") == 1,
                    getString(c, "media_content_key"),
                    getString(c, "video_contents_key"),
                    getInt(c, "contents_use_id"),
                    getInt(c, "lecture_id"),
                    getInt(c, "video_id"),
                    getInt(c, "quality"),
                    getString(c, "start_pos"),
                    getInt(c, "contents_own_id"),
                    getString(c, "sale_info_type_code"),
                    getLong(c, "start_date"),
                    getLong(c, "end_date"),
                    getString(c, "biz_code"),
                    getString(c, "intro_video_ids"),
                    getString(c, "outro_video_ids"),
                    getString(c, "user_id"),
                    getString(c, "lecture_table"),
                    getString(c, "lecture_name"),
                    getInt(c, "product_id"),
                    getInt(c, "course_id"),
                    getString(c, "product_name"),
                    getString(c, "course_name"),
                    getString(c, "teacher_name"),
                    getString(c, "course_thumbnail_url"),
                    getString(c, "icon_url"),
                    getString(c, "service_name"),
                    getString(c, "sale_info_type"),
                    getInt(c, "play_time"),
                    getLong(c, "use_created_time"),
                    getInt(c, "lecture_order"),
                    getInt(c, "storage"));
        } finally {
            c.close();
        }
    }

    // ----------------------------------------------------------------------------------- customer center

    public boolean selectCustomerCenterFavorite(String siteName) {
        return count("SELECT COUNT(*) FROM " + TABLE_CUSTOMER_CENTER_FAVORITE + " WHERE service_name=?", new String[]{siteName}) > 0;
    }

    /**
     * True when the favourite is stored (also when it already was).
     */
    public boolean insertCustomerCenterFavorite(String serviceName) {
        ContentValues values = new ContentValues();
        values.put("service_name", serviceName);
        return mDBHelper.getWritableDatabase().insertWithOnConflict(TABLE_CUSTOMER_CENTER_FAVORITE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /**
     * True when a favourite was removed.
     */
    public boolean deleteCustomerCenterFavorite(String serviceName) {
        return mDBHelper.getWritableDatabase().delete(TABLE_CUSTOMER_CENTER_FAVORITE, "service_name=?", new String[]{serviceName}) > 0;
    }
}
