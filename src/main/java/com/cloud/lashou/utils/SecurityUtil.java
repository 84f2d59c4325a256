/*
 * Encrypts text with AES in CBC mode under a key derived from a fixed passphrase, and returns a
 * Base64 string that carries its own IV.
 */
package com.cloud.lashou.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String PASSPHRASE = "com.cloud.lashou.security";
    private static final int IV_LENGTH = 16;

    /**
     * AES-CBC with a random IV; the result is Base64 of IV followed by the cipher text, or null
     * when the text is null or encryption fails.
     */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Each call draws a new random 16-byte IV, so the same text encrypts differently every
            // time; the IV is placed in front of the cipher text, in the first 16 decoded bytes.
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    private static SecretKeySpec secretKey() throws Exception {
        // An MD5 digest is 16 bytes, so this yields a 128-bit AES key that is the same on every
        // call.
        byte[] key = MessageDigest.getInstance("MD5").digest(PASSPHRASE.getBytes(UTF_8));
        return new SecretKeySpec(key, "AES");
    }
}
