package com.dalvilia.mcm.module;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Module type 12. While started, a MemoMonitorThread checks every second whether the memo
 * application runs in the foreground.
 */
final class MemoWatcher extends TMCMModule
{
    volatile boolean stopped = true;
    boolean reported;
    ActivityManager.RunningAppProcessInfo topProcess;
    private Thread thread;

    MemoWatcher(Context context, TMCMCore core, ProtectCallback callback, boolean enabled)
    {
        super(12, context, core, callback, enabled);
    }

    /**
     * Sets topProcess when a process of the package runs in the foreground.
     */
    void watchPackage(String packageName)
    {
        ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null)
        {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes)
        {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && packageName.equals(info.processName))
            {
                updateTopProcess(info);
                return;
            }
        }
    }

    void updateTopProcess(ActivityManager.RunningAppProcessInfo info)
    {
        this.topProcess = info;
    }

    @Override
    protected final void startProtect()
    {
        super.startProtect();
        this.stopped = false;
        // A thread that has not seen the stop yet simply goes on.
        if (this.thread == null || !this.thread.isAlive())
        {
            this.thread = new Thread(new MemoMonitorThread(this));
            this.thread.start();
        }
    }

    @Override
    protected final void stopProtect()
    {
        this.stopped = true;
        this.reported = false;
        this.topProcess = null;
        super.stopProtect();
    }

    @Override
    protected final void pauseProtect()
    {
        stopProtect();
    }

    @Override
    protected final void resumeProtect()
    {
        startProtect();
    }
}
