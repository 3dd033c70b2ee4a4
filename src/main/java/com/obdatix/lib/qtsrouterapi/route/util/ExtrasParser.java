/*
 * Reads one page argument from a Bundle, with the overload chosen by the type of the default
 * value. Boxed numbers of any type are converted to the wanted type, and strings are trimmed and
 * parsed. A null bundle, a missing key or an unparsable value returns the default.
 */
package com.obdatix.lib.qtsrouterapi.route.util;

import android.os.Bundle;

/**
 * 读取页面参数：值按默认值的类型返回，数字和字符串之间会转换（路由参数可能以字符串或其他数字类型传入）
 */
public class ExtrasParser {

    public static int parse(Bundle bundle, String key, int defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Number) {
            // A Long or Double is narrowed here, so a Double 3.9 gives 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // " 42 " parses to 42, while "4.2" throws and falls back to the default.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static long parse(Bundle bundle, String key, long defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean parse(Bundle bundle, String key, boolean defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Any string other than "true" in any letter case gives false, not the default, so "1"
            // or "yes" reads as false.
            return Boolean.parseBoolean(((String) value).trim());
        }
        return defaultValue;
    }

    public static String parse(Bundle bundle, String key, String defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        // Any non-null value is turned into text, so an int 5 returns "5".
        return String.valueOf(value);
    }
}
