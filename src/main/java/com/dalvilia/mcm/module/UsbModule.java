/*
 * Decides whether a USB connection counts as active and reports each transition through
 * noticeProtect. UsbReceiver sets usbConnected from USB_STATE broadcasts or a device scan, and
 * HdmiReceiver tracks hdmiPlugged. Both route through updateConnection, which ignores connections
 * while HDMI is plugged. hasMassStorage scans attached USB devices for a mass-storage interface.
 * startProtect registers both receivers and, on API level 12 or above, runs an initial scan so a
 * device already attached is reported.
 */
package com.dalvilia.mcm.module;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.dalvilia.common.util.LogMsg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

final class UsbModule extends TMCMModule {
  private UsbReceiver usbReceiver = null;
  private HdmiReceiver hdmiReceiver = null;
  private final IntentFilter usbFilter = new IntentFilter();
  private final IntentFilter hdmiFilter = new IntentFilter();
  private boolean started = false;
  boolean hdmiPlugged = false;
  boolean usbConnected = false;
  /**
   * Last broadcast action seen by UsbReceiver; it appears only in log lines.
   */
  String lastAction = "";

  /**
   * Copied into usbFilter in the constructor; of these, only the lowercase USB_STATE action gets
   * its own branch in UsbReceiver.
   */
  private ArrayList actionList = new ArrayList();


  protected UsbModule(Context applicationContext, TMCMCore tmcmCore, ProtectCallback callback, boolean isUsed)
  {
    // 5 is passed to the base constructor as this module's type number.
    super(5, applicationContext, tmcmCore, callback, isUsed);
    actionList.add("android.hardware.Usb.ACTION_USB_STATE");
    actionList.add("android.hardware.Usb.ACTION_USB_CONNECTED");
    actionList.add("android.hardware.Usb.ACTION_USB_DISCONNECTED");
    actionList.add("android.hardware.usb.action.USB_STATE");

    hdmiFilter.addAction("android.intent.action.HDMI_PLUGGED");

    for (Object anActionList : actionList)
    {
      String action = (String)anActionList;
      this.usbFilter.addAction(action);
    }
  }

  final boolean hasMassStorage()
  {
    // UsbManager exists from API level 12; below that the method returns false without scanning.
    if (this.sdkVersion >= 12)
    {
      UsbManager usbManager = (UsbManager)this.context.getSystemService("usb");
      HashMap deviceList = usbManager.getDeviceList();
      if (deviceList != null)
      {
        LogMsg.d(new StringBuilder().append("USB deviceList size<").append(deviceList.size()).append(">").toString());
        for (UsbDevice usbDevice : (Collection<UsbDevice>) deviceList.values())
        {

          // Every interface of every device is checked; the first one with class 8 returns true at
          // once, and class 9 is only logged.
          for (int i = 0; i < usbDevice.getInterfaceCount(); i++)
          {
            UsbInterface usbInterface = usbDevice.getInterface(i);
            int interfaceClass = usbInterface.getInterfaceClass();
            LogMsg.d(new StringBuilder().append("<<").append(interfaceClass).append(">>\n").append(usbInterface.toString()).toString());
            // interface class 8: mass storage
            if (interfaceClass == 8) {
              LogMsg.d(new StringBuilder().append("<<").append(interfaceClass).append(">>\n").append(usbInterface.toString()).toString());
              return true;
            }
            if (interfaceClass == 9) {
              LogMsg.d(new StringBuilder().append("<<").append(interfaceClass).append(">>\n").append(usbInterface.toString()).toString());
            }

          }


        }


      }

      // Reached only when no mass-storage interface was found.
      LogMsg.d(new StringBuilder("acceList:").append(usbManager.getAccessoryList()).toString());
    }

    return false;
  }
  final void updateConnection(boolean isConnected)
  {
    // Traced cases: with HDMI plugged and a connection it returns at once; connected with status
    // false sets status, notices and logs A005; disconnected with status true clears status and
    // notices; anything else changes nothing.
    if ((this.hdmiPlugged) && (isConnected)) {
      return;
    }
    LogMsg.d(new StringBuilder("status->").append(this.status).append(", conn->").append(isConnected).append(", isLogSendFlag : ").append(this.logFlag).toString());
    if ((isConnected) && (!this.status))
    {
      LogMsg.d(new StringBuilder().append("@@@ USB Connect @@@ ").append(this.lastAction).toString());
      this.status = true;
      noticeProtect();

      if (this.logFlag) {
        // send the event log, up to three attempts
        for (int i = 0; i < 3; i++)
          try
          {
            if (this.core.putEventLog("A005") == 0) break;
          } catch (Exception e) {
            e.printStackTrace();
            break;
          }
      }
    }

    if ((!isConnected) && (this.status))
    {
      LogMsg.d(new StringBuilder().append("@@@ USB Disconnect @@@ ").append(this.lastAction).toString());
      this.status = false;
      noticeProtect();
    }
  }

  @Override
  protected final void startProtect()
  {
    super.startProtect();

    // Both receivers are created and registered together, keyed on usbReceiver alone.
    if (this.usbReceiver == null)
    {
      this.usbReceiver = new UsbReceiver(this, (byte)0);
      this.hdmiReceiver = new HdmiReceiver(this, (byte)0);
      this.context.registerReceiver(this.hdmiReceiver, this.hdmiFilter);
      this.context.registerReceiver(this.usbReceiver, this.usbFilter);
    }

    if (this.sdkVersion >= 12) {
      LogMsg.d(new StringBuilder().append("CALL ### ").append(1).append(" ###").append("\n").append("startUsbProtect").toString());

      // Kept in usbConnected so HdmiReceiver can apply it again after an unplug.
      this.usbConnected = hasMassStorage();
      updateConnection(this.usbConnected);
    }
  }

  @Override
  protected final void stopProtect()
  {
    // Each receiver is unregistered separately, only if present.
    if (this.usbReceiver != null)
    {
      this.context.unregisterReceiver(this.usbReceiver);
    }
    if (this.hdmiReceiver != null) {
      this.context.unregisterReceiver(this.hdmiReceiver);
    }
    this.usbReceiver = null;
    this.hdmiReceiver = null;
    super.stopProtect();
  }
}
