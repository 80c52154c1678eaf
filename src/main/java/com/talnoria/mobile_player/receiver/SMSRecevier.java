/*
 * Listens for incoming SMS broadcasts and, for each message from one fixed sender, passes the
 * digits of its body to a registered listener. Until setOnSMSRecevierListener is called, matching
 * messages are parsed but dropped. Any exception while reading the broadcast is silently
 * swallowed.
 */
package com.talnoria.mobile_player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.talnoria.mobile_player.Debug;

public class SMSRecevier extends BroadcastReceiver {
    private SMSRecevierListener mSMSRecevierListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                // Each pdus entry is one raw PDU byte array; a missing key ends processing with no
                // callback.
                Object[] objs = (Object[]) bundle.get("pdus");
                if(objs == null) {
                    return;
                }
                SmsMessage[] message = new SmsMessage[objs.length];

                for (int i = 0; i < objs.length; i++) {
                    message[i] = SmsMessage.createFromPdu((byte[]) objs[i]);
                    String sender = message[i].getOriginatingAddress();
                    String content = message[i].getMessageBody().toString();
                    // Strips every non-digit character, e.g. the body "Code: 12-34" gives "1234".
                    // A body without digits gives an empty string, which is still delivered.
                    String auth_number = content.replaceAll("[^0-9]", "");

                    Debug.logD("SMSRecevier", "sender : " + sender);

                    // Only this exact sender string passes, so the same number written in another
                    // format does not match.
                    if(!sender.isEmpty() && sender.equals("15550100")){
                        if(mSMSRecevierListener != null)
                            mSMSRecevierListener.onReceive(auth_number);
                    }
                }
            }
        } catch (Exception e) {}
    }

    public void setOnSMSRecevierListener(final SMSRecevierListener smsRecevierListener) {
        mSMSRecevierListener = smsRecevierListener;
    }
}
