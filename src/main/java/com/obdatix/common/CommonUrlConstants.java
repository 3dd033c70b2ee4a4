package com.obdatix.common;

import com.obdatix.common.util.AppConfig;

/**
 * 公共页面地址
 */
public class CommonUrlConstants {
    /**
     * 用户协议页
     */
    public static String PROTOCOL_URL = AppConfig.baseHost + "protocol.html";
}
