/*
 * Decrypts Base64 text with DES through the JCE Cipher API and returns the result as a UTF-8
 * string; every failure propagates as a checked exception.
 */
package com.obdatix.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加解密
 */
public class CryptoUtils {

    /**
     * DES（ECB，PKCS5 填充）解密 Base64 密文
     */
    public static String decryptDES(String data, String key) throws Exception {
        // DESKeySpec uses only the first 8 bytes of the key and throws when the key has fewer.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        // The decrypted bytes are read as UTF-8.
        return new String(plain, StandardCharsets.UTF_8);
    }
}
