/*
 * Plain static holder: its three fields start as null and are shared by every reader in the
 * process.
 */
package com.obdatix.common.http;

/**
 * 同意隐私协议后取得的设备信息，由 CommonLoginInterceptor 作为公共参数带上
 */
public class ExtraCommonParamEntity {
    public static String maCold;
    public static String iaCold;
    public static String romInfoCold;
}
