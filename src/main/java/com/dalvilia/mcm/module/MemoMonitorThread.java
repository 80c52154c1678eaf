/*
 * Polling loop that runs until the owning MemoWatcher's stopped flag is set, asking it once a
 * second to watch one fixed package. The first time the watcher's topProcess is seen set, it is
 * reported: the package's label and versions are read, an event log is sent if logging is enabled,
 * and noticeProtect is called. topProcess is then cleared. When a pass finds nothing after a
 * report, the flags are reset and the core rechecks protection.
 */
package com.dalvilia.mcm.module;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalvilia.common.util.LogMsg;

final class MemoMonitorThread implements Runnable
{
    private MemoWatcher owner;

    MemoMonitorThread(MemoWatcher watcher)
    {
        this.owner = watcher;
    }

    @Override
    public final void run()
    {
        LogMsg.d("MemoThread Start");
        this.owner.context.getSystemService("activity");
        while (!this.owner.stopped)
        {
            try
            {
                this.owner.watchPackage("com.lge.scraps");
                // A non-null topProcess means the watched package was seen. reported limits this
                // to one notice per sighting, so later passes that still see it stay silent.
                if (this.owner.topProcess != null)
                {
                    if (!this.owner.reported)
                    {
                        this.owner.reported = true;
                        this.owner.detected = true;
                        PackageManager pacman = this.owner.context.getPackageManager();
                        PackageInfo pack = pacman.getPackageInfo(this.owner.topProcess.processName, 0);
                        String appName = (String) pack.applicationInfo.loadLabel(pacman);
                        String pkgName = this.owner.topProcess.processName;
                        String vName = pack.versionName;
                        String vCode = String.valueOf(pack.versionCode);
                        if (this.owner.logEnabled)
                        {
                            // This makes up to three attempts. A return of 0 ends them, and an
                            // exception is printed and also ends them.
                            for (int count = 0; count < 3; count++)
                            {
                                try
                                {
                                    if (this.owner.core.putEventLog("A012") == 0)
                                    {
                                        break;
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                        this.owner.noticeProtect(appName, pkgName, vName, vCode, 0);
                    }
                    // Clearing topProcess means the next pass reports again only if a new sighting
                    // sets it. Otherwise the else branch below resets reported and detected.
                    this.owner.updateTopProcess(null);
                }
                else if (this.owner.reported)
                {
                    this.owner.reported = false;
                    this.owner.detected = false;
                    this.owner.core.checkProtect();
                }
                Thread.sleep(1000);
            }
            catch (Exception e2)
            {
                // An exception, for example from getPackageInfo, also skips the one-second sleep,
                // so the next pass starts at once.
                e2.printStackTrace();
            }
        }
        LogMsg.d("MemoThread Stop");
    }
}
