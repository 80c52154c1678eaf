/*
 * Decrypts a hex string with AES in ECB mode without padding, keyed by the app key's bytes, and
 * returns the plaintext, or an empty string if any step fails.
 */
package com.talnoria.mobile_player.utility;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringUtil {
    public static String decryptConectsInfo(String exEastar, String appkey) {
        // getBytes uses the platform default charset, and AES accepts only 16, 24 or 32 key bytes.
        byte[] rawKey = appkey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");

        String decryptInfo = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NOPADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] byteDecrptedString = cipher.doFinal(ByteUtil.hexToByteArray(exEastar));
            decryptInfo = new String(byteDecrptedString);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return decryptInfo;
    }
}
