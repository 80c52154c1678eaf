package com.talnoria.mobile_player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.lecture.LectureItem;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.testing.StubServers;
import com.veldaza.player.bratetix.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

/**
 * Downloads as the app asks for them, with the media SDK's licence refused: the player library
 * has no instance (Main2Activity's Player.getInstance ends in onReady(null)), so Player.shared
 * stays null. The main screen shows its download button only with a player, so the downloading
 * screen is started the way that button starts it, from a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private Application app;
    private DBMgr db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = DBMgr.getInstance(app);
        SharedPreferenceHelper.saveString(app, "PREF_USER_ID", "student1");
        SharedPreferenceHelper.saveString(app, "PREF_TOKEN", "tok-student1-16b");
        SharedPreferenceHelper.saveString(app, "PREF_LAST_USER_ID", "student1");
    }

    @Test
    public void downloadFromTheLectureListStopsWhereThereIsNoPlayer() throws Exception {
        StubServer server = StubServers.get();
        // the main screen's player set-up, which the refused licence ends in onReady(null)
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean ready = new AtomicBoolean();
        AtomicReference<Player> reported = new AtomicReference<>();
        Player.getInstance(main, "YOUR_BRATETIX_CLIENT_KEY", "2024/12/31", false, (player, useExternalStorage) -> {
            reported.set(player);
            ready.set(true);
        });
        long deadline = System.currentTimeMillis() + 10000;
        while (!ready.get() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ready.get());
        assertNull(reported.get());
        assertNull(Player.shared);
        LectureItem lecture = Lectures.lecture("student1", 7001, 8001, 1);

        // RecyclerLectureAdapter.download: the lecture, position 0, no quality list
        assertTrue(DownloadMgr.startDownloadService(app, null, db, new ArrayList<>(Collections.singletonList(lecture)), 0, null));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);

        // The service asks the server for a download token, but with no player it has already
        // stopped itself: nothing downloads and the lecture stays queued.
        deadline = System.currentTimeMillis() + 10000;
        while (server.requests("mapi.lecture-portal.example", "/api/v2/media_token/create_player_url_v2/5001/7001/8001/540p/null/Y/").isEmpty()
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(1, server.requests("mapi.lecture-portal.example", "/api/v2/media_token/create_player_url_v2/5001/7001/8001/540p/null/Y/").size());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(DownloadService.isDownloading());
        assertEquals(0, db.selectDownloadItem(lecture.mediaContentKey, 0).downloadStatus);
        assertEquals(1, DownloadMgr.getDownloadingCount(app, null, db));
    }

    @Test
    public void downloadingScreenOpensFromTheDownloadButton() {
        db.insertDownloadItem(Lectures.lecture("student1", 7001, 8001, 1), 1, 0);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));

        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadMgr.startDownloadingActivity(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        DownloadingActivity downloading = Robolectric.buildActivity(DownloadingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = downloading.findViewById(R.id.recyclerview_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        assertEquals("표1. 1강", ((TextView) list.getChildAt(0).findViewById(R.id.text_lecture)).getText().toString());
        assertEquals(app.getString(R.string.download_wait), ((TextView) list.getChildAt(0).findViewById(R.id.text_donwload_status)).getText().toString());
        assertEquals(View.VISIBLE, downloading.findViewById(R.id.download_status_bar_pause).getVisibility());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void downloadTheServerRefusesShowsTheDownloadError() throws Exception {
        StubServers.get();
        // student2 asks for a lecture under a course use that is not theirs
        SharedPreferenceHelper.saveString(app, "PREF_USER_ID", "student2");
        SharedPreferenceHelper.saveString(app, "PREF_TOKEN", "tok-student2-16b");
        SharedPreferenceHelper.saveString(app, "PREF_LAST_USER_ID", "student2");
        db.insertDownloadItem(Lectures.lecture("student2", 7001, 8001, 1), 1, 0);
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.get().onBind(null));
        DownloadingActivity downloading = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = downloading.findViewById(R.id.recyclerview_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // a tap on the queued row, confirmed on mobile data, starts the download service on the queue
        list.getChildAt(0).findViewById(R.id.download_list_item).performClick();
        AlertDialog mobileData = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        mobileData.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        while (!start.hasExtra(DownloadService.DATA_DOWNLOAD_SERVICE_ITEM_LIST)) {
            start = shadowOf(app).getNextStartedService();  // the binding's intent is listed first
        }
        service.withIntent(start).startCommand(0, 1);

        AlertDialog dialog = mobileData;
        long deadline = System.currentTimeMillis() + 10000;
        while (dialog == mobileData && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        }
        assertEquals(app.getString(R.string.dialog_download_error_msg),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(DownloadService.isDownloading());
    }

    @Test
    public void askingAgainInAnotherQualityStartsOver() {
        LectureItem lecture = Lectures.lecture("student1", 7001, 8001, 1);
        ArrayList<LectureItem> list = new ArrayList<>(Collections.singletonList(lecture));
        DownloadMgr.startDownloadService(app, null, db, list, 0, null);
        db.updateDownloadItemForDownloadStatus(lecture.mediaContentKey, 3);

        DownloadMgr.startDownloadService(app, null, db, list, 0, new ArrayList<>(Collections.singletonList(1)));
        assertEquals(3, db.selectDownloadItem(lecture.mediaContentKey, 0).downloadStatus);

        DownloadMgr.startDownloadService(app, null, db, list, 0, new ArrayList<>(Collections.singletonList(2)));
        DownloadItem item = db.selectDownloadItem(lecture.mediaContentKey, 0);
        assertEquals(2, item.quality);
        assertEquals(0, item.downloadStatus);
    }

    @Test
    public void aLectureInBothStoragesChangesAndGoesOnlyWhereDownloadsGoNow() {
        LectureItem lecture = Lectures.lecture("student1", 7001, 8001, 1);
        ArrayList<LectureItem> list = new ArrayList<>(Collections.singletonList(lecture));
        DownloadMgr.startDownloadService(app, null, db, list, 0, null);
        db.updateDownloadItemForDownloadStatus(lecture.mediaContentKey, 2);

        // downloaded again after the external memory is chosen, then removed from the downloading list
        SharedPreferenceHelper.saveBoolean(app, "PREF_SETTING_USE_EXTERNAL_MEMORY", true);
        DownloadMgr.startDownloadService(app, null, db, list, 0, null);
        db.updateDownloadItemForDownloadStatus(lecture.mediaContentKey, 1);
        assertEquals(2, db.selectDownloadItem(lecture.mediaContentKey, 0).downloadStatus);
        db.deleteDownloadItem(lecture.mediaContentKey);
        assertNull(db.selectDownloadItem(lecture.mediaContentKey, 1));
        assertEquals(2, db.selectDownloadItem(lecture.mediaContentKey, 0).downloadStatus);
    }
}
