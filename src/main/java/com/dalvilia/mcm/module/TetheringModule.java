/*
 * Between start and stop, this listens for connectivity-change broadcasts through a
 * TetheringReceiver, which decides whether tethering is on.
 */
package com.dalvilia.mcm.module;

import android.content.Context;
import android.content.IntentFilter;

final class TetheringModule extends TMCMModule
{
    private TetheringReceiver receiver;
    private final IntentFilter filter;

    protected TetheringModule(Context context, TMCMCore core, ModuleConfig config, boolean enabled)
    {
        super(9, context, core, config, enabled);

        this.receiver = null;
        this.filter = new IntentFilter();
        this.filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    @Override
    protected final void startProtect()
    {
        super.startProtect();
        // The null check keeps repeated starts from registering twice. stopProtect unregisters and
        // clears the receiver, so a later start registers again.
        if (this.receiver == null)
        {
            this.receiver = new TetheringReceiver(this, (byte) 0);
            this.context.registerReceiver(this.receiver, this.filter);
        }
    }

    @Override
    protected final void stopProtect()
    {
        if (this.receiver != null)
        {
            this.context.unregisterReceiver(this.receiver);
        }
        this.receiver = null;
        super.stopProtect();
    }
}
