/*
 * On an SMS_RECEIVED broadcast, matched ignoring case, sets the SmsModule status and writes event
 * log A021; it sends no notice and never clears status.
 */
package com.dalvilia.mcm.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvilia.common.util.LogMsg;

final class SmsReceiver extends BroadcastReceiver
{
  private SmsModule module;

  private SmsReceiver(SmsModule module)
  {
    this.module = module;
  }

  SmsReceiver(SmsModule module, byte ignored)
  {
    this(module);
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String str = intent.getAction();
    LogMsg.d(new StringBuilder().append("Sms action -> ").append(str).toString());
    if (str.equalsIgnoreCase("android.provider.Telephony.SMS_RECEIVED"))
    {
      this.module.status = true;
      this.module.core.putEventLog("A021");
    }
  }
}
