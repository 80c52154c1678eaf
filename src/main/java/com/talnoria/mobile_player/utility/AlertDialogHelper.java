/*
 * Builds non-cancelable AlertDialogs for an Activity with an OK button and optionally a cancel
 * button. Overloads differ in whether the text comes from an error code or from caller strings,
 * and in whether the dialog is shown at once or returned from create(). They also differ in which
 * listeners are attached. Every method catches exceptions and prints the stack trace, and the
 * getters then return null. The last two methods fill in fixed string resources and delegate to
 * the string overloads.
 */
package com.talnoria.mobile_player.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.extension.ContextExtKt;

public class AlertDialogHelper {
    public static void simpleAlertShow(Activity activity, int errorCode, DialogInterface.OnClickListener listener) {
        try {
            String title;
            String msg;
            // Only -2 selects the auth error text. -1 and every other code, e.g. 0 or 500, fall to
            // default and show the network error text.
            switch (errorCode) {
                case -1:
                default:
                    title = activity.getString(R.string.dialog_network_error_title);
                    msg = activity.getString(R.string.dialog_network_error_msg);
                    break;
                case -2:
                    title = activity.getString(R.string.dialog_auth_error_title);
                    msg = activity.getString(R.string.dialog_auth_error_msg);
                    break;
            }

            // setCancelable(false) stops the back key and outside taps from dismissing the dialog,
            // so only a button closes it.
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, listener)
                    .show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null listener on the OK button still lets the tap dismiss the dialog, with nothing else
     * run.
     */
    public static void simpleAlertShow(Activity activity, String title, String msg) {
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void simpleAlertShow(Activity activity, String title, String msg, DialogInterface.OnClickListener listener) {
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, listener)
                    .show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the dialog unshown so the caller chooses when to call show(). A builder failure
     * returns null, so callers must check.
     */
    public static AlertDialog getSimpleAlertDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener listener) {
        try {
            return new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, listener)
                    .create();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void simpleAlertShow(Activity activity, String title, String msg, DialogInterface.OnClickListener listener, boolean isCancel) {
        try {
            AlertDialog.Builder alertDialogBuilder =
                    new AlertDialog.Builder(activity).setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, listener);

            // The cancel button gets no listener, so tapping it only dismisses the dialog.
            if(isCancel) {
                alertDialogBuilder.setNegativeButton(R.string.dialog_cancel, null);
            }

            alertDialogBuilder.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static AlertDialog getSimpleAlertDialog(Activity activity, String title, String msg,
                                                   DialogInterface.OnClickListener listener, boolean isCancel) {
        try {
            AlertDialog.Builder alertDialogBuilder =
                    new AlertDialog.Builder(activity).setTitle(title)
                            .setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, listener);

            if(isCancel) {
                alertDialogBuilder.setNegativeButton(R.string.dialog_cancel, null);
            }

            return alertDialogBuilder.create();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void simpleAlertShow(Activity activity, String title, String msg,
                                       DialogInterface.OnClickListener positive,
                                       DialogInterface.OnClickListener negative) {
        try {
            AlertDialog.Builder alertDialogBuilder =
                    new AlertDialog.Builder(activity).setTitle(title)
                            .setMessage(msg).setCancelable(false).setPositiveButton(android.R.string.ok, positive);
            // Unlike the isCancel overloads, which add a cancel button with no listener, a null
            // negative listener leaves the cancel button out entirely.
            if(negative != null) {
                alertDialogBuilder.setNegativeButton(R.string.dialog_cancel, negative);
            }
            alertDialogBuilder.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both button labels come from the caller; negativeButtonText is unused when negative is null.
     */
    public static void simpleAlertShow(Activity activity, String title, String msg, String positiveButtonText, String negativeButtonText,
                                       DialogInterface.OnClickListener positive,
                                       DialogInterface.OnClickListener negative,
                                       DialogInterface.OnCancelListener cancel) {
        try {
            AlertDialog.Builder alertDialogBuilder =
                    new AlertDialog.Builder(activity).setTitle(title)
                            .setMessage(msg).setCancelable(false).setPositiveButton(positiveButtonText, positive);
            if(negative != null) {
                alertDialogBuilder.setNegativeButton(negativeButtonText, negative);
            }
            // Because the dialog is non-cancelable, this listener runs only if code calls cancel()
            // on the dialog, not on button taps.
            if(cancel != null) {
                alertDialogBuilder.setOnCancelListener(cancel);
            }
            alertDialogBuilder.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the no-browser title and message resources with a plain OK button and no listener.
     */
    public static void openNoBrowserPopUp(Activity activity) {
        simpleAlertShow(activity,
                activity.getString(R.string.popup_title_no_browser),
                activity.getString(R.string.popup_content_no_browser));
    }

    /**
     * The restart button calls ContextExtKt.restartApp. The cancel button and cancel listener are
     * empty lambdas, so they only close the dialog.
     */
    public static void openNoPlayOrNoDownload(Activity activity) {
        simpleAlertShow(activity, activity.getString(R.string.error_title), activity.getString(R.string.popup_impossible_to_play),
                activity.getString(R.string.dialog_restart),activity.getString(R.string.dialog_cancel),
                (dialogInterface, i) -> {
                    ContextExtKt.restartApp(activity);
                }, (dialogInterface, i) -> { }, dialogInterface -> { });
    }
}
