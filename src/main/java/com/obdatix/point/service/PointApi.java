/*
 * Retrofit API for coin sign-in: three form-encoded POSTs, each sending the Multi-Domain-Name:api
 * header. Each returns the full HTTP Response around a BaseResponse, so callers can see the HTTP
 * status as well as the data.
 */
package com.obdatix.point.service;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.point.entity.SignDetailResp;
import com.obdatix.point.entity.SignResultResp;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 金币签到接口
 */
public interface PointApi {

    @POST("integralCenter/app/sign/detail")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<SignDetailResp>>> getSignDetail(@FieldMap Map<String, String> params);

    @POST("integralCenter/app/sign/add")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<SignResultResp>>> sign(@FieldMap Map<String, String> params);

    /**
     * 看完视频领取签到翻倍奖励
     */
    @POST("integralCenter/app/sign/video/award")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<SignResultResp>>> videoAward(@Field("orderId") String orderId);
}
