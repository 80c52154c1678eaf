package com.veldaza.player.bratetix.qa;

import android.app.Activity;

/**
 * Carries an Activity, a message and a Bratetix key together; only the activity can be reassigned
 * after construction.
 */
public class QaActivityEvent {

    public Activity activity;
    public final String message;
    public final String bratetixKey;

    public QaActivityEvent(Activity activity, String message, String bratetixKey) {
        this.activity = activity;
        this.message = message;
        this.bratetixKey = bratetixKey;
    }
}
