package com.bratetix.sdk.media.util.emulatordetector;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.telephony.TelephonyManager;

/**
 * Tells an emulator from a device by what its services report: the network operator an emulator's
 * radio names, and a device with no sensors at all.
 */
public class EmulatorDetectorViaDevice {
    public static boolean isEmulator(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null && "Android".equalsIgnoreCase(telephony.getNetworkOperatorName())) {
            return true;
        }
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensors == null || sensors.getSensorList(Sensor.TYPE_ALL).isEmpty();
    }
}
