/*
 * Derives a token by joining a timestamp and a lecture code with "|". It encrypts that text with
 * the supplied key through StringCodec.aesEncrypt and turns the bytes into a String with
 * Base64Coder.
 */
package com.talnoria.mobile_player.utility;

public class HashHelper {

    public static String generateHash(String lectureCode, long timeStamp, String wowzaSecureKey) {
        // E.g. timestamp 42 and code "L1" give "42|L1".
        String inputHash = timeStamp + "|" + lectureCode;
        return encrypt(inputHash, wowzaSecureKey);
    }

    private static String encrypt(String value, String key) {
        String temp;

        // Both getBytes() calls use the platform default charset.
        byte[] encodeValue = StringCodec.aesEncrypt(value.getBytes(), key.getBytes(), null);

        // A null result from aesEncrypt yields an empty string rather than null.
        if (encodeValue != null)
            temp = new String(Base64Coder.encode(encodeValue));
        else
            temp = "";

        return temp;
    }
}
