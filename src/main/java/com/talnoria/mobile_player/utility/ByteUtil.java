/*
 * Converts a hex string into bytes, two characters per byte; null or empty input returns null.
 */
package com.talnoria.mobile_player.utility;

public class ByteUtil {

    public static byte[] hexToByteArray(String hex) {
        if (hex == null || hex.length() == 0) {
            return null;
        }

        // The halved length truncates, so a trailing odd character is never read. A pair that is
        // not hex throws NumberFormatException.
        byte[] ba = new byte[hex.length() / 2];
        for (int i = 0; i < ba.length; i++) {
            // For example, "ff" parses to 255, and the byte cast keeps the low 8 bits, giving -1.
            ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }

        return ba;
    }
}
