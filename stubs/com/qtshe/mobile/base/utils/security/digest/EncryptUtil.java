// Stand-in for the maker's base utils (com.qtshe.mobile.base): message digest as hex.
package com.qtshe.mobile.base.utils.security.digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    /**
     * @param algorithm MessageDigest 算法名，如 "SHA-256"
     * @return 小写十六进制摘要
     */
    public static String Encrypt(String source, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
