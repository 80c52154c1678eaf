/*
 * When a call-state broadcast carries a state extra reading ringing, ignoring case, ends the call
 * by reflection on TelecomManager, then sets module.status, writes event log A022 and sends a
 * notice. Any failure is printed and leaves status untouched.
 */
package com.dalvilia.mcm.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;

import java.lang.reflect.Method;

final class CallReceiver extends BroadcastReceiver
{
  private CallModule module;

  private CallReceiver(CallModule module)
  {
    this.module = module;
  }

  CallReceiver(CallModule module, byte ignored)
  {
    this(module);
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    try
    {
      // A broadcast without a state extra or extras bundle throws inside the outer try and is only
      // printed.
      String action = intent.getStringExtra("state");
      intent.getExtras().getString("incoming_number");
      if (action.equalsIgnoreCase("ringing"))
      {
        TelecomManager telecomManager = (TelecomManager)context.getSystemService("telecom");
        try {
          // ends the incoming call through the non-public endCall method
          Method endCall = telecomManager.getClass().getDeclaredMethod("endCall");
          endCall.setAccessible(true);
          ((Boolean)endCall.invoke(telecomManager)).booleanValue();
          // Set only after invoke returns without an exception; nothing in this receiver clears it
          // again.
          module.status = true;

          module.core.putEventLog("A022");
          module.noticeProtect();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
