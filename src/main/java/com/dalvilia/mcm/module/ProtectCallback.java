/*
 * Forwards module notices to TMCMCore, logging the type's name from PROTECT_NAMES and passing
 * type, status and message to updateProtectStatus, while detail, extra, extraInfo and timestamp
 * are ignored.
 */
package com.dalvilia.mcm.module;

import com.dalvilia.common.util.LogMsg;

final class ProtectCallback
  implements ModuleConfig
{
  private TMCMCore core;

  private ProtectCallback(TMCMCore tmcmCore)
  {
    this.core = tmcmCore;
  }

  ProtectCallback(TMCMCore tmcmCore, byte ignored)
  {
    this(tmcmCore);
  }

  @Override
  public final void noticeProtect(int protectType, boolean protectStatus, String detail, String message, String extra, String extraInfo, long timestamp)
  {
    LogMsg.d(new StringBuilder().append("[noticeProtect >> ").append(TMCMCore.PROTECT_NAMES[protectType]).append("(").append(protectType).append(")]: ").append(protectStatus).toString());
    this.core.updateProtectStatus(protectType, protectStatus, message);
  }
}
