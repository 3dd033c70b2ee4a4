package com.obdatix.common;

/**
 * 公共模块的构建信息
 */
public final class BuildConfig {
    public static final int VERSION_CODE = com.ralrobex.hired.AppConfig.VERSION_CODE;
}
