package com.dalvilia.mcm.module.rooting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * Looks for signs of a rooted device: a build signed with test keys, an installed root manager,
 * or an su binary in a system folder or on the PATH.
 */
public class RootBeer
{
    private static final String[] ROOT_PACKAGES = {
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.topjohnwu.magisk", "me.weishu.kernelsu" };

    private static final String[] SU_FOLDERS = {
            "/system/bin", "/system/xbin", "/system/sd/xbin", "/system/bin/failsafe", "/sbin",
            "/su/bin", "/data/local", "/data/local/bin", "/data/local/xbin", "/vendor/bin" };

    private Context context;

    public RootBeer(Context context)
    {
        this.context = context;
    }

    public boolean isRooted()
    {
        return hasTestKeys() || hasRootPackage() || hasSuBinary();
    }

    private boolean hasTestKeys()
    {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    private boolean hasRootPackage()
    {
        PackageManager pm = this.context.getPackageManager();
        for (String packageName : ROOT_PACKAGES)
        {
            try
            {
                pm.getPackageInfo(packageName, 0);
                return true;
            }
            catch (Exception e)
            {
                // not installed
            }
        }
        return false;
    }

    private boolean hasSuBinary()
    {
        for (String folder : SU_FOLDERS)
        {
            if (new File(folder, "su").exists())
            {
                return true;
            }
        }
        String path = System.getenv("PATH");
        if (path != null)
        {
            for (String folder : path.split(File.pathSeparator))
            {
                if (folder.length() > 0 && new File(folder, "su").exists())
                {
                    return true;
                }
            }
        }
        return false;
    }
}
