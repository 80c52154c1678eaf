/*
 * Updates UsbModule on each USB broadcast. For USB_STATE it uses the connected extra, or rescans
 * for mass storage when that extra is false, so an attached storage device keeps the connection
 * active. The result is stored in usbConnected and passed to updateConnection.
 */
package com.dalvilia.mcm.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvilia.common.util.LogMsg;

final class UsbReceiver extends BroadcastReceiver
{
  private UsbModule module;

  private UsbReceiver(UsbModule module)
  {
    this.module = module;
  }

  UsbReceiver(UsbModule module, byte ignored)
  {
    this(module);
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // For any other action this stays equal to the current status, so updateConnection sees no
    // change.
    boolean bStatus = module.status;

    String str = intent.getAction();
    LogMsg.d(new StringBuilder().append("USB Action\n@@ ").append(str).toString());
    module.lastAction = str;

    if (str.equalsIgnoreCase("android.hardware.usb.action.USB_STATE"))
    {
      Bundle extras = intent.getExtras();
      LogMsg.i(new StringBuilder().append("--> ").append(extras.getBoolean("connected")).toString());

      if (extras.getBoolean("connected"))
      {
        LogMsg.d(new StringBuilder().append("CALL ### 3 ### (connected)\n").append(str).toString());
        bStatus = true;
      }
      else {
        LogMsg.d(new StringBuilder().append("CALL ### 3 ### (disconnected)\n").append(str).toString());
        // A disconnect broadcast still counts as connected while a mass-storage interface remains
        // attached.
        bStatus = module.hasMassStorage();
      }

    }

    module.usbConnected = bStatus;
    module.updateConnection(bStatus);
  }
}
