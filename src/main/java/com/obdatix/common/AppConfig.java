/*
 * Static build settings for the common module, first taken from the host app config and then
 * overwritten by CommonApplication.init.
 */
package com.obdatix.common;

/**
 * 公共模块的构建环境（CommonApplication 初始化时写入）
 */
public class AppConfig {
    /**
     * 运行环境，正式环境为 "PRODUCE"
     */
    public static String buildType = com.ralrobex.hired.AppConfig.ENVIRONMENT;
    public static String environment = com.ralrobex.hired.AppConfig.ENVIRONMENT;

    public static final String APP_KEY = "YOUR_APP_KEY";
}
