/*
 * Null-tolerant string helpers, plus trimming of trailing zeros in decimal text.
 */
package com.obdatix.common.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 转成空串
     */
    public static String getNoNullString(String str) {
        return str == null ? "" : str;
    }

    public static String getNonNUllString(String str) {
        // Alias that behaves exactly like getNoNullString.
        return getNoNullString(str);
    }

    /**
     * 去掉小数末尾多余的 0 和小数点，如 "12.50" -> "12.5"，"12.0" -> "12"
     */
    public static String subZeroAndDot(String s) {
        // Only runs when a dot exists after the first character: "100" stays "100", ".50" is left
        // as is, and "12.0" becomes "12." then "12".
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("\\.$", "");
        }
        return s;
    }
}
