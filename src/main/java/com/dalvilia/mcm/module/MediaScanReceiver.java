/*
 * While its screenshot module is enabled, this receiver takes the path named by each media-scan
 * broadcast and passes any image file to the module's screenshot check-and-delete.
 */
package com.dalvilia.mcm.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalvilia.common.util.LogMsg;

final class MediaScanReceiver extends BroadcastReceiver
{
    private ScreenshotModule mediaModule;

    MediaScanReceiver(ScreenshotModule module)
    {
        this.mediaModule = module;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (this.mediaModule.isEnable())
        {
            String action = intent.getAction();
            if (((String) action).equals("android.intent.action.MEDIA_SCANNER_SCAN_FILE"))
            {
                Uri u = intent.getData();
                String filePath = u.toString().substring(new String("file://").length());
                LogMsg.d("** MEDIA Action -> " + (String) filePath);
                if (this.mediaModule.isImageFile(filePath))
                {
                    this.mediaModule.checkAndDeleteScreenshot(filePath);
                }
            }
        }
    }
}
