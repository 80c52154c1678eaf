package com.dalvilia.mcm.module;

import android.content.Context;

import java.util.ArrayList;

/**
 * A module whose checker thread polls for the processes in its list while running is set.
 */
abstract class TMCMRecord extends TMCMModule
{
    /**
     * The checker thread loops while this is set.
     */
    volatile boolean running;
    /**
     * The checker started last; an older one stops at its next turn.
     */
    volatile Runnable checker;
    /**
     * ProcessData entries to look for.
     */
    ArrayList processes;

    TMCMRecord(int type, Context context, TMCMCore core, Callback callback, boolean enabled)
    {
        super(type, context, core, callback, enabled);
    }
}
