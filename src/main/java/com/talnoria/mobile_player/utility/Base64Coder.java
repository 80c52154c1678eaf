package com.talnoria.mobile_player.utility;

import android.util.Base64;

public class Base64Coder {

    /**
     * Standard Base64 with padding and no line breaks, so the result can go into a header.
     */
    public static char[] encode(byte[] in) {
        return Base64.encodeToString(in, Base64.NO_WRAP).toCharArray();
    }
}
