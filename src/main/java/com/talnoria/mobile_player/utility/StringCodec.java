package com.talnoria.mobile_player.utility;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringCodec {

    /**
     * AES with PKCS5 padding: ECB when iv is null, else CBC with that IV. The key must be 16, 24 or
     * 32 bytes. Returns null when encryption fails.
     */
    public static byte[] aesEncrypt(byte[] value, byte[] key, byte[] iv) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher;
            if (iv == null) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            } else {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
