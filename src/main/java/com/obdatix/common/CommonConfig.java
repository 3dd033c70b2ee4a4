/*
 * Static names for the common module, with appId copied from the host app config.
 */
package com.obdatix.common;

/**
 * 公共模块配置
 */
public class CommonConfig {
    public static String SHARED_NAME = "qts_common";
    public static String SHARED_KEY = "qts_common_key";
    public static String appId = com.ralrobex.hired.AppConfig.APPLICATION_ID;
}
