package com.dalvilia.mcm.module;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;

import com.dalvilia.common.util.LogMsg;

import java.util.ArrayList;
import java.util.Iterator;

final class SmsModule extends TMCMModule
{
    private SmsReceiver smsReceiver;
    private final IntentFilter filter;
    private final int stateOne = 1;
    private final int stateTwo = 2;
    private final int stateThree = 3;
    private ArrayList smsActions;

    protected SmsModule(Context context, TMCMCore core, ModuleConfig config, boolean enabled)
    {
        super(20, context, core, config, enabled);

        this.smsReceiver = null;
        this.filter = new IntentFilter();
        this.smsActions = new ArrayList();
        this.smsActions.add(new SmsActionFilter(this, "android.provider.Telephony.SMS_DELIVER", "status", 3));
        this.smsActions.add(new SmsActionFilter(this, "android.intent.action.PHONE_STATE", "status", 3));
        this.smsActions.add(new SmsActionFilter(this, "android.provider.Telephony.SMS_RECEIVED", "status", 3));
        Iterator actionIterator = this.smsActions.iterator();
        while (actionIterator.hasNext())
        {
            SmsActionFilter sms = (SmsActionFilter) actionIterator.next();
            LogMsg.w("reg Sms action -> " + sms.action);
            this.filter.addAction(sms.action);
            this.filter.addCategory("android.intent.category.DEFAULT");
        }
        // A higher priority gets ordered broadcasts, such as SMS_RECEIVED, delivered to this
        // receiver earlier.
        this.filter.setPriority(9999);
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, new SmsContentObserver(this, new Handler()));
    }

    @Override
    protected final void startProtect()
    {
        super.startProtect();
        // The null check keeps a repeated start from registering a second receiver.
        if (this.smsReceiver == null)
        {
            this.smsReceiver = new SmsReceiver(this, (byte) 0);
            this.context.registerReceiver(this.smsReceiver, this.filter);
        }
    }

    @Override
    protected final void stopProtect()
    {
        if (this.smsReceiver != null)
        {
            this.context.unregisterReceiver(this.smsReceiver);
        }
        // Resetting to null lets the next start register a fresh receiver. A stop before any start
        // leaves the receiver untouched.
        this.smsReceiver = null;
        super.stopProtect();
    }
}
