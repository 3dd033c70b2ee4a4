// Stand-in for the maker's remote config library (com.qtshe.mobile.config): API-gateway signing switch and key.
package com.qtshe.mobile.config;

public class ApiConfig {

    public static volatile boolean enabled = true;

    static volatile String key = "";

    public static String getKey() {
        return key;
    }
}
