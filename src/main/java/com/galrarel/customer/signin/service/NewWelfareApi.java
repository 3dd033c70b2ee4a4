/*
 * Retrofit declarations for the newcomer welfare page's five requests. Each one posts a
 * form-encoded body and returns an RxJava Observable of the full Retrofit Response wrapped around
 * a BaseResponse payload. getModuleList sends a single "param" field, while the other four send
 * whatever field map the caller builds. The interface keeps no state and needs no call order of
 * its own.
 */
package com.galrarel.customer.signin.service;

import com.galrarel.customer.signin.amodularization.entity.NewWelfareModuleEntity;
import com.galrarel.customer.signin.entity.NewerWelfareRewardBean;
import com.galrarel.customer.signin.entity.RecommendViewWorkEntity;
import com.galrarel.customer.signin.entity.WatchAdChangeEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 新人福利页：模块、推荐兼职分页、签到、看视频赚钱
 */
public interface NewWelfareApi {

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path; the
     * paths below start with "/" and resolve from the host root.
     */
    @POST("plate/general/module/list")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<NewWelfareModuleEntity>>>> getModuleList(@Field("param") String param);

    /**
     * Paging keys travel in params as the caller chooses, and one page of jobs comes back wrapped
     * in BaseList.
     */
    @POST("/activityCenter/newComer/welfare/job/list")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<BaseList<RecommendViewWorkEntity>>>> getRecommendList(@FieldMap Map<String, String> params);

    /**
     * 返回签到得到的金额
     */
    @POST("/activityCenter/newComer/welfare/sign")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<String>>> doSign(@FieldMap Map<String, String> params);

    /**
     * 看视频赚钱的机会：视频的 uid、交易号与签名
     */
    @POST("/activityCenter/newComer/welfare/video/chance")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<WatchAdChangeEntity>>> getWatchAdChance(@FieldMap Map<String, String> params);

    /**
     * Uses the same header and form encoding as the video-chance call, and returns the reward bean
     * for a watched video.
     */
    @POST("/activityCenter/newComer/welfare/video/award")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<NewerWelfareRewardBean>>> getWatchAdReward(@FieldMap Map<String, String> params);
}
