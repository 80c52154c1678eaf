/*
 * On connectivity changes, raises status and a notice when Wi-Fi is enabled and
 * isAllowedConnection returns false, writing event log A010 first if logFlag is set. It clears
 * status and sends a notice when Wi-Fi is off. Once raised, status stays true until Wi-Fi reports
 * off, even if the device moves to an allowed network.
 */
package com.dalvilia.mcm.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvilia.common.util.LogMsg;
import com.dalvilia.common.util.NetworkUtil;

final class WifiReceiver extends BroadcastReceiver
{
  private WifiModule module;

  private WifiReceiver(WifiModule wifiModule)
  {
    this.module = wifiModule;
  }

  WifiReceiver(WifiModule wifiModule, byte ignored)
  {
    this(wifiModule);
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();

    if (action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
    {
      NetworkUtil util = new NetworkUtil(module.context);

      if ((!module.status) && (util.isWiFiEnable()) && (!module.isAllowedConnection()))
      {
        // isAllowedConnection runs a second time here only to log its result.
        LogMsg.i(new StringBuilder().append("status:").append(module.status).append(", wifi:").append(util.isWiFiEnable()).append(", check:").append(module.isAllowedConnection()).toString());

        LogMsg.w("@@@ WiFi Connect @@@");

        module.status = true;
        if (module.logFlag) {
          // send the event log, up to three attempts
          for (int i = 0; i < 3; i++)
            try {
              if (module.core.putEventLog("A010") == 0)
                break;
            } catch (Exception e) {
              e.printStackTrace();
              break;
            }
        }

        module.noticeProtect();
        // Returning here skips the disconnect check for the same broadcast.
        return;
      }
      if ((module.status) && (!util.isWiFiEnable()))
      {
        LogMsg.i(new StringBuilder().append("status:").append(module.status).append(", wifi:").append(util.isWiFiEnable()).toString());

        LogMsg.w("@@@ WiFi Disconnect @@@");

        module.status = false;
        module.noticeProtect();
      }
    }
  }
}
