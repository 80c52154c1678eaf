package com.dalvilia.mcm.module;

/**
 * The callback type that RootDetectModule, SmsModule and TetheringModule take. ProtectCallback is
 * one.
 */
interface ModuleConfig extends TMCMModule.Callback
{
}
