/*
 * On any change under the watched SMS content, this marks its SmsModule detected, sends one event
 * log without retries and calls the module's noticeProtect.
 */
package com.dalvilia.mcm.module;

import android.database.ContentObserver;
import android.os.Handler;

final class SmsContentObserver extends ContentObserver
{
    private SmsModule module;

    SmsContentObserver(SmsModule smsModule, Handler handler)
    {
        super(handler);
        this.module = smsModule;
    }

    @Override
    public final void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        this.module.detected = true;
        this.module.core.putEventLog("A021");
        this.module.noticeProtect();
    }
}
