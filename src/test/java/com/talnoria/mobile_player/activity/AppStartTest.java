package com.talnoria.mobile_player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.testing.AppRunner;
import com.talnoria.testing.StubServers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The start, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final AppRunner runner = new AppRunner(false);

    @After
    public void serversBack() {
        StubServers.get();
    }

    @Test
    public void firstStartShowsTheNoticeThenThePermissionAndFirstRunGuidesThenTheMainScreen() {
        StubServers.get();
        runner.start(AppRunner.launcherIntent());
        assertTrue(AppRunner.dialogTexts().contains("강의 플레이어가 새로워졌습니다."));

        AppRunner.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        runner.settle(500);
        // the permission guide asks the system, and the user answers
        Activity ask = runner.current();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        runner.settle(500);
        Activity guide = runner.current();
        assertEquals(PermissionGuideActivity.class, guide.getClass());
        assertTrue(guide.findViewById(R.id.btn_ok).isEnabled());
        guide.findViewById(R.id.btn_ok).performClick();
        runner.settle(500);

        Activity firstRun = runner.current();
        assertEquals(GuideActivity.class, firstRun.getClass());
        firstRun.findViewById(R.id.guide_button_close).performClick();
        runner.settle(500);
        assertEquals(Main2Activity.class, runner.current().getClass());
        assertTrue(SharedPreferenceHelper.isPermissionsSet(runner.current()));
    }

    @Test
    public void serverCheckAndOldClientStopWithTheServersMessage() {
        StubServers.get().setMaintenance(true);
        runner.start(AppRunner.launcherIntent());
        assertTrue(AppRunner.dialogTexts().contains("서버 점검 중입니다. 잠시 후 다시 이용해 주세요."));
        AppRunner.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        runner.settle(300);
        assertEquals("https://portal.example/app/main/main", runner.external().get(0).getDataString());
        assertEquals(null, runner.current());

        AppRunner second = new AppRunner(false);
        StubServers.get().setMinVersionCode(Integer.MAX_VALUE);
        second.start(AppRunner.launcherIntent());
        assertTrue(AppRunner.dialogTexts().contains("새 버전이 나왔습니다. 업데이트 후 이용해 주세요."));
    }

    @Test
    public void offlineStartOffersTheDownloadBox() {
        StubServers.stop();
        runner.start(AppRunner.launcherIntent());
        AppRunner.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        runner.settle(300);
        Activity main = runner.current();
        assertEquals(Main2Activity.class, main.getClass());
        assertTrue(main.getIntent().getBooleanExtra(Main2Activity.INTENT_IS_TO_GO_TO_DOWNLOAD_BOX, false));
    }

    @Test
    public void playAndConectsLinksHandThePlayToTheMainScreen() {
        StubServers.logIn("student1");
        SharedPreferenceHelper.saveString(RuntimeEnvironment.getApplication(), "PREF_TOKEN", "tok-expired");
        SharedPreferenceHelper.setWasAppRun(RuntimeEnvironment.getApplication(), true);
        SharedPreferenceHelper.saveIsPermissionsSet(RuntimeEnvironment.getApplication(), true);
        String playQuery = "&contentsUseId=5001&lectureId=7001&videoId=1&quality=1&startPos=0"
                + "&contentsOwnId=4001&salesInfoTypeCode=S&startDate=0&endDate=0&bizCode=DEFAULT"
                + "&productId=1001&courseId=3001";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("stnmobileplayer://play?userId=student1&token=tok-student1-16b" + playQuery));
        runner.start(link.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        AppRunner.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        runner.settle(500);

        Activity main = runner.current();
        assertEquals(Main2Activity.class, main.getClass());
        Bundle play = main.getIntent().getBundleExtra(PlayChecker.EXTRA_PLAY_BUNDLE_FROM_WEB);
        assertEquals(7001, play.getInt(PlayChecker.EXTRA_LECTURE_ID));
        assertEquals("tok-student1-16b", SharedPreferenceHelper.loadString(main, "PREF_TOKEN", ""));

        AppRunner conects = new AppRunner(false);
        conects.start(new Intent(Intent.ACTION_VIEW, Uri.parse("stnmobileplayer://conects?courseId=3001&lectureId=7201"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        play = conects.current().getIntent().getBundleExtra(PlayChecker.EXTRA_PLAY_BUNDLE_FROM_WEB);
        assertEquals(7201, play.getInt(PlayChecker.EXTRA_LECTURE_ID));
        assertTrue(play.getBoolean(PlayChecker.EXTRA_IS_CONECTS));

        // a link for another account leaves the signed-in one as it is
        new AppRunner(false).start(new Intent(Intent.ACTION_VIEW, Uri.parse("stnmobileplayer://play?userId=student2&token=tok-student2-16b" + playQuery))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertEquals("student1", SharedPreferenceHelper.loadString(main, "PREF_USER_ID", ""));
        assertEquals("tok-student1-16b", SharedPreferenceHelper.loadString(main, "PREF_TOKEN", ""));
    }
}
