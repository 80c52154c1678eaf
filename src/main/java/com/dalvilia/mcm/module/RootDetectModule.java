/*
 * Checks for root on each start and resume. It resets detected, tests several known su and
 * superuser paths, asks RootBeer, and tries to execute su. If any check succeeds, it calls
 * noticeProtect and, when logging is enabled, sends an event log with up to three attempts.
 */
package com.dalvilia.mcm.module;

import android.content.Context;

import com.dalvilia.mcm.module.rooting.RootBeer;

import java.io.File;

final class RootDetectModule extends TMCMModule
{
    private boolean pending;

    protected RootDetectModule(Context context, TMCMCore core, ModuleConfig config, boolean enabled)
    {
        super(1, context, core, config, enabled);

        this.pending = false;
    }

    private void checkRoot()
    {
        this.detected = false;
        File rootFileCheck = new File(File.separator + "system" + File.separator + "bin" + File.separator + "su");
        // The !detected guards skip the remaining file tests after the first hit. The RootBeer
        // check and the su attempt below always run.
        if (!this.detected && rootFileCheck.exists())
        {
            this.detected = true;
        }
        File rootFileCheck2 = new File(File.separator + "system" + File.separator + "xbin" + File.separator + "su");
        if (!this.detected && rootFileCheck2.exists())
        {
            this.detected = true;
        }
        File rootServiceCheck = new File(File.separator + "system" + File.separator + "app" + File.separator + "superuser.apk");
        if (!this.detected && rootServiceCheck.exists())
        {
            this.detected = true;
        }
        File rootSypnameCheck = new File(File.separator + "data" + File.separator + "data" + File.separator + "com.noshufou.android.su");
        if (!this.detected && rootSypnameCheck.exists())
        {
            this.detected = true;
        }
        RootBeer rootBeer = new RootBeer(this.context);
        if (rootBeer.isRooted())
        {
            this.detected = true;
        }
        try
        {
            // exec throws when su cannot be started, so reaching the next line means it launched.
            // The started process is not waited on.
            Runtime.getRuntime().exec("su");
            this.detected = true;
        }
        catch (Exception e)
        {
            // su could not be run; keep the result of the earlier checks
        }
        if (this.detected)
        {
            noticeProtect();
            if (this.logEnabled)
            {
                for (int count = 0; count < 3; count++)
                {
                    try
                    {
                        // A return of 0 ends the retries, and an exception is printed and also
                        // ends them.
                        if (this.core.putEventLog("A001") == 0)
                        {
                            break;
                        }
                    }
                    catch (Exception e2)
                    {
                        e2.printStackTrace();
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected final void resumeProtect()
    {
        // This calls super.startProtect, not super.resumeProtect, so a resume takes the same base
        // start steps and runs a fresh root check.
        super.startProtect();
        checkRoot();
    }

    @Override
    protected final void startProtect()
    {
        super.startProtect();
        checkRoot();
    }
}
