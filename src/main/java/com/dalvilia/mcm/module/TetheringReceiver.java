/*
 * On each connectivity change, asks NetworkUtil whether mobile DUN is enabled and reports only
 * changes in the module's detected flag. Going from off to on sets the flag, calls noticeProtect
 * and, if logging is enabled, sends an event log with up to three attempts. Going from on to off
 * clears the flag and calls noticeProtect.
 */
package com.dalvilia.mcm.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvilia.common.util.LogMsg;
import com.dalvilia.common.util.NetworkUtil;

final class TetheringReceiver extends BroadcastReceiver
{
    private TetheringModule tetheringModule;

    private TetheringReceiver(TetheringModule tetheringModule)
    {
        this.tetheringModule = tetheringModule;
    }

    /**
     * The byte argument only tells this package-visible constructor apart from the private one;
     * its value is ignored.
     */
    TetheringReceiver(TetheringModule tetheringModule, byte unused)
    {
        this(tetheringModule);
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (((String) intent.getAction()).equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            NetworkUtil submir = new NetworkUtil(this.tetheringModule.context);
            LogMsg.e("%%%%%% Connection Changed %%%%%");
            submir.getNetworkType();
            if (!this.tetheringModule.detected && submir.isMobileDUNEnable())
            {
                LogMsg.w("@@@ Tethering Connect @@@");
                this.tetheringModule.detected = true;
                this.tetheringModule.noticeProtect();
                if (this.tetheringModule.logEnabled)
                {
                    for (int count = 0; count < 3; count++)
                    {
                        try
                        {
                            if (this.tetheringModule.core.putEventLog("A009") == 0)
                            {
                                // A return of 0 ends the retries by leaving onReceive, since
                                // nothing follows the loop.
                                return;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            }
            else if (!(!this.tetheringModule.detected || submir.isMobileDUNEnable()))
            {
                LogMsg.w("@@@ Tethering Disconnect @@@");
                this.tetheringModule.detected = false;
                this.tetheringModule.noticeProtect();
            }
        }
    }
}
