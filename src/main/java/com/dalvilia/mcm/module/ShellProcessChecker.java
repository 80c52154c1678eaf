/*
 * Polling loop that runs while the owning TMCMRecord's running flag is set. It lists processes
 * with the shell ps command and compares the last column of each line, cut at its first colon,
 * with the record's watched process names, ignoring case. It acts only when the match result
 * differs from the shared detected flag. It then updates the flag, sends an event log with up to
 * three attempts if logging is enabled, and calls noticeProtect with the matched name, or an empty
 * name when nothing matched.
 */
package com.dalvilia.mcm.module;

import android.app.ActivityManager;

import com.dalvilia.common.shell.Shell;
import com.dalvilia.common.util.LogMsg;
import com.dalvilia.mcm.data.ProcessData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ShellProcessChecker implements Runnable
{
    private TMCMRecord owner;

    ShellProcessChecker(TMCMRecord rrc)
    {
        this.owner = rrc;
    }

    @Override
    public final void run()
    {
        LogMsg.w("<< checkProcess >>");
        while (this.owner.running)
        {
            String strRemoteProcess = "";
            boolean isRemoteThreat = false;
            try
            {
                List<String> source = Shell.SH.run("ps");
                List<String> sens = new ArrayList();
                for (String line : source)
                {
                    // Splitting on runs of whitespace makes the last token the process-name
                    // column. Cutting at the colon maps a sub-process such as pkg:remote to pkg,
                    // so it matches the package's entry. The ps header line also produces a token.
                    String[] temp = line.split("\\s+");
                    sens.add(temp[temp.length - 1].split(":")[0]);
                }
                ((ActivityManager) this.owner.context.getSystemService("activity")).getRunningAppProcesses();
                Iterator processIterator = this.owner.processes.iterator();
                while (processIterator.hasNext())
                {
                    String strProcess = ((ProcessData) processIterator.next()).getProcessName();
                    for (int i = 0; i < sens.size(); i++)
                    {
                        // Every pair is compared, so when several processes match, the last match
                        // in loop order is the name kept.
                        if (((String) sens.get(i)).compareToIgnoreCase(strProcess) == 0)
                        {
                            strRemoteProcess = strProcess;
                            isRemoteThreat = true;
                        }
                    }
                }
                if (this.owner.detected != isRemoteThreat)
                {
                    this.owner.detected = isRemoteThreat;
                    try
                    {
                        if (this.owner.logEnabled)
                        {
                            for (int count = 0; count < 3; count++)
                            {
                                try
                                {
                                    // A return of 0 ends the retries, and an exception is printed
                                    // and also ends them.
                                    if (this.owner.core.putEventLog("A018") == 0)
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
                // The outer catch swallows any exception in the pass and skips this sleep and the
                // flag update, so the next pass starts at once.
                Thread.sleep(1000);
            }
            catch (Exception e3)
            {
            }
        }
    }
}
