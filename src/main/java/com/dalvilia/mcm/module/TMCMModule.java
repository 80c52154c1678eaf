package com.dalvilia.mcm.module;

import android.content.Context;
import android.os.Build;

import com.dalvilia.common.util.LogMsg;

/**
 * Base of every protection module. The core builds a module, then drives it through
 * startProtect, pauseProtect, resumeProtect and stopProtect. A module reports a change of its
 * detection state through noticeProtect, which hands it to the callback and so to the core.
 */
abstract class TMCMModule
{
    /**
     * Receives the notices of a module.
     */
    interface Callback
    {
        void noticeProtect(int protectType, boolean protectStatus, String detail, String message, String extra, String extraInfo, long timestamp);
    }

    final int type;
    Context context;
    TMCMCore core;
    Callback callback;
    /**
     * Set while the module's policy is in force.
     */
    boolean enabled;
    /**
     * The detection state. Some modules keep it in status, others in detected; a notice reports
     * true when either is set.
     */
    boolean status;
    boolean detected;
    /**
     * Whether the module writes event logs. Modules read one name or the other; both hold the
     * same value.
     */
    boolean logFlag;
    boolean logEnabled;
    /**
     * Build.MODEL in lower case.
     */
    final String model;
    final int version;
    final int sdkVersion;
    final String versionString;

    TMCMModule(int type, Context context, TMCMCore core, Callback callback, boolean enabled)
    {
        this.type = type;
        this.context = context;
        this.core = core;
        this.callback = callback;
        this.enabled = enabled;
        this.model = String.valueOf(Build.MODEL).toLowerCase();
        this.version = Build.VERSION.SDK_INT;
        this.sdkVersion = Build.VERSION.SDK_INT;
        this.versionString = Build.VERSION.RELEASE;
        this.logFlag = this.logEnabled = core.isLogEnabled(type);
    }

    final boolean isEnable()
    {
        return this.enabled;
    }

    final int putEventLog(String code)
    {
        return this.core.putEventLog(code);
    }

    final void noticeProtect()
    {
        noticeProtect(null, null, null, null, 0);
    }

    /**
     * Reports the detection state together with the application found, if any. The last
     * argument is not passed on.
     */
    final void noticeProtect(String appName, String packageName, String versionName, String versionCode, int unused)
    {
        this.callback.noticeProtect(this.type, this.status || this.detected, appName, packageName, versionName, versionCode, System.currentTimeMillis());
    }

    protected void startProtect()
    {
        LogMsg.d("start " + TMCMCore.PROTECT_NAMES[this.type]);
    }

    /**
     * Clears the detection state, so that the next start reports a detection again.
     */
    protected void stopProtect()
    {
        LogMsg.d("stop " + TMCMCore.PROTECT_NAMES[this.type]);
        this.status = false;
        this.detected = false;
    }

    protected void pauseProtect()
    {
        LogMsg.d("pause " + TMCMCore.PROTECT_NAMES[this.type]);
    }

    protected void resumeProtect()
    {
        LogMsg.d("resume " + TMCMCore.PROTECT_NAMES[this.type]);
    }
}
