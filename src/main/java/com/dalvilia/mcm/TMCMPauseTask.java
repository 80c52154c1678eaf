/*
 * Runnable that waits 500 ms and then pauses the owning TMCM's core; any error, including an
 * interrupted sleep, is only printed.
 */
package com.dalvilia.mcm;

final class TMCMPauseTask implements Runnable
{
    private TMCM tmcm;

    TMCMPauseTask(TMCM tmcm)
    {
        this.tmcm = tmcm;
    }

    @Override
    public final void run()
    {
        try
        {
            Thread.sleep(500);
            this.tmcm.core.pause();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
