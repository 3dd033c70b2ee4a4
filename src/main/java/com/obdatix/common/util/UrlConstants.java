/*
 * Two page addresses built from AppConfig.qtBaoHost when the class loads; callers append the user
 * token after the trailing token=.
 */
package com.obdatix.common.util;

/**
 * 网页地址（默认值；远程配置 QTBao 可覆盖），末尾接用户 token
 */
public class UrlConstants {
    public static final String QTBAO_URL = AppConfig.qtBaoHost + "qtbao/index.html?token=";
    public static final String WALLET_URL = AppConfig.qtBaoHost + "qtbao/wallet.html?token=";
}
