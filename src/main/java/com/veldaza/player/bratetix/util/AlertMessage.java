package com.veldaza.player.bratetix.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The player's alert dialog: title, message and buttons chained as on AlertDialog.Builder, then
 * show().
 */
public class AlertMessage extends AlertDialog.Builder {
    public AlertMessage(Context context) {
        super(context);
    }
}
