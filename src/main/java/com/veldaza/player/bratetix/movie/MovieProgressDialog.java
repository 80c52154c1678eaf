package com.veldaza.player.bratetix.movie;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A bare spinner over the screen while the player or its storage is loading.
 */
public class MovieProgressDialog extends Dialog {
    public MovieProgressDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(new ProgressBar(activity));
    }

    /**
     * Shows a new spinner on the activity; returns null when the activity is gone.
     */
    public static MovieProgressDialog show(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if (activity == null || activity.isFinishing()) return null;
        MovieProgressDialog dialog = new MovieProgressDialog(activity);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
