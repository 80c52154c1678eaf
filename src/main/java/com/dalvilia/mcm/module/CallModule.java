/*
 * Ends incoming calls while protection is active. The constructor builds a list of three
 * CallAction entries and puts each action into one intent filter. startProtect registers a
 * CallReceiver for that filter and stopProtect unregisters it. The receiver, not this class, sets
 * status, writes the event log and sends the notice.
 */
package com.dalvilia.mcm.module;

import android.content.Context;
import android.content.IntentFilter;

import com.dalvilia.common.util.LogMsg;

import java.util.ArrayList;
import java.util.Iterator;

final class CallModule extends TMCMModule
{
  private CallReceiver callReceiver = null;
  private final IntentFilter callFilter = new IntentFilter();

  private final int stateRinging = 1;
  private final int stateOffhook = 2;
  private final int stateIdle = 3;

  private ArrayList callActions = new ArrayList();

  protected CallModule(Context applicationContext, TMCMCore tmcmCore, ProtectCallback callback, boolean isUsed)
  {
    // 18 is passed to the base constructor as this module's type number.
    super(18, applicationContext, tmcmCore, callback, isUsed);

    callActions.add(new CallAction(this, "android.intent.action.PHONE_STATE", "state", 3));
    callActions.add(new CallAction(this, "android.intent.action.CALL_LOG", "state", 3));
    callActions.add(new CallAction(this, "android.intent.action.DIAL", "state", 3));

    // Each entry's action and the DEFAULT category go into callFilter, so the filter matches any
    // of the three actions.
    for (Iterator iterator = callActions.iterator(); iterator.hasNext(); )
    {
      CallAction callAction = (CallAction)iterator.next();
      LogMsg.w(new StringBuilder().append("reg Call action -> ").append(callAction.action).toString());
      this.callFilter.addAction(callAction.action);
      this.callFilter.addCategory("android.intent.category.DEFAULT");
    }
  }

  @Override
  protected final void  startProtect()
  {
    super.startProtect();

    // Registered only once; a repeated start keeps the existing receiver.
    if (this.callReceiver == null) {
      this.callReceiver = new CallReceiver(this, (byte)0);
      this.context.registerReceiver(this.callReceiver, this.callFilter);
    }
  }

  @Override
  protected final void  stopProtect()
  {
    // Unregistering only a registered receiver avoids the IllegalArgumentException that
    // unregisterReceiver throws otherwise.
    if (this.callReceiver != null) {
      this.context.unregisterReceiver(this.callReceiver);
    }
    this.callReceiver = null;
    super.stopProtect();
  }
}
