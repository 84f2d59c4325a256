package com.welrolio.cloud.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple-DES (DESede/CBC/PKCS5Padding) for values handed to web pages. SECRET_KEY and IV must
 * match the ones the pages use to decode.
 */
public class DES3 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String SECRET_KEY = "welrolio.cloud.des3.key!";
    private static final String IV = "01234567";

    /** Encrypts the UTF-8 bytes of text and returns them Base64 encoded on one line. */
    public static String encode(String text) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(spec),
                new IvParameterSpec(IV.getBytes(UTF_8)));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
    }
}
