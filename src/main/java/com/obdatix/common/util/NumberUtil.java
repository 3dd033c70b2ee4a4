/*
 * Turns text into a long and never throws for unparsable input.
 */
package com.obdatix.common.util;

/**
 * 数字解析
 */
public class NumberUtil {

    /**
     * 解析失败时返回 defValue
     */
    public static long parseLong(String value, long defValue) {
        try {
            // Null, decimal or out-of-range text all raise NumberFormatException and so yield
            // defValue.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
