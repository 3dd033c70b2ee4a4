/*
 * Watches every HTTP response passing through an OkHttp chain and, on status 400, turns the API
 * gateway off, both in memory through ApiConfig.enabled and persistently in the "ApiGateway"
 * shared preferences. When a context is available it also sends a signature-failure report with
 * the request URL and app and device details through CityApiService. The response is always
 * returned unchanged, so callers still see the 400. getDisableApiGateway reads the stored flag
 * back later.
 */
package com.obdatix.common.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdatix.common.CommonConfig;
import com.obdatix.common.api.CityApiService;
import com.obdatix.common.entity.DingRobot;
import com.obdatix.common.util.AppUtils;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.log.Logger;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.qtshe.mobile.config.ApiConfig;

import java.io.IOException;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网关的拦截器
 */

public class ApiGatewayInterceptor implements Interceptor {
    private static final String LOG_TAG = ApiGatewayInterceptor.class.getSimpleName();
    public static String DISABLE_KEY = "disableApiGateway";
    private Context context;

    public ApiGatewayInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request is forwarded unmodified; only the response code is inspected afterwards.
        Response response = chain.proceed(request);
        if (response.code() == 400) {
            ApiConfig.enabled = false;
            if(request.url()!=null && request.url().url()!=null){
                Logger.i(LOG_TAG,request.url().url().toString());
                if(context != null){
                    reportSignFailure(request.url().url().toString());
                }
            }
            setDisableApiGateway(context, true);
        }
        return response;
    }

    private void reportSignFailure(String url){
        // The report is the header text, then the URL on its own line, then the ApiConfig key, app
        // version, channel, app id and five device fields joined by hyphens.
        StringBuffer buffer = new StringBuffer("验签失败了-\n");
        buffer.append(url).append("\n").append(ApiConfig.getKey()).append("-").append(AppUtils.version).append("-")
                .append(AppConfig.channel).append("-").append(CommonConfig.appId).append("-")
                .append(DBUtil.getSystemModel()).append("-").append(DBUtil.getSystemBrand()).append("-")
                .append(DBUtil.getSystemProduct()).append("-").append(DBUtil.getSystemVersion()).append("-")
                .append(DBUtil.getSdkVersion());
        // Runs on the io scheduler and is not awaited, so the interceptor never blocks on the
        // report; a successful reply is ignored and a failure is only logged.
        DiscipleHttp.create(CityApiService.class).apiSignFailed(
                new DingRobot(buffer.toString())).subscribeOn(Schedulers.io()).subscribe(new Consumer<retrofit2.Response<BaseResponse<String>>>() {
            @Override
            public void accept(retrofit2.Response<BaseResponse<String>> e) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.i(LOG_TAG, String.valueOf(throwable));
            }
        });
    }

    public static boolean getDisableApiGateway(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ApiGateway", Context.MODE_PRIVATE);
        // When the ApiConfig key equals "test", the stored flag is ignored and false is returned,
        // so the gateway is never reported as disabled for that key.
        return !ApiConfig.getKey().equals("test")?sharedPreferences.getBoolean(DISABLE_KEY, false):false;
    }

    public static void setDisableApiGateway(Context context ,boolean disableApiGateway){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ApiGateway", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before intercept returns the
        // response.
        sharedPreferences.edit().putBoolean(DISABLE_KEY,disableApiGateway).commit();
    }
}
