/*
 * Shows short and long custom-layout toasts through one shared Toast, converts between dp and
 * pixels using display density, and reports whether the device appears rooted. isRooting first
 * tries to start su. If that fails, it looks for any of a fixed list of su-related files.
 */
package com.veldaza.player.bratetix.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldaza.player.bratetix.R;

import java.io.File;

public class Utils {

    /**
     * Both toast methods reuse this Toast, which is created with the first context passed in; each
     * call sets a new view and duration on it before show.
     */
    private static Toast mToast;

    public static void toast(Context context, String message){

        LayoutInflater inflater = LayoutInflater.from(context);

        ViewGroup rootView =  null;

        if( context instanceof Activity ) {
            rootView = ((Activity) context).findViewById(R.id.relativelayout_toast);
        }

        // With a non-null root, inflate attaches the toast layout to it and returns the root
        // itself. With null, as for a non-Activity context, it returns the inflated layout's own
        // root view.
        RelativeLayout toast_view = (RelativeLayout) inflater.inflate(R.layout.toast, rootView );

        TextView tv = toast_view.findViewById(R.id.textview_toast );
        tv.setText( message );

        if( mToast == null ) {
            mToast = new Toast(context);
        }

        mToast.setDuration( Toast.LENGTH_SHORT);
        mToast.setView( toast_view );

        mToast.show();
    }

    public static void toastLong(Context context, String message){

        LayoutInflater inflater = LayoutInflater.from(context);

        ViewGroup rootView =  null;

        if( context instanceof Activity ) {
            rootView = ((Activity) context).findViewById(R.id.relativelayout_toast);
        }

        RelativeLayout toast_view = (RelativeLayout) inflater.inflate(R.layout.toast, rootView );

        TextView tv = toast_view.findViewById(R.id.textview_toast );
        tv.setText( message );

        if( mToast == null ) {
            mToast = new Toast(context);
        }

        mToast.setDuration( Toast.LENGTH_LONG);
        mToast.setView( toast_view );

        mToast.show();
    }

    /**
     * Multiplies by density, so 10 at density 2.0 gives 20.
     */
    public static float convertPxToDp ( Context context, float px) {
        float dp = px * context.getResources().getDisplayMetrics().density;

        return dp;
    }

    public static int convertDpToPx( Context context, int dp ) {
        // applyDimension multiplies by density and the cast truncates, so 3 dp at density 1.5
        // gives 4.5, returned as 4.
        int px = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());

        return px;
    }

    private static boolean checkRootingFiles( File... files ) {

        boolean ret = false;

        // Returns true on the first existing regular file. Null entries are skipped, and
        // directories do not count.
        for ( File file : files ) {
            if ( file != null && file.exists() && file.isFile() ) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    public static boolean isRooting() {

        boolean ret = false;

        try {
            // This succeeds only if an su binary can be started; any exception, including not
            // found, sends the method on to the file checks below.
            Runtime.getRuntime().exec("su");
            ret = true;
        } catch (Exception e) {
            ret = false;
        }

        if ( !ret ) {
            File[] paths = createFiles(
                    "/sbin/su",
                    "/system/su",
                    "/system/bin/su",
                    "/system/sbin/su",
                    "/system/xbin/su",
                    "/data/data/com.noshufou.android.su",
                    "/system/app/SuperUser.apk");
            ret = checkRootingFiles( paths );
        }

        return ret;
    }

    private static File[] createFiles( String... files ) {

        File[] f = new File[ files.length ];

        for ( int i=0; i<files.length; i++ ) {
            f[i] = new File( files[i] );
        }

        return f;
    }
}
