/*
 * Two form-encoded calls on the api domain. One fetches WebEntity data for a web view screen, and
 * the other returns authorization info as a plain String.
 */
package com.obdatix.common.api;

import com.obdatix.common.entity.WebEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.Response;

/**
 * Both methods send each map entry as a form field, and a null key or value makes Retrofit throw
 * before the request goes out.
 */
public interface WebApi {

    /**
     * 获取webfragment的数据
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("qtbUserCenter/qtb/baseData/webview/showed")
    Observable<Response<BaseResponse<WebEntity>>> getWebSkipButton(@FieldMap Map<String, String> params);


    /**
     * 获取支付宝授权信息
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("qtsWeChat/alipay/app/login/auth/info")
    Observable<Response<BaseResponse<String>>> getAlipayAuthInfo(@FieldMap Map<String, String> params);
}
