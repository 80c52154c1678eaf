/*
 * Forwards messages on the given looper to the core: what 1 calls pauseWM with the core's context,
 * what 2 calls resumeWM, and every other code is ignored.
 */
package com.dalvilia.tmas;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler class
 *
 */
final class TMASCoreHandler extends Handler
{
	private TMASCore core;	// Core
    
    /*
     * Initializer.
     * 
     * @param core Core
     * 
     * @param looper Looper
     */
    public TMASCoreHandler(TMASCore core, Looper looper)
    {
 		super(looper);

 		this.core = core;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
		if(msg.what == 1)
		{
			this.core.pauseWM(this.core.context);
		}
		else if(msg.what == 2)
		{
			this.core.resumeWM();
		}
    }
}
