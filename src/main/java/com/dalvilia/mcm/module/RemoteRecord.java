package com.dalvilia.mcm.module;

import android.content.Context;

/**
 * The owner of a RemoteProcessChecker: a process-watching module whose checker reads recently
 * used applications.
 */
abstract class RemoteRecord extends TMCMRecord
{
    RemoteRecord(int type, Context context, TMCMCore core, Callback callback, boolean enabled)
    {
        super(type, context, core, callback, enabled);
    }
}
