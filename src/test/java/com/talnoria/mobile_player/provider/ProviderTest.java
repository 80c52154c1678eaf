package com.talnoria.mobile_player.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talnoria.mobile_player.download.DBMgr;
import com.talnoria.mobile_player.download.LatestPlayItem;
import com.talnoria.mobile_player.download.Lectures;
import com.talnoria.mobile_player.lecture.LectureItem;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The content provider as another app asks it (the manifest's authority), answering from the
 * download database: one lecture downloaded completely and one still queued, in internal memory.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    private static final String AUTHORITY = "content://com.talnoria.mobile_player.provider/";
    private static final String SELECTION = "video_contents_key=? and contents_use_id=? and lecture_id=?";

    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        DBMgr db = DBMgr.getInstance(context);
        LectureItem done = Lectures.lecture("student1", 7001, 8001, 1);
        db.insertDownloadItem(done, 1, 0);
        db.insertDownloadItem(Lectures.lecture("student1", 7002, 8002, 2), 2, 0);
        db.updateDownloadItemForDownloadStatus(done.mediaContentKey, 2);
        db.insertLatestPlayItem(new LatestPlayItem(true, done.mediaContentKey, null, 5001, 7001, 8001, 1, null, 4001, "FP",
                1764547200000L, 1830297600000L, "DEFAULT", null, null, "student1", null, done.lectureFullName, 1001, 3001,
                "2027 수능 프리패스", "수학 I 개념 완성", "박선생", "", "", "탈노리아", "FP", 1530, 1764633600000L, 1, 0));
    }

    private int isDownload(String videoContentsKey, int lectureId) {
        try (Cursor c = resolver.query(Uri.parse(AUTHORITY + "download_info/is_download"), null, SELECTION,
                new String[]{videoContentsKey, "5001", String.valueOf(lectureId)}, null)) {
            assertTrue(c.moveToFirst());
            return c.getInt(c.getColumnIndexOrThrow("is_download"));
        }
    }

    @Test
    public void answersDownloadStateAndLatestPlayFromTheDatabase() {
        assertEquals(1, isDownload("vck8001", 7001));
        assertEquals(0, isDownload("vck8002", 7002));

        try (Cursor c = resolver.query(Uri.parse(AUTHORITY + "download_info/download_status"), null, SELECTION,
                new String[]{"vck8002", "5001", "7002"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow("download_status")));
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("quality")));
        }
        try (Cursor c = resolver.query(Uri.parse(AUTHORITY + "download_info/download_status"), null, null, null, null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("vck8001", c.getString(c.getColumnIndexOrThrow("video_contents_key")));
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("download_status")));
        }
        try (Cursor c = resolver.query(Uri.parse(AUTHORITY + "latest_play_info"), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(7001, c.getInt(c.getColumnIndexOrThrow("lecture_id")));
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("is_download")));
        }
    }

    @Test
    public void answersForTheStorageInUse() {
        SharedPreferenceHelper.saveBoolean(context, "PREF_SETTING_USE_EXTERNAL_MEMORY", true);

        assertEquals(0, isDownload("vck8001", 7001));
        try (Cursor c = resolver.query(Uri.parse(AUTHORITY + "download_info/download_status"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
