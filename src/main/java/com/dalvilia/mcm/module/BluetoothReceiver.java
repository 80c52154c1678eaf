/*
 * Receives the broadcasts that BluetoothModule registers. Adapter state changes are handed to
 * checkBluetoothState, which alone updates status and sends notices. Connectivity changes are only
 * logged against module.status and change no state.
 */
package com.dalvilia.mcm.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvilia.common.util.LogMsg;
import com.dalvilia.common.util.NetworkUtil;

final class BluetoothReceiver extends BroadcastReceiver
{
  private BluetoothModule module;

  private BluetoothReceiver(BluetoothModule module)
  {
    this.module = module;
  }

  BluetoothReceiver(BluetoothModule module, byte ignored)
  {
    this(module);
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String str = intent.getAction();
    LogMsg.w(new StringBuilder().append("bluetooth action -> ").append(str).toString());

    if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(str))
    {
      // A missing state extra is logged as Integer.MIN_VALUE; the value is not used for the
      // decision.
      LogMsg.e(new StringBuilder().append("bluetooth state -> (").append(intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -2147483648)).append(")").toString());

      this.module.checkBluetoothState();
    }

    if (str.equals("android.net.conn.CONNECTIVITY_CHANGE"))
    {
      NetworkUtil networkUtil = new NetworkUtil(module.context);
      networkUtil.getNetworkType();

      // Only logs; status and notices are left to checkBluetoothState.
      if ((!module.status) && (networkUtil.isBluetoothEnable()))
        LogMsg.w("@@@ Bluetooth Connect @@@");
      else if ((module.status) && (!networkUtil.isBluetoothEnable())) {
        LogMsg.w("@@@ Bluetooth Disconnect @@@");
      }
    }
  }
}
