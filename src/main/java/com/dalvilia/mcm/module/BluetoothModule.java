/*
 * Tracks whether the Bluetooth adapter is on and reports each change through noticeProtect,
 * sending event log A006 first when it turns on and logFlag is set. startProtect registers a
 * BluetoothReceiver for adapter, device and connectivity broadcasts and then checks the state at
 * once, so a radio that is already on is reported without waiting for a broadcast. stopProtect
 * unregisters the receiver. The shared status flag limits notices to one per transition: off to on
 * only while status is false, on to off only while it is true.
 */
package com.dalvilia.mcm.module;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;

import com.dalvilia.common.util.LogMsg;

final class BluetoothModule extends TMCMModule
{
  private BluetoothReceiver bluetoothReceiver = null;
  /**
   * Built once in the constructor and reused at each registration.
   */
  private final IntentFilter bluetoothFilter = new IntentFilter();

  protected BluetoothModule(Context applicationContext, TMCMCore tmcmCore, ProtectCallback callback,  boolean isUsed)
  {
    // 6 is passed to the base constructor as this module's type number.
    super(6, applicationContext, tmcmCore, callback, isUsed);


    bluetoothFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
    bluetoothFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    bluetoothFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
    bluetoothFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
    bluetoothFilter.addAction("android.bluetooth.adapter.action.LOCAL_NAME_CHANGED");
    bluetoothFilter.addAction("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
    bluetoothFilter.addAction("android.bluetooth.adapter.action.REQUEST_ENABLE");
    bluetoothFilter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
    bluetoothFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
    bluetoothFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
    bluetoothFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
    bluetoothFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
    bluetoothFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
    bluetoothFilter.addAction("android.bluetooth.device.action.CLASS_CHANGED");
    bluetoothFilter.addAction("android.bluetooth.device.action.FOUND");
    bluetoothFilter.addAction("android.bluetooth.device.action.NAME_CHANGED");
  }

  final void checkBluetoothState()
  {
    // getDefaultAdapter returns null on a device without Bluetooth, in which case nothing changes.
    BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();

    if (bta != null)
    {
      // States other than on and off leave status unchanged, so a transition is reported only when
      // it completes.
      int state = bta.getState();
      // 12: STATE_ON
      if ((!this.status) && (state == 12))
      {
        LogMsg.w("@@@ Bluetooth Connect @@@");
        status = true;


        if (this.logFlag)
        {
          // send the event log, up to three attempts
          for (int i = 0; i < 3; i++)
            try
            {
              // A return of 0 ends the retries, and so does any exception, so putEventLog is
              // called at most three times.
              if (this.core.putEventLog("A006") == 0) break;
            } catch (Exception e) {
              e.printStackTrace();
              break;
            }
        }
        noticeProtect();
      }

      // 10: STATE_OFF
      if ((status) && (state == 10))
      {
        LogMsg.w("@@@ Bluetooth Disconnect @@@");
        status = false;
        noticeProtect();
      }
    }
  }

  @Override
  protected final void  startProtect()
  {
    super.startProtect();

    // The receiver is registered only once; a repeated start keeps it but still rechecks the
    // adapter state.
    if (bluetoothReceiver == null)
    {
      bluetoothReceiver = new BluetoothReceiver(this, (byte)0);
      context.registerReceiver(bluetoothReceiver, bluetoothFilter);
    }

    checkBluetoothState();
  }

  @Override
  protected final void stopProtect()
  {
    // Unregistering only a registered receiver avoids the IllegalArgumentException that
    // unregisterReceiver throws otherwise.
    if (this.bluetoothReceiver != null) {
      this.context.unregisterReceiver(this.bluetoothReceiver);
    }
    this.bluetoothReceiver = null;
    super.stopProtect();
  }
}
