/*
 * Declares Retrofit endpoints. Each returns an RxJava Observable that emits the whole HTTP
 * Response, so non-2xx statuses arrive as values rather than as errors, and callers must check the
 * status before reading the BaseResponse or SignBean body. Most calls are form-encoded POSTs whose
 * fields come from a map the caller builds. The two GET reward callbacks instead pass billId,
 * trans_id, secretSign and extra as query parameters, and Retrofit leaves out any of them that is
 * null. Every method sends the Multi-Domain-Name header with the value api.
 */
package com.galrarel.customer.signin.service;

import com.galrarel.customer.signin.amodularization.entity.SignInModuleEntity;
import com.galrarel.customer.signin.entity.AnswerDetailBean;
import com.galrarel.customer.signin.entity.AnswerResultBean;
import com.galrarel.customer.signin.entity.BagRewardEntity;
import com.galrarel.customer.signin.entity.BillIdEntity;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.HelpCashRecordBean;
import com.galrarel.customer.signin.entity.HelpRedBagBean;
import com.galrarel.customer.signin.entity.MustHelpBean;
import com.galrarel.customer.signin.entity.OnlyMoneyUserInfo;
import com.galrarel.customer.signin.entity.QuestionnaireDetailBean;
import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.customer.signin.entity.TaskApplyBean;
import com.galrarel.customer.signin.entity.TaskResultBean;
import com.galrarel.customer.signin.entity.WrapperUserInfoEntity;
import com.galrarel.customer.signin.widget.ad.SignBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Response;

/**
 * Retrofit builds the implementation of this interface at runtime. Each call gives a cold
 * Observable, so the request is sent only on subscription, and sent again for every further
 * subscription.
 */
public interface SignInApi {
    /**
     * A leading slash makes Retrofit resolve the path against the host root, dropping any path
     * segment of the base URL. Each map entry becomes a form field, and a null map, key or value
     * makes Retrofit throw before anything is sent.
     */
    @POST("/taskThird/sign/add")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<Integer>>> toSignIn(@FieldMap Map<String, String> params);



    //优量汇的奖励
    @GET("/taskThird/sign/callback/txAdAward")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<SignBean>> updateYlhRewardStatus(@Query("billId") String billId, @Query("trans_id") String transId, @Query("secretSign") String secretSign, @Query("extra") String extra);

    /**
     * This path has no leading slash, so it is appended to the base URL's own path. If the base
     * URL has a path segment, it resolves differently from the slash-prefixed sign endpoints
     * around it.
     */
    @POST("taskThird/sign/detail/v2")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<RedBagSignResp>> >  getSignResultDetail(@FieldMap Map<String,String> params);

    //接入全屏视频
    @GET("/taskThird/sign/callback/fullScreenAward")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<SignBean>> updateRewardStatus(@Query("billId") String billId,@Query("trans_id") String transId,@Query("secretSign")String secretSign,@Query("extra") String extra);

    /**
     * The payload is decoded as a BillIdEntity inside the BaseResponse wrapper. An empty map still
     * sends a valid, empty form body.
     */
    @POST("/taskThird/sign/get/bag")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<BillIdEntity>>> getBag(@FieldMap Map<String, String> params);


    /**
     * The request fields are whatever the caller puts in the map; nothing here adds or checks
     * required keys.
     */
    @POST("/taskThird/sign/open/bag")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<BagRewardEntity>>> openBag(@FieldMap Map<String,String> params);


    /**
     * The incentive endpoints resolve from the host root, like the sign endpoints.
     */
    @POST("/taskThird/incentive/get/chance")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<GoldInfoBean>>> queryGoldInfo(@FieldMap Map<String, String> params);

    @POST("/taskThird/incentive/award")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<RewardBean>>> queryVideoReward(@FieldMap Map<String, String> params);

    /**
     * This path is relative with no leading slash, so it is resolved under the base URL's path.
     */
    @POST("taskCenter/taskApplyUserApp/add")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TaskApplyBean>>> applyTask(@FieldMap Map<String, String> params);


    @POST("/activityCenter/coin/activity/task/finish")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TaskResultBean>>> doFinishTask(@Field("type") String type);


    /**
     * The whole request is one form field named param. The response data is decoded as a list of
     * module entities, which may be empty or null depending on the body.
     */
    @POST("plate/general/module/list")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<SignInModuleEntity>>>> getModuleList(@Field("param") String param);


    /**
     * Like the submit call below, this sends the caller's map as form fields and resolves from the
     * host root.
     */
    @POST("/activityCenter/answer/article/random/answer/detail")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<AnswerDetailBean>>> getNextAnswer(@FieldMap Map<String, String> params);

    @POST("/activityCenter/answer/article/submit")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<AnswerResultBean>>> doCommitAnswer(@FieldMap Map<String,String> params);

    /**
     * This path is relative, without a leading slash, unlike the activity endpoints beside it.
     */
    @POST("accountCenter/user/information/refresh")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<OnlyMoneyUserInfo>>> getOtherUserInfo(@FieldMap Map<String, String> params);

    @POST("/activityCenter/fission/red/data")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<HelpRedBagBean>>> getHelpRedBagData(@FieldMap Map<String, String> params);

    /**
     * BaseResponse is declared raw here, so its payload type is left unbound and the converter has
     * no concrete class for the data.
     */
    @POST("/activityCenter/fission/red/open")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> helpCashOpenBagCommit(@FieldMap Map<String, String> params);

    /**
     * This is also a raw BaseResponse, so callers can use only what the wrapper itself exposes.
     */
    @POST("/activityCenter/fission/red/withdraw")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> withdrawToWallet(@FieldMap Map<String, String> params);

    /**
     * The result is decoded into a HelpCashRecordBean, whatever keys the caller sends.
     */
    @POST("/activityCenter/fission/red/assist/list")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<HelpCashRecordBean>>> getHelpCashRecordData(@FieldMap Map<String,String> params);

    /**
     * A leading slash makes this resolve from the host root, while the config call that follows
     * uses a relative path.
     */
    @POST("/taskCenter/taskUserApp/newest/task/get")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<QuestionnaireDetailBean>>> getNextQuestionnaire(@FieldMap Map<String, String> params);

    /**
     * 获取流量变现的配置
     */
    @POST("taskCenter/taskUserApp/newest/switch/task/config")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<Boolean>>> getSmallTaskConfig(@FieldMap Map<String ,String> params);


    /**
     * This is a relative path under the base URL, returning the user info wrapper type.
     */
    @POST("taskThird/userInfo")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<WrapperUserInfoEntity>>> getWrapperUserInfo(@FieldMap Map<String,String> param);

    /**
     * Each secondary-flow call sends the same kind of caller-built form map.
     */
    @POST("/activityCenter/fission/secondary/data")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<MustHelpBean>>> mustHelpData(@FieldMap Map<String,String> param);


    /**
     * The response is a raw BaseResponse with no bound payload type.
     */
    @POST("/activityCenter/fission/secondary/assist")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> mustHelpAssist(@FieldMap Map<String,String> param);


    /**
     * This is also raw, so reward data in the body is not converted into a specific class.
     */
    @POST("/activityCenter/fission/secondary/receive/reward")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> mustHelpGetReward(@FieldMap Map<String,String> param);

    /**
     * This has the same raw wrapper and host-root path as the other secondary calls.
     */
    @POST("/activityCenter/fission/secondary/restart")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> mustHelpRestart(@FieldMap Map<String,String> param);

}
