package com.talnoria.mobile_player.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.AuthWebActivity;
import com.talnoria.mobile_player.activity.GeneralWebActivity;
import com.talnoria.mobile_player.activity.Main2Activity;
import com.talnoria.mobile_player.activity.SplashActivity;
import com.talnoria.mobile_player.utility.SharedPreferenceHelper;
import com.talnoria.testing.AppRunner;
import com.talnoria.testing.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** My page and the freepass tab, web pages that talk back through their JS bridges. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner(false);
    private Activity main;

    @Before
    public void logInAndOpenTheMainScreen() {
        StubServers.logIn("student1");
        SharedPreferenceHelper.saveString(app, "PREF_USER_NAME", "학생");
        main = runner.start(new Intent(app, Main2Activity.class));
    }

    /** What the page's script does: bridgeName.postMessage(json). */
    private static void postMessage(WebView page, String bridgeName, String json) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface(bridgeName);
        Method method = bridge.getClass().getDeclaredMethod("postMessage", String.class);
        method.setAccessible(true);
        method.invoke(bridge, json);
    }

    @Test
    public void myPageLogsOutAndOpensTheWebLogin() {
        main.findViewById(R.id.layoutNavi4).performClick();
        runner.settle(300);
        assertTrue(((TextView) main.findViewById(R.id.tvMessage)).getText().toString().startsWith("학생"));
        main.findViewById(R.id.tvLogout).performClick();
        runner.settle(300);
        assertTrue(AppRunner.dialogTexts().contains(main.getString(R.string.logout_dialog_message)));
        AppRunner.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        runner.settle(300);
        assertEquals(AuthWebActivity.class, runner.current().getClass());
        assertEquals("", SharedPreferenceHelper.loadString(app, "PREF_TOKEN", ""));
    }

    @Test
    public void leavingTheMembershipLogsOutAndRestartsTheApp() throws Exception {
        main.findViewById(R.id.layoutNavi4).performClick();
        runner.settle(300);
        main.findViewById(R.id.tvLeave).performClick();
        runner.settle(300);
        Activity leave = runner.current();
        assertEquals(GeneralWebActivity.class, leave.getClass());
        assertTrue(leave.getIntent().getStringExtra("post_data").endsWith("&id=student1&no=" + SharedPreferenceHelper.loadMemberNo(app)));

        // the app restarts by ending its process: the test keeps the JVM and sees the exit
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
                if (permission.getName().startsWith("exitVM")) {
                    throw new SecurityException(permission.getName());
                }
            }
        };
        System.setSecurityManager(noExit);
        try {
            postMessage(leave.findViewById(R.id.wvFreepassLectureDetail), "dangi_member", "{\"action\":\"MEMBER_LEAVE\",\"payload\":{}}");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof SecurityException);
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals("", SharedPreferenceHelper.loadString(app, "PREF_TOKEN", ""));
        assertEquals(SplashActivity.class.getName(), shadowOf(leave).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freepassPageOpensALectureAndHandsTheChosenFreepassBack() throws Exception {
        main.findViewById(R.id.layoutNavi2).performClick();
        runner.settle(300);
        WebView page = main.findViewById(R.id.wvFreepass);
        postMessage(page, "dangip", "{\"action\":\"CHANGE_TITLE\",\"payload\":{\"title\":\"수학 프리패스\"}}");
        runner.settle(300);
        List<String> texts = new ArrayList<>();
        AppRunner.texts(main.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("수학 프리패스"));

        postMessage(page, "dangip", "{\"action\":\"DETAIL_LECTURE\",\"payload\":{\"title\":\"강좌 소개\",\"url\":\"https://my.app.example/app/lecture/3001\"}}");
        runner.settle(300);
        Activity detail = runner.current();
        assertEquals(GeneralWebActivity.class, detail.getClass());
        WebView detailPage = detail.findViewById(R.id.wvFreepassLectureDetail);
        assertEquals("https://my.app.example/app/lecture/3001", shadowOf(detailPage).getLastLoadedUrl());

        postMessage(detailPage, "dangip", "{\"action\":\"SELECT_FREEPASS\",\"payload\":{\"biz_code\":\"MATH\",\"contents_own_id\":\"4001\"}}");
        runner.settle(300);
        assertEquals(main, runner.current());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("MATH", shadowOf(detail).getResultIntent().getStringExtra("biz_code"));
    }

    @Test
    public void aFreepassChosenOnALecturePageOpenedFromAnotherReachesTheTab() throws Exception {
        main.findViewById(R.id.layoutNavi2).performClick();
        runner.settle(300);
        postMessage(main.findViewById(R.id.wvFreepass), "dangip", "{\"action\":\"DETAIL_LECTURE\",\"payload\":{\"title\":\"강좌 소개\",\"url\":\"https://my.app.example/app/lecture/3001\"}}");
        runner.settle(300);
        Activity detail = runner.current();
        postMessage(detail.findViewById(R.id.wvFreepassLectureDetail), "dangip", "{\"action\":\"DETAIL_LECTURE\",\"payload\":{\"title\":\"1강\",\"url\":\"https://my.app.example/app/lecture/7001\"}}");
        runner.settle(300);
        Activity nested = runner.current();
        assertEquals(GeneralWebActivity.class, nested.getClass());

        postMessage(nested.findViewById(R.id.wvFreepassLectureDetail), "dangip", "{\"action\":\"SELECT_FREEPASS\",\"payload\":{\"biz_code\":\"MATH\",\"contents_own_id\":\"4001\"}}");
        runner.settle(300);
        assertEquals(main, runner.current());
        assertEquals("MATH", shadowOf(detail).getResultIntent().getStringExtra("biz_code"));
    }
}
