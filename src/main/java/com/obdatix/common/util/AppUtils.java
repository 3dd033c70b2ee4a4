/*
 * Exposes the version name as a mutable static string that is read once when this class
 * initialises.
 */
package com.obdatix.common.util;

/**
 * 应用版本
 */
public class AppUtils {
    public static String version = com.ralrobex.hired.AppConfig.VERSION_NAME;
}
