package com.dalvilia.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the connection state from ConnectivityManager. Each is* method asks the system at the
 * time of the call, so no prior getNetworkType() call is needed.
 */
public class NetworkUtil
{
    private ConnectivityManager connectivityManager;

    public NetworkUtil(Context context)
    {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Returns the ConnectivityManager type of the active network, or -1 when there is none.
     */
    public int getNetworkType()
    {
        NetworkInfo info = this.connectivityManager == null ? null : this.connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public boolean isBluetoothEnable()
    {
        return isConnected(ConnectivityManager.TYPE_BLUETOOTH);
    }

    /**
     * Tethering: the mobile DUN network is connected.
     */
    public boolean isMobileDUNEnable()
    {
        return isConnected(ConnectivityManager.TYPE_MOBILE_DUN);
    }

    public boolean isWiFiEnable()
    {
        return isConnected(ConnectivityManager.TYPE_WIFI);
    }

    public boolean isMobileEnable()
    {
        return isConnected(ConnectivityManager.TYPE_MOBILE);
    }

    public boolean isNetworkEnable()
    {
        return getNetworkType() != -1;
    }

    private boolean isConnected(int type)
    {
        if (this.connectivityManager == null)
        {
            return false;
        }
        NetworkInfo info = this.connectivityManager.getNetworkInfo(type);
        return info != null && info.isConnected();
    }
}
