/*
 * Wraps two native routines, settings decryption and a keyed hash, and loads the native library on
 * first use from a path built from the app's private lib directory.
 */
package com.android.tmamcontrol.reg;

import android.content.Context;

import java.io.File;

public class TMAMEnc {

    private native static byte[] MakeHashData( byte[] achMacKey, byte[] byBuf, int iLengthOfBuf);
    private native static byte[] SettingDecrypt(byte[] byEncData, int nByteOfEncData);

    private static boolean loaded = false;

    public static byte[] decryptSetting( Context context, byte[] byEncData )
    {
        if( !loaded )
            loadNativeLibrary(context);

        return SettingDecrypt( byEncData, 51);
    }

    public static byte[] computeHash( Context context, byte[] achMacKey, byte[] byBuf )
    {
        if( !loaded )
            loadNativeLibrary(context);

        return MakeHashData(achMacKey, byBuf, byBuf.length);
    }

    private static void loadNativeLibrary(Context context)
    {
        if( loaded == true )
            return;

        File f = context.getDir("lib", Context.MODE_PRIVATE);
        // Takes the private "app_lib" directory path and swaps that segment for
        // "lib/libTMAMEnc.so".
        String path = f.getAbsolutePath().replace("app_lib", "lib/libTMAMEnc.so");
        System.load(path);
        loaded = true;
    }
}
