/*
 * Guards playback against screen capture in two ways. preventScreenCapture marks an Activity
 * window as secure. checkCaptureProcessPeriodically starts a self-rescheduling handler loop that
 * compares running process names with a fixed package list. While nothing matches, the check
 * repeats every 30 seconds. On the first match it pauses the player and either shows a dialog that
 * finishes the Activity or passes a title and message to OnDetectListener, and it schedules no
 * further checks.
 */
package com.veldaza.player.bratetix.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.veldaza.player.bratetix.R;
import com.veldaza.player.bratetix.device.DeviceHW;
import com.veldaza.player.bratetix.movie.MoviePlayer;
import com.veldaza.player.bratetix.util.AlertMessage;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class SecurityMgr {
	/**
	 * Receives the title and message when a match is found but the context is not an Activity.
	 */
	public interface OnDetectListener {
		void onDetect( String title, String msg );
	};
	
    /**
     * Entries are compared with the full process name by exact equality, not by prefix.
     */
    private static final String[] mCapturePackageList = {
            "com.rsupport.mvagent"
    };
    
    private Context mContext;
    private MoviePlayer mPlayer;

    private OnDetectListener mListener;
    
    private MyHandler mHandler;

    private static final int CHECK_CAPTURE_PROCESS = 100;
    /**
     * 30 * 1000 = 30000 ms, so a scan runs every 30 seconds.
     */
    private static final long CHECK_CAPTURE_PROCESS_INTERVAL = 30 * 1000;    //mili secs

    /**
     * Holds the manager weakly, so a queued delayed message does not keep it and its Context
     * alive; messages that arrive after the manager is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SecurityMgr> mSecurity;

        public MyHandler(SecurityMgr manager) {
            mSecurity = new WeakReference<SecurityMgr>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
        	SecurityMgr manager = mSecurity.get();
            if (manager != null) {
            	manager.handleMessage(msg);
            }
        }
    };
    
    /**
     * Without a listener, a match in a non-Activity context only pauses the player.
     */
    public SecurityMgr(Context context, MoviePlayer movie) {
        mContext = context;
        mPlayer = movie;
        
        mHandler = new MyHandler(this);
    }

    public SecurityMgr(Context context, MoviePlayer movie, OnDetectListener listener) {
    	mContext = context;
        mPlayer = movie;
        
        mHandler = new MyHandler(this);
        
        mListener = listener;
    }
    
    public void destroy() {
    	// A null token removes every pending message, including the next scheduled check, which
    	// ends the loop.
    	mHandler.removeCallbacksAndMessages(null);
    }
    
    /**
     * Prevent screen capture
     */
    public void preventScreenCapture() {
        try {
            // Returns early, leaving the window capturable, when DeviceHW.checkModelName returns
            // true or when the app runs under one specific package name.
            if( DeviceHW.checkModelName() || mContext.getPackageName().equals("com.talnoria.skyedu_player") ) {
                return;
            }

            // FLAG_SECURE blocks screenshots and screen recording of this window; a non-Activity
            // context gets no flag.
            if( mContext instanceof Activity ) {
                ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void checkCaptureProcessPeriodically() {
        // Runs the first check at once; each later check is queued by handleMessage itself.
        mHandler.sendEmptyMessage(CHECK_CAPTURE_PROCESS);
    }

    private void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case CHECK_CAPTURE_PROCESS:
                    ActivityManager manager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
                    Iterator<ActivityManager.RunningAppProcessInfo> itr = processList.iterator();

                    String detectedProcess = null;
                    while( itr.hasNext() ) {
                        ActivityManager.RunningAppProcessInfo info = itr.next();

                        // This break leaves only the package loop; the check below then stops the
                        // process scan at the first match.
                        for( String s : mCapturePackageList ) {
                            if( info.processName.equals(s) ) {
                                detectedProcess = s;
                                break;
                            }
                        }

                        if( detectedProcess != null ) {
                            break;
                        }
                    }

                    // A match ends the loop because nothing is rescheduled, so another scan needs
                    // another call to checkCaptureProcessPeriodically.
                    if( detectedProcess != null ) {
                        if( mPlayer != null ) {
                            mPlayer.onPause();
                        }

                        if( mContext instanceof Activity ) {
                            // The dialog cannot be cancelled, and its only button finishes the
                            // Activity, which ends playback.
                            new AlertMessage(mContext).setTitle(mContext.getString(R.string.security_title)).
                                    setMessage(mContext.getString(R.string.stop_for_capture_tool)).
                                    setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // Finish playing movie
                                            ((Activity) mContext).finish();
                                        }
                                    }).setCancelable(false).show();

                        }
                        else {
                            if( mListener != null ) {
                                String title = mContext.getString(R.string.security_title);
                                String message = mContext.getString(R.string.stop_for_capture_tool);

                                mListener.onDetect(title, message);
                            }
                        }
                    }
                    else {
                        // A check is rescheduled only when no listed process was found.
                        mHandler.sendEmptyMessageDelayed(CHECK_CAPTURE_PROCESS, CHECK_CAPTURE_PROCESS_INTERVAL);
                    }
                break;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
