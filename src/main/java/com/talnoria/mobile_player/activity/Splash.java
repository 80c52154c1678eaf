/*
 * Runs a splash animation and schedules a callback after a fixed delay on a Handler. Work that
 * arrives during the splash is queued and released in finished(): progress dialogs, alert dialogs
 * and an auth-screen launch, followed by the listener. Requests registered through
 * addRequestToCancel are cancelled by cancel(), which start() also calls before scheduling, so
 * start() cancels any requests already registered. The Context must be an Activity if the auth
 * launch is requested.
 */
package com.talnoria.mobile_player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.talnoria.api.mobile.MyProgressDialog;
import com.talnoria.api.mobile.volley.Request;
import com.veldaza.player.bratetix.util.NetworkUtils;

import java.util.ArrayList;

public class Splash {
    /**
     * Splash length in milliseconds before finished() runs.
     */
    private final static int SPLASH_DURATION_TIME_MS = 1000;
    private Context mContext;
    private Handler mHandler = null;
    private Runnable mRunnable = null;
    private boolean mIsSplashShowing = false;
    private OnFinishedListener mFinishedListener;
    private ImageView mImageViewSplash;

    private ArrayList<MyProgressDialog> mMyProgressDialogList;
    private ArrayList<Request> mRequestList;
    private ArrayList<AlertDialog> mAlertDialogList;
    private boolean mStartAuthActivity = false;


    public Splash(Context context, ImageView imageViewSplash, OnFinishedListener finishedListener) {
        mContext = context;
        mFinishedListener = finishedListener;
        mImageViewSplash = imageViewSplash;

        mMyProgressDialogList = new ArrayList<>();
        mRequestList = new ArrayList<>();
        mAlertDialogList = new ArrayList<>();
    }

    /**
     * The background must be an AnimationDrawable, or the cast throws; stopping a running
     * animation first makes start() replay it from the first frame.
     */
    public Splash start() {
        mIsSplashShowing = true;
        if (mImageViewSplash != null) {
            AnimationDrawable drawable = (AnimationDrawable) mImageViewSplash.getBackground();
            if (drawable.isRunning()) {
                drawable.stop();
            }
            drawable.start();
        }

        // Removes any earlier pending runnable so repeated start() calls produce only one
        // finished() callback.
        cancel();
        // A Handler created with no argument posts to the calling thread's Looper, so start() must
        // run on a thread that has one, such as the main thread.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mIsSplashShowing = false;
                finished();
            }
        };
        mHandler.postDelayed(mRunnable, SPLASH_DURATION_TIME_MS);
        return this;
    }

    public boolean isShowing() {
        return mIsSplashShowing;
    }

    public void cancel() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        cancelRequestAll();
    }

    /**
     * Deferred work runs in this order: progress dialogs, alert dialogs, auth launch, and then the
     * listener.
     */
    private void finished() {
        checkToShowProgressDialog();
        checkToShowAlertDialog();
        checkToStartAuthActivity();
        if (mFinishedListener != null) {
            mFinishedListener.onFinished();
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    /** @brief : 가장 마지막 에 Progress Dialog 처리 */
    public void showProgressDialogWhenSplashFinished(MyProgressDialog progressDialog) {
        if (progressDialog != null) {
            mMyProgressDialogList.add(progressDialog);
        }
    }

    /**
     * Removing the dialog from the list also closes it in onShow if it is shown by
     * checkToShowProgressDialog later.
     */
    public void dismissProgressDialog(MyProgressDialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if(mMyProgressDialogList.contains(dialog)){
                mMyProgressDialogList.remove(dialog);
            }
        }
    }

    private void checkToShowProgressDialog() {
        // Queued progress dialogs are shown only when a network is connected; otherwise none are
        // shown.
        if (NetworkUtils.isConnectedToNetwork(mContext)) {
            for (MyProgressDialog dialog : mMyProgressDialogList) {
                if (dialog != null) {
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // onShow can run after show() returns; if dismissProgressDialog
                            // removed this dialog in the meantime, it is closed at once.
                            if (!mMyProgressDialogList.contains(dialog)) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    /** @brief : Splash 실행 중에 발생한 모든 request 대해서 cancel 처리 */
    public void addRequestToCancel(Request request) {
        if (request != null) {
            mRequestList.add(request);
        }
    }

    /**
     * The list is never cleared, so each call cancels every request registered so far again.
     */
    private void cancelRequestAll(){
        for (Request request : mRequestList) {
            if (request != null) {
                request.cancel();
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    /** @brief : 가장 마지막 에 AlertDialog 처리 */
    public void showAlertDialogWhenSplashFinished(AlertDialog alertDialog) {
        if (alertDialog != null) {
            mAlertDialogList.add(alertDialog);
        }
    }

    private void checkToShowAlertDialog() {
        for (AlertDialog dialog : mAlertDialogList) {
            if (dialog != null) {
                try {
                    // Each show is wrapped on its own, so one dialog that throws does not stop the
                    // rest from showing.
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    /** @brief : 가장 마지막 에 AuthActivity Start */
    public void startAuthActivityWhenSplashFinished(){
        mStartAuthActivity = true;
    }
    private void checkToStartAuthActivity(){
        if(mStartAuthActivity) {
            // The flag is reset before launching, so one request produces at most one launch.
            mStartAuthActivity = false;
            MainActivity.startAuthActivity((Activity) mContext);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    interface OnFinishedListener {
        public void onFinished();
    }
}
