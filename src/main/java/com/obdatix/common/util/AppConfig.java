/*
 * Holds the channel and every service host as static fields. All hosts start from one value read
 * from the qts.server.url system property, and because they are public non-final statics, any of
 * them can be reassigned at run time.
 */
package com.obdatix.common.util;

/**
 * 渠道与各服务的地址。地址取系统属性qts.server.url（见README），以"/"结尾
 */
public class AppConfig {
    public static String channel;

    /**
     * Declared before the host fields so it is initialised first, because static fields initialise
     * in textual order.
     */
    private static final String HOST = host();

    public static String baseHost = HOST;
    public static String personalHost = HOST;
    public static String uploadHost = HOST;
    public static String authCreditHost = HOST;
    public static String qtBaoHost = HOST;
    public static String statisticsHost = HOST;
    public static String promotionHost = HOST;
    public static String trackApiHost = HOST;

    private static String host() {
        String url = System.getProperty("qts.server.url", "http://localhost:8080/");
        // A value without a trailing slash gets one appended, so paths can be joined to it
        // directly.
        return url.endsWith("/") ? url : url + "/";
    }
}
