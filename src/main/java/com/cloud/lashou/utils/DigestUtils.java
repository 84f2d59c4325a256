/*
 * Computes the MD5 digest of a byte array and renders it as a 32-character lowercase hex string.
 */
package com.cloud.lashou.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String md5Hex(byte[] data) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this case is not expected; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        byte[] bytes = digest.digest(data);
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0x0f undoes sign extension: byte 0xA3 is -93, and -93 >> 4 & 0x0f is
            // 10, giving 'a'; the low nibble gives '3'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
