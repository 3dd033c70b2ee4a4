/*
 * Two form-encoded endpoints read and save the custom job section of a resume. getCustomJobInfo
 * parses the reply into CustomJobResp, while updateCustomJobInfo keeps an untyped BaseResponse
 * with no payload type.
 */
package com.obdatix.common.api;

import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.Response;

/**
 * Both calls use the api domain key and wrap replies in retrofit2.Response, so HTTP failures must
 * be read from the status code.
 */
public interface CustomJobApi {


    /**
     * 获取自定义类岗位信息
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/userResume/resume/mjb/info")
    Observable<Response<BaseResponse<CustomJobResp>>> getCustomJobInfo(@FieldMap Map<String, String> params);

    /**
     * 保存自定义类岗位信息
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/userResume/resume/mjb/save")
    Observable<Response<BaseResponse>> updateCustomJobInfo(@FieldMap Map<String, String> params);
}
