// Stand-in for the maker's tracking library (com.qtshe.qtracker): digest helpers.
package com.qtshe.qtracker.utils;

import com.qtshe.mobile.base.utils.security.digest.EncryptUtil;

public class EncryptionUtils {

    public static class MD5 {
        /**
         * 32 位小写十六进制 MD5
         */
        public static String getMD5FromString(String source) {
            return EncryptUtil.Encrypt(source, "MD5");
        }
    }
}
