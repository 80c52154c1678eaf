package com.talnoria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import com.talnoria.testing.AppRunner;
import com.talnoria.testing.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start command (README): launches the launcher activity as Android does, with the server
 * stand-in running, and prints each screen the app reaches until it waits for the user. There a new
 * user accepts what the start asks (the notice dialog, then the permission request) and the screens
 * that follow are printed too. Not one of the tests: run it with `./build.sh test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        StubServers.get();
        AppRunner runner = new AppRunner(true);
        runner.start(AppRunner.launcherIntent());
        boolean permissionsAnswered = false;
        while (true) {
            System.out.println("== the app waits for the user");
            Activity top = runner.current();
            ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
            if (AppRunner.dialogTexts() != null) {
                System.out.println("-- the user presses OK");
                AppRunner.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
            } else if (request != null && !permissionsAnswered) {
                System.out.println("-- the user allows " + String.join(", ", request.requestedPermissions));
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                permissionsAnswered = true;
            } else {
                return;
            }
            runner.settle(1000);
        }
    }
}
