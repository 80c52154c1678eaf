/*
 * Tracks whether a Bluetooth headset is connected by requesting the system HEADSET profile proxy
 * and keeping it once the service listener reports it. getProfileProxy must be called first,
 * because the proxy arrives asynchronously. Until onServiceConnected runs,
 * isBluetoothHeadsetConnected returns false, and a service disconnect clears the proxy again.
 * close hands the proxy back to the adapter.
 */
package com.veldaza.player.bratetix.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.List;

public class BluetoothHeadsetManager {

    public interface OnGetProfileProxyListener{
        void getBluetoothProfile(BluetoothProfile profile);
    }

    private Context context = null;
    private BluetoothAdapter btAdapter = null;
    private BluetoothHeadset btHeadset = null;
    private OnGetProfileProxyListener getProfileProxyListener = null;

    public BluetoothHeadsetManager(Context context) {
        this.context = context;
        this.btAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * The listener is stored before the request so the asynchronous callback can forward the
     * proxy. Without an adapter nothing is requested and the listener is never called.
     */
    public void getProfileProxy(OnGetProfileProxyListener listener) {
        getProfileProxyListener = listener;
        if (btAdapter != null) {
            btAdapter.getProfileProxy(context, profileListener, BluetoothProfile.HEADSET);
        }
    }

    public boolean isBluetoothSupported() {
        btAdapter = BluetoothAdapter.getDefaultAdapter();

        if (btAdapter != null) return true;
        else return false;
    }

    /**
     * Calls isEnabled without a null check, so it needs a device on which isBluetoothSupported
     * returns true.
     */
    public boolean isBluetoothEnabled() {
        btAdapter = BluetoothAdapter.getDefaultAdapter();

        return btAdapter.isEnabled();
    }

    public boolean isBluetoothHeadsetConnected() {
        if (btHeadset == null) {
            return false;
        }

        // From Android 12 on, the BLUETOOTH_CONNECT runtime permission is needed to query
        // connected devices; without it a long toast is shown and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) !=
                PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "블루투스 권한을 확인해주세요.", Toast.LENGTH_LONG).show();
            return false;
        }

        List<BluetoothDevice> mDevices = btHeadset.getConnectedDevices();

        // Returns true as soon as any listed device reports STATE_CONNECTED; an empty list gives
        // false.
        for (BluetoothDevice device : mDevices) {
            if (btHeadset.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED) {
                return true;
            }
        }

        return false;
    }

    public void close() {
        btAdapter.closeProfileProxy(BluetoothProfile.HEADSET, btHeadset);
    }

    private BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Callbacks for other profiles are ignored; the HEADSET proxy is kept for later
            // queries and passed on to the listener.
            if (profile == BluetoothProfile.HEADSET) {
                btHeadset = (BluetoothHeadset) proxy;

                if (getProfileProxyListener != null) {
                    getProfileProxyListener.getBluetoothProfile(proxy);
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                btHeadset = null;
            }
        }
    };
}
