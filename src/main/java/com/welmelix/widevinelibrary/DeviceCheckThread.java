/*
 * Runs a device check on a background thread and reports two kinds of failure to a Handler as
 * messages: a database decrypt failure and a detected change of the device time. The helper d is
 * built in the constructor. Its a method is called in a finally block, so it runs when run ends,
 * whether or not the check threw.
 */
package com.welmelix.widevinelibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class DeviceCheckThread extends Thread {
    /**
     * Values placed in Message.what so the receiver can tell the two failures apart.
     */
    public static final int MSG_TIME_MODIFIED = 0x01;
    public static final int MSG_DATABASE_DECRYPT = 0x02;

    Context context;
    Handler handler;

    d helper = null;

    DeviceCheckThread(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        // If building the helper throws, helper stays null and the exception is only printed.
        try {
            helper = new d(context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void run() {
        try {
            q.g(context);
        }
        catch (DatabaseDecryptException e) {
            // With no helper, the decrypt failure is neither handled nor reported.
            if (helper != null) {
                helper.b("admin");

                if (handler != null) {
                    // msg.obj carries the caught exception to the receiver.
                    Message msg = new Message();
                    msg.what = MSG_DATABASE_DECRYPT;
                    msg.obj = e;
                    handler.sendMessage(msg);
                }
                else {
                    e.printStackTrace();
                }
            }
        }
        catch (DetectedDeviceTimeModifiedException e) {
            if (handler != null) {
                Message msg = new Message();
                msg.what = MSG_TIME_MODIFIED;
                msg.obj = e;
                handler.sendMessage(msg);
            }
            else {
                e.printStackTrace();
            }
        }
        finally {
            helper.a();
        }
    }

}
