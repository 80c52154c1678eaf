/*
 * On API 21 and later it collects package names from the usage-stats service and matches them
 * against RemoteRecord's process list. When the shared detected flag changes, it sends an event
 * log if logging is enabled and calls the owner's noticeProtect. The name passed is the matched
 * process, or an empty string once the threat is gone.
 */
package com.dalvilia.mcm.module;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dalvilia.common.util.LogMsg;
import com.dalvilia.mcm.data.ProcessData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Polls once a second while owner.running and it is the owner's latest checker. It compares
 * packages from recent usage stats with the watched process list and reports only when the
 * detected state changes.
 */
final class RemoteProcessChecker implements Runnable
{
    private RemoteRecord owner;

    RemoteProcessChecker(RemoteRecord rrc)
    {
        this.owner = rrc;
    }

    @Override
    public final void run()
    {
        LogMsg.w("<< RemoteThread checkProcess >>");
        // Comparing owner.checker with this lets a newer checker replace this one. Once the owner
        // points elsewhere, this loop ends at its next check, even if running stays true.
        while (this.owner.running && this.owner.checker == this)
        {
            String strRemoteProcess = "";
            List<String> executedApplications = new ArrayList();
            boolean isRemoteThreat = false;
            try
            {
                // Below API 21 the list stays empty. No threat is found, and a detection set
                // earlier is cleared on the first pass.
                if (21 <= Build.VERSION.SDK_INT)
                {
                    UsageStatsManager mUsageStatsManager = (UsageStatsManager) this.owner.context.getApplicationContext().getSystemService("usagestats");

                    long time = System.currentTimeMillis();
                    // Interval 0 is UsageStatsManager.INTERVAL_DAILY. The window reaches back
                    // 100,000,000 ms, about 27.8 hours, so any app with usage stats in roughly the
                    // last day counts, not only apps open now. Without usage access the platform
                    // returns an empty list.
                    List<UsageStats> stats = mUsageStatsManager.queryUsageStats(0, time - 100000000, time);
                    if (stats != null && stats.size() == 0)
                    {
                        Log.d("Executed app", "######### NO APP FOUND ##########");
                    }
                    if (stats != null && stats.size() > 0)
                    {
                        for (UsageStats usageStats : stats)
                        {
                            Log.d("Executed app", "usage stats executed : " + usageStats.getPackageName() + "\t\t ID: ");
                            executedApplications.add(usageStats.getPackageName());
                        }
                    }
                }
                // Every watched name is compared with every collected package. When several match,
                // the last match in loop order is the name kept in strRemoteProcess.
                Iterator processIterator = this.owner.processes.iterator();
                while (processIterator.hasNext())
                {
                    String strProcess = ((ProcessData) processIterator.next()).getProcessName();
                    int i = 0;
                    while (i < executedApplications.size())
                    {
                        if (TextUtils.equals((CharSequence) executedApplications.get(i), strProcess))
                        {
                            isRemoteThreat = true;
                            strRemoteProcess = strProcess;
                            LogMsg.w("<< strRemoteProcess >> : " + strRemoteProcess);
                        }
                        i++;
                    }
                }
                // Only a change reports. False to true passes the matched name; true to false
                // passes strRemoteProcess while it is still empty.
                if (this.owner.detected != isRemoteThreat)
                {
                    this.owner.detected = isRemoteThreat;
                    try
                    {
                        if (this.owner.logEnabled)
                        {
                            // This makes up to three attempts. A return of 0 ends them, and an
                            // exception is printed and also ends them.
                            for (int count = 0; count < 3; count++)
                            {
                                try
                                {
                                    if (this.owner.core.putEventLog("A013") == 0)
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
                    }
                    catch (Exception e2)
                    {
                        e2.printStackTrace();
                    }

                    this.owner.noticeProtect(null, strRemoteProcess, null, null, 0);
                }
                // The outer catch swallows any exception in the pass and skips this sleep, so the
                // next pass starts at once.
                Thread.sleep(1000);
            }
            catch (Exception e3)
            {
            }
        }
    }
}
