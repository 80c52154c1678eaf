// Stand-in for the TMAS vendor core (com.dalvilia.tmas.TMASCore, the app-security licence
// manager's engine, not in the tree), written from its callers in com.dalvilia.mcm: TMCM and
// TMCMCore keep a TMASCore instance, ScreenshotModule and TMCMCore call sendReport(Context, String).
// The vendor's report server is not had: a report is written to the log, never sent.
package com.dalvilia.tmas;

import android.content.Context;
import android.util.Log;

public class TMASCore
{
    public TMASCore()
    {
    }

    /**
     * Logs one security event report ("SC" for a screen capture, or a module event code).
     */
    public static void sendReport(Context context, String code)
    {
        Log.i("TMASCore", "report " + code + " from " + (context == null ? null : context.getPackageName()));
    }
}
