/*
 * Declares Retrofit endpoints. Four are form POSTs to absolute URLs, which Retrofit uses instead
 * of the configured base URL, and they decode into BaseWoWanResponse lists. getUserInfo uses a
 * relative path, the Multi-Domain-Name header and the BaseResponse wrapper. Each method returns an
 * Observable of the full HTTP Response, so callers check the status themselves.
 */
package com.galrarel.customer.signin.service;

import com.galrarel.customer.signin.entity.BaseWoWanResponse;
import com.galrarel.customer.signin.entity.RecommendTaskEntity;
import com.galrarel.customer.signin.entity.TaskTypeEntity;
import com.galrarel.customer.signin.entity.WoWanHostTaskEntity;
import com.galrarel.customer.signin.entity.WoWanTaskEntity;
import com.galrarel.customer.signin.entity.WrapperUserInfoEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.Response;

/**
 * getTaskList and getTaskTypeList post to one URL, as do getRecommendTaskList and getHostTaskList,
 * so the server can tell these requests apart only by their form fields. The parameters are typed
 * as HashMap, so other Map types must be copied in first.
 */
public interface WoWanTaskApi {
    /**
     * The absolute URL overrides the base URL, and no Multi-Domain-Name header is set.
     */
    @POST("https://m.playmy.cn/Controller/Wall_AdList.ashx")
    @FormUrlEncoded
    Observable<Response<BaseWoWanResponse<List<WoWanTaskEntity>>>> getTaskList(@FieldMap() HashMap<String, String> paramsMap);

    /**
     * 获取任务分组列表
     */
    @POST("https://m.playmy.cn/Controller/Wall_AdList.ashx")
    @FormUrlEncoded
    Observable<Response<BaseWoWanResponse<List<TaskTypeEntity>>>> getTaskTypeList(@FieldMap() HashMap<String, String> paramsMap);

    /**
     * 获取我玩网账户余额和今日任务收益
     */
    @POST("taskThird/playmy/userInfo")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<WrapperUserInfoEntity>>> getUserInfo(@FieldMap() HashMap<String, String> paramsMap);

    /**
     * 获取推荐任务详情
     */
    @POST("https://m.playmy.cn/View/Wall_AdList_Custor.aspx")
    @FormUrlEncoded
    Observable<Response<BaseWoWanResponse<List<RecommendTaskEntity>>>> getRecommendTaskList(@FieldMap() HashMap<String, String> paramsMap);


    /**
     * 获取我玩网宿主任务列表
     */
    @POST("https://m.playmy.cn/View/Wall_AdList_Custor.aspx")
    @FormUrlEncoded
    Observable<Response<BaseWoWanResponse<List<WoWanHostTaskEntity>>>> getHostTaskList(@FieldMap() HashMap<String, String> paramsMap);

}
