/*
 * OkHttp interceptor that rewrites requests to the app's own hosts, adding login and device query
 * parameters. Any other request passes through unchanged, as does every request while no
 * DiscipleHttp instance exists.
 */
package com.obdatix.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.common.util.DBUtil;
import com.obdatix.disciplehttp.DiscipleHttp;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给发往本应用服务器的请求带上登录信息（token、userId）和设备公共参数
 */
public class CommonLoginInterceptor implements Interceptor {
    /**
     * 以登录信息为前缀的各类缓存 key 的前缀
     */
    public static String keyPrefix = "common_login";

    private Context context;

    public CommonLoginInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        DiscipleHttp http = DiscipleHttp.getInstance();
        if (http == null || !http.isOwnHost(request.url())) {
            return chain.proceed(request);
        }
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        String token = DBUtil.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            // Token and userId are added together, and only when a token is stored.
            // setQueryParameter replaces any value already in the URL.
            urlBuilder.setQueryParameter("token", token);
            urlBuilder.setQueryParameter("userId", String.valueOf(DBUtil.getUserId(context)));
        }
        // Each device parameter is added only when it is non-empty, so an unset value leaves that
        // name out of the URL.
        addParam(urlBuilder, "maCold", ExtraCommonParamEntity.maCold);
        addParam(urlBuilder, "iaCold", ExtraCommonParamEntity.iaCold);
        addParam(urlBuilder, "romInfoCold", ExtraCommonParamEntity.romInfoCold);
        // The original request is rebuilt with the new URL, and its headers and body carry over.
        return chain.proceed(request.newBuilder().url(urlBuilder.build()).build());
    }

    private static void addParam(HttpUrl.Builder urlBuilder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            urlBuilder.setQueryParameter(name, value);
        }
    }
}
