/*
 * Answers connectivity questions through ConnectivityManager and reads a single cookie value from
 * the WebView CookieManager. isConnectedToNetwork reports whether any known network is in the
 * CONNECTED state. It uses the Network API from Lollipop on and the older NetworkInfo array before
 * that. isConnectedToMobile checks only the mobile network type.
 */
package com.veldaza.player.bratetix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.CookieManager;

public class NetworkUtils {
    public static boolean isConnectedToNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns on the first connected network, so one connected network of any type is enough;
        // if none is connected the method falls through to false.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            Network[]	networks	= cm.getAllNetworks();
            for ( Network each : networks ) {
                if ( cm.getNetworkInfo(each).getState().equals(NetworkInfo.State.CONNECTED) ) {
                    return true;
                }
            }
        }
        else {
            if (cm != null) {
                NetworkInfo[] info = cm.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++){
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            Debug.log("[NETWORK_NAME]: " + info[i].getTypeName());
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public static boolean isConnectedToMobile(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no mobile NetworkInfo, as on a device without mobile data, the result is
        // false.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        return (info != null && info.isConnected());
    }

    /**
     * Matches the cookie name exactly and takes the value after the first '='. The last match wins,
     * and a part with no '=' is skipped. No cookie gives "".
     */
    public static String getCookie(String url, String name){
        CookieManager cookieManager = CookieManager.getInstance();

        String cookie = cookieManager.getCookie(url);

        String value = "";

        if (cookie != null) {
            // For the cookie "a=1; b=2" and the name "b", the part " b=2" matches once its name is
            // trimmed. The value itself is not trimmed, so "b= 2" would give " 2".
            String[] temp = cookie.split(";");
            for (String ar1 : temp) {
                int eq = ar1.indexOf('=');
                if (eq >= 0 && ar1.substring(0, eq).trim().equals(name)) {
                    value = ar1.substring(eq + 1);
                }
            }
        }

        return value;
    }
}
