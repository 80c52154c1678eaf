/*
 * Decides whether the current Wi-Fi connection breaks the configured rules and exposes the result
 * to WifiReceiver. addAllowedWifi builds allowedList from SSID and BSSID pairs, and
 * setConfiguredOnly requires a saved network with a pre-shared key. startProtect registers
 * WifiReceiver for connectivity changes. stopProtect unregisters it and drops allowedList, so
 * entries must be added again before the next start; configuredOnly is not reset there.
 */
package com.dalvilia.mcm.module;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dalvilia.common.util.LogMsg;

import java.util.ArrayList;
import java.util.Iterator;

class WifiModule extends TMCMModule {

    private WifiReceiver wifiReceiver = null;
    private final IntentFilter wifiFilter = new IntentFilter();

    WifiManager wifiManager = null;

    ArrayList allowedList;
    boolean configuredOnly;

    private static boolean checkEnabled = true;


    protected WifiModule(Context applicationContext, TMCMCore tmcmCore, ProtectCallback callback, boolean isUsed)
    {
        super(10, applicationContext, tmcmCore, callback,isUsed);
        wifiFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Obtained once here and used by every later check.
        wifiManager = (WifiManager)this.context.getSystemService("wifi");
        allowedList = null;
        configuredOnly = false;
    }

    // checks the connected network against the saved-network and allowed-list rules
    final boolean isAllowedConnection()
    {
        WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        String macAddress = wifiInfo.getBSSID();

        LogMsg.d("WiFi SSID: [" + ssid + "]");
        LogMsg.d("WiFi MAC Address: [" + macAddress + "]");

        boolean blcheck = false;
        boolean blConfigOnly = this.configuredOnly;
        ArrayList allowedEntries = this.allowedList;
        boolean hasAllowedList = false;
        if ((allowedEntries != null) && (allowedEntries.size() > 0))
            hasAllowedList = true;

        // Traced cases: configuredOnly with no list uses the saved-network check; configuredOnly
        // with a list needs both checks; a list alone uses the allowed check; neither rule gives
        // false, so any Wi-Fi connection then counts as not allowed.
        if ((blConfigOnly) && (!hasAllowedList))
        {
            blcheck = isSavedSsid(ssid);
        }
        else if ((blConfigOnly) || (!hasAllowedList))
        {
            if ((blConfigOnly) && (hasAllowedList))
                blcheck = (isSavedSsid(ssid)) && (isAllowedWifi(ssid, macAddress));
            else {
                blcheck = false;
            }
        }
        else {
            blcheck = isAllowedWifi(ssid, macAddress);
        }

        return blcheck;
    }

    private boolean isSavedSsid(String strSsid)
    {
        for (WifiConfiguration wifiConfiguration : this.wifiManager.getConfiguredNetworks())
        {
            // A saved network counts only if its SSID matches exactly and it has a non-empty
            // pre-shared key, so saved networks with no pre-shared key never count.
            if ((wifiConfiguration.SSID != null) && (wifiConfiguration.SSID.equals(strSsid))
                    && (wifiConfiguration.preSharedKey != null) && (wifiConfiguration.preSharedKey.length() > 0))
                return true;
        }

        return false;
    }

    final boolean isAllowedWifi(String ssid, String macAddress)
    {
        Iterator iterator = this.allowedList.iterator();

        while (iterator.hasNext())
        {
            WifiEntry wifiEntry = (WifiEntry)iterator.next();

            // The first entry with a matching SSID decides: with two entries for one SSID, only
            // the first entry's BSSID is accepted.
            if (wifiEntry.ssid.equals(ssid))
            {
                if (!checkEnabled) {
                    if (wifiEntry.macAddress == null)
                        throw new AssertionError();
                }
                // The BSSID comparison is exact and case-sensitive.
                return wifiEntry.macAddress.equals(macAddress);

            }
        }
        return false;
    }

    protected final int addAllowedWifi(int timeoutMillis, String strSsid, String strMac)
    {
        // An entry is added only when the first argument is 201 and the SSID is non-empty; that
        // returns 0, every other case returns -300.
        if ((201 == timeoutMillis) &&  (strSsid != null))
        {

            if(strSsid.length() > 0)
            {
                WifiEntry wifiEntry = new WifiEntry(this, strSsid, strMac);
                if (this.allowedList == null)
                {
                    this.allowedList = new ArrayList();
                }
                this.allowedList.add(wifiEntry);
               return 0;
            }
        }
        else
        {
            return -300;
        }

        return -300;
    }

    protected final int setConfiguredOnly(int returnValue)
    {
        // Only 200 switches the rule on; nothing here switches it off.
        if (200 == returnValue)
        {
            this.configuredOnly = true;
            return 0;
        }

        return -300;
    }

    @Override
    protected void  startProtect()
    {
        super.startProtect();

        if (this.wifiReceiver == null)
        {
            this.wifiReceiver = new WifiReceiver(this, (byte)0);
            this.context.registerReceiver(this.wifiReceiver, this.wifiFilter);
        }
    }

    @Override
    protected void stopProtect()
    {
        if (this.wifiReceiver != null) {
            this.context.unregisterReceiver(this.wifiReceiver);
        }
        this.wifiReceiver = null;

        // Clearing before dropping the reference empties the list for any other holder of it.
        if (this.allowedList != null) {
            this.allowedList.clear();
        }
        this.allowedList = null;
        super.stopProtect();
    }

}
