/*
 * Keeps a fixed list of package names, each wrapped in a ProcessData, and runs a
 * RemoteProcessChecker on its own thread while protection is active. The constructor passes code
 * 13 to the superclass and puts the list in both the inherited processes field and processList.
 * startProtect and resumeProtect launch the checker through startRemoteThread. pauseProtect and
 * stopProtect clear remoteThreadStarted and the inherited running flag; they do not interrupt or
 * join the thread.
 */
package com.dalvilia.mcm.module;

import android.app.ActivityManager;
import android.content.Context;

import com.dalvilia.common.util.LogMsg;
import com.dalvilia.mcm.data.ProcessData;

import java.util.ArrayList;

/**
 * 원격제어 방지 모듈
 *
 */
final class RemoteProtectModule extends RemoteRecord
{
    /**
     * While set, startRemoteThread returns without launching another thread; only pauseProtect and
     * stopProtect reset it.
     */
    boolean remoteThreadStarted = false;
    private ActivityManager.RunningAppProcessInfo lastProcessInfo = null;
    ArrayList processList;

    protected RemoteProtectModule(Context context, TMCMCore core, ProtectCallback protectCallback, boolean enable)
    {
        super(13, context, core, protectCallback, enable);

        // Both fields refer to the same list, so the entries added below are also visible through
        // processes.
        processes = processList = new ArrayList();
        processList.add(new ProcessData("com.rsupport.rs.activity.rsupport.sec", 1, 0, 0));
        processList.add(new ProcessData("com.rsupport.rs.helper.rsupport", 1, 0, 0));
        processList.add(new ProcessData("com.rsupport.srn", 1, 0, 0));
        processList.add(new ProcessData("com.rsupport.engine.input2", 1, 0, 0));
        processList.add(new ProcessData("com.rsupport.rs.activity.rsupport", 3, 3, 0));
        processList.add(new ProcessData("com.rsupport.mvagent", 4, 5, 0));
        processList.add(new ProcessData("com.rsupport.mobizen.sec", 4, 5, 0));
        processList.add(new ProcessData("com.rsupport.sec.screenshare", 1, 0, 0));
        processList.add(new ProcessData("com.lge.osp", 2, 0, 0));
        processList.add(new ProcessData("com.mymobiler", 1, 0, 0));
        processList.add(new ProcessData("com.mymobiler.android", 1, 0, 0));
        processList.add(new ProcessData("com.teamviewer.teamviewer.market.mobile", 1, 0, 0));
        processList.add(new ProcessData("com.logmein.joinme", 1, 0, 0));
        processList.add(new ProcessData("android.androidVNC", 1, 0, 0));
        processList.add(new ProcessData("com.tux.client", 1, 0, 0));
        processList.add(new ProcessData("com.leadapps.afreedp", 1, 0, 0));
        processList.add(new ProcessData("rsupport.AndroidViewer", 1, 0, 0));
    }

    private int startRemoteThread()
    {
        LogMsg.w("<< RemoteThread mIsRemoteThread >>" + remoteThreadStarted);

        // Returns 0 whether or not a thread was started.
        if (remoteThreadStarted) return 0;

        // Both flags are set before the thread starts, so running is already true when the checker
        // begins.
        remoteThreadStarted = running = true;
        // The checker instance is also kept in the inherited checker field.
        Thread thread = new Thread(checker = new RemoteProcessChecker(this));
        thread.start();

        return 0;
    }

    @Override
    protected final void pauseProtect()
    {
        super.pauseProtect();
        // Resetting remoteThreadStarted lets the next resumeProtect start a new checker thread.
        remoteThreadStarted = running = false;
    }
    @Override
    protected final void resumeProtect()
    {
        super.resumeProtect();
        startRemoteThread();
    }
    @Override
    protected final void startProtect()
    {
        super.startProtect();
        LogMsg.w("<< START RemoteProtect >>");

        startRemoteThread();
    }
    @Override
    protected final void stopProtect()
    {
        LogMsg.w("<< STOP RemoteProtect >>");
        super.stopProtect();
        // Cleared after super.stopProtect, so a later startProtect can launch a checker again.
        remoteThreadStarted = running = false;
    }
}
