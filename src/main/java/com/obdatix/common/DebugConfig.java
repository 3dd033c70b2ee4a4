/*
 * Global debug flag. It stays false until CommonApplication.init copies in the constructor value.
 */
package com.obdatix.common;

/**
 * 调试开关（CommonApplication 初始化时写入）
 */
public class DebugConfig {
    public static boolean isDebug = false;
}
