/*
 * Stand-in for TedPermission's core module (io.github.ParkSangGwon:tedpermission), which is not
 * served here. Written from its callers: the normal module's TedPermission.Builder (extends this,
 * calls checkPermissions()) and PermissionGuideActivity (setPermissionListener, setPermissions,
 * check). Permissions already held are reported granted at once; the others are asked of the user
 * through TedPermissionActivity, which reports the answer to the listener.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionBuilder<T extends PermissionBuilder> {
    private PermissionListener listener;
    private String[] permissions;

    public PermissionBuilder() {
    }

    @SuppressWarnings("unchecked")
    public T setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setPermissions(String... permissions) {
        this.permissions = permissions;
        return (T) this;
    }

    protected void checkPermissions() {
        if (listener == null) {
            throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
        }
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("You must setPermissions() on TedPermission");
        }
        Context context = TedPermissionProvider.context;
        if (context == null) {
            throw new IllegalStateException("TedPermissionProvider is not declared in the manifest");
        }
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        TedPermissionActivity.startActivity(context, needed.toArray(new String[0]), listener);
    }
}
