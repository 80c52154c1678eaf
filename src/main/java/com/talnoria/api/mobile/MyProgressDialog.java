/*
 * Builds a dialog styled by R.style.MyProgressDialog whose only content is a wrap-content spinning
 * ProgressBar, and which cannot be dismissed by touching outside it. Two static factories share
 * the same setup. show displays the dialog at once, while get returns it unshown so the caller
 * decides when to display it. Both return null instead of throwing if any step fails.
 */
package com.talnoria.api.mobile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * 커스텀 다이얼로그 클래스
 */
public class MyProgressDialog extends Dialog {

    /**
     * Private so that each instance is made through a factory that adds the progress bar.
     */
    private MyProgressDialog(Context context) {
        super(context, R.style.MyProgressDialog);
    }

    /**
     * The dialog is shown before it is returned, so the context must be able to host a window at
     * call time. A failure while showing also yields null.
     */
    public static MyProgressDialog show(Context context, boolean cancelable,
                                        DialogInterface.OnCancelListener cancelListener) {
        try {
            MyProgressDialog dialog = new MyProgressDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            ProgressBar progress = new ProgressBar(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.addContentView(progress, params);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same setup as show but the dialog stays hidden, so the caller must call show on it.
     */
    public static MyProgressDialog get(Context context, boolean cancelable,
                                       DialogInterface.OnCancelListener cancelListener) {
        try {
            MyProgressDialog dialog = new MyProgressDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            ProgressBar progress = new ProgressBar(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.addContentView(progress, params);
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
