/*
 * Takes media-button broadcasts, keeps only key-down events, and rebroadcasts each key code inside
 * the app through LocalBroadcastManager, so in-app listeners registered for EARPHONE_KEY_EVENT
 * read the code from the EARPHONE_KEY_EVENT_KEY_CODE extra.
 */
package com.veldaza.player.bratetix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.veldaza.player.bratetix.util.Debug;

public class EarphoneKeyEvent extends BroadcastReceiver {

    /**
     * Receivers must register with this same action string to get the forwarded codes.
     */
    public static String EARPHONE_KEY_EVENT = "earphone_key_event";
    public static String EARPHONE_KEY_EVENT_KEY_CODE = "earphone_key_event_key_code";

    @Override

    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }

        KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        Debug.log("EarphoneKeyEvent onReceive : " + intent + " : " + keyEvent);
        // A media-button intent without a key event is logged above, then dropped.
        if (keyEvent == null) {
            return;
        }

        // Only key-down is forwarded, so one press and release yields one message, not two.
        boolean isActionDown = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        if (isActionDown) {
            Debug.log("EarphoneKeyEvent : " + keyEvent.getKeyCode());
            // Any failure while sending is printed and swallowed, so onReceive still returns
            // normally.
            try {
                sendMessage(context, keyEvent.getKeyCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendMessage(Context context, int keyCode) {
        Intent intent = new Intent(EARPHONE_KEY_EVENT);
        intent.putExtra(EARPHONE_KEY_EVENT_KEY_CODE, keyCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
