/*
 * Stand-in for TedPermission's core module (not served here): the helper that opens this app's page
 * in the system settings, for a result. Written from its caller, MyPageFragment.
 */
package com.gun0912.tedpermission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

public class TedPermissionUtil {
    public static final int REQ_CODE_REQUEST_SETTING = 2000;

    public static void startSettingActivityForResult(Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:" + fragment.requireContext().getPackageName()));
        fragment.startActivityForResult(intent, REQ_CODE_REQUEST_SETTING);
    }
}
