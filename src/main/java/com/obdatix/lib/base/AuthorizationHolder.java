/*
 * Static, mutable values shared across the process with no synchronization. The screen sizes stay
 * 0, the same as DEFAULT_VALUE, until code assigns them.
 */
package com.obdatix.lib.base;

/**
 * 全局共享的授权与屏幕参数
 */
public class AuthorizationHolder {
    public static final int DEFAULT_VALUE = 0;

    public static String ptpAuthorizedKey;

    public static int screenWidth;
    public static int screenHeight;
}
