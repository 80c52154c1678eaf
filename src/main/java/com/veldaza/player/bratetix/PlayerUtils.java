/*
 * Static helpers for the player: a hardware-codec flag kept in the default SharedPreferences under
 * "is_hwcodec", a pass-through to ExternalStorageHelper for storage paths, and a modal alert that
 * shows a storage error code with the best message available.
 */
package com.veldaza.player.bratetix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bratetix.sdk.media.BratetixStorage;
import com.bratetix.sdk.media.util.ErrorCodes;
import com.veldaza.player.bratetix.util.AlertMessage;
import com.veldaza.player.bratetix.util.ExternalStorageHelper;

public class PlayerUtils {
    /**
     * 하드웨어 가속 설정 여부 로드
     * @param context
     * @return boolean
     */
    public static boolean loadHWCodecPref(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true when the key has never been saved.
        return pref.getBoolean("is_hwcodec", true);
    }

    /**
     * 하드웨어 가속 설정 여부 저장
     * @param context
     * @param enable
     */
    public static void saveHWCodecPref(Context context, boolean enable) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("is_hwcodec", enable);
        // commit() writes synchronously, so the value is stored before this returns, blocking the
        // calling thread meanwhile.
        edit.commit();

    }

    /**
     * 외부 저장장치 유무 확인 및 경로 획득
     * @param context
     * @param useExternalStorage
     * @return null - 외부 저장장치 사용 불가
     */
    public static String getExternalStoragePath(Context context, boolean useExternalStorage) {
        return ExternalStorageHelper.getExternalStoragePath(context, useExternalStorage);
    }

    public static void showBratetixErrorMessage(Context context, BratetixStorage storage, int errorCode) {
        try {
            String message = context.getResources().getString(R.string.error_code)
                    + ": "
                    + errorCode;

            // The storage's last error is preferred; when that is null, or the storage itself is
            // null, the text comes from the library's error table for the code.
            String errorString = storage != null ? storage.getLastError() : null;
            if (errorString == null) {
                errorString = ErrorCodes.getInstance(context).getErrorString(errorCode);
            }

            // Code -8643 uses its own string resource, overriding both sources.
            if (errorCode == -8643) {
                errorString = context.getString(R.string.bratetix_error_8643);
            }

            // The alert cannot be cancelled and its OK button only closes it; any exception while
            // building or showing it is printed and swallowed, so callers get no failure signal.
            new AlertMessage(context)
                    .setTitle(message)
                    .setMessage(errorString)
                    .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ignore
                        }
                    })
                    .setCancelable(false)
                    .show();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }
}
