/*
 * Retrofit interface for five ad-related backend calls. Each is a form-encoded POST whose fields
 * come from the given map. Each returns an RxJava Observable of the full Retrofit Response, so
 * callers can check the HTTP status before reading the BaseResponse body.
 */
package com.ralrobex.api;

import com.ralrobex.hired.entity.AdvStatusResp;
import com.obdatix.common.entity.ADSourceResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AdApi {
    /**
     * Every method sends the same Multi-Domain-Name header value. The methods differ only in path
     * and body type.
     */
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/pangolin/information/postback")
    @FormUrlEncoded
    Observable<Response<BaseResponse<String>>> adDiagnose(@FieldMap Map<String, String> params);

    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/taskList/get/jumpUrl")
    @FormUrlEncoded
    Observable<Response<BaseResponse<String>>> requestThirdJumpUrl(@FieldMap Map<String, String> params);

    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/tuia/get/jumpUrl")
    @FormUrlEncoded
    Observable<Response<BaseResponse<String>>> requestTuiJumpUrl(@FieldMap Map<String, String> params);

    /**
     * The other calls return a String or AdvStatusResp body; this one returns a map of string keys
     * to ADSourceResp.
     */
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/interactive/getAdSourceBath")
    @FormUrlEncoded
    Observable<Response<BaseResponse<Map<String, ADSourceResp>>>> getAdSource(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/incentive/mjb/screen/adv")
    Observable<Response<BaseResponse<AdvStatusResp>>> getAdvStatus(@FieldMap Map<String, String> map);
}
