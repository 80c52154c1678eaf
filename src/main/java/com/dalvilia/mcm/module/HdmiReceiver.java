/*
 * Tracks HDMI plug state for UsbModule. While HDMI is plugged, an active USB connection is dropped
 * to disconnected; on unplug, the last known USB state is applied again through updateConnection.
 */
package com.dalvilia.mcm.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HdmiReceiver extends BroadcastReceiver
{
  private UsbModule module;

  private HdmiReceiver(UsbModule usbModule)
  {
    this.module = usbModule;
  }

  HdmiReceiver(UsbModule usbModule, byte ignored)
  {
    this(usbModule);
  }


  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("android.intent.action.HDMI_PLUGGED"))
    {
      // A missing state extra reads as unplugged.
      this.module.hdmiPlugged = intent.getBooleanExtra("state", false);
      // Plugged with status true clears it; plugged with status false does nothing, and
      // updateConnection itself ignores connections while plugged.
      if ((this.module.hdmiPlugged) && (this.module.status)) {
        this.module.updateConnection(false);
      } else {
        if (!this.module.hdmiPlugged) {
          this.module.updateConnection(this.module.usbConnected);
        }
      }
    }
  }
}
