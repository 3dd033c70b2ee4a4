/*
 * Sets the platform's default hostname verifier on an OkHttp builder before the builder is built.
 */
package com.galrarel.customer.signin.wowan;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;

/**
 * 下载连接的证书与域名校验
 */
public class SslVerifyHelper {

    public static void addVerify(OkHttpClient.Builder builder) {
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }
}
