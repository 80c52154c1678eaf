/*
 * Stand-in for TedPermission's core module (io.github.ParkSangGwon:tedpermission), which is not
 * served here; its "normal" module (TedPermission, TedPermission.Builder) is. Written from the
 * callers: the normal module's Builder and PermissionGuideActivity.
 */
package com.gun0912.tedpermission;

import java.util.List;

/** Told the outcome of one permission check. */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
