/*
 * Prefixes "https:" to scheme-relative urls; null and all other strings come back unchanged.
 */
package com.obdatix.common.util;

/**
 * 图片地址处理
 */
public class ImageUtil {

    /**
     * 补全省略协议的地址（"//host/a.png" -> "https://host/a.png"）
     */
    public static String dealImgUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
