/*
 * Declares Retrofit endpoints for ticket and reward flows: guide and popup queries for speed-back
 * and double rewards, ticket exchange and listing, a shopping mall entry, directional ticket query
 * and receipt, and an extra reward after an incentive video. Every call posts form fields with the
 * Multi-Domain-Name header and emits the full Response, so callers see the HTTP status as well as
 * the body.
 */
package com.obdatix.customer.task.api;

import com.obdatix.common.entity.DuiBaEntity;
import com.obdatix.customer.task.entity.DoubleGuideEntity;
import com.obdatix.customer.task.entity.DoubleRewardEntity;
import com.obdatix.common.entity.OrienteerInfoVO;
import com.obdatix.customer.task.entity.SpeedBackDoubleGuideEntity;
import com.obdatix.customer.task.entity.SpeedBackDoubleRaiseEntity;
import com.obdatix.common.entity.TicketDetailBean;
import com.obdatix.customer.task.entity.TicketListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TicketRewardApi {

    /**
     * These two paths have no leading slash, so they are appended to the base URL's path, unlike
     * the incentive pair below.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/tuia/get/jumpUrl")
    Observable<Response<BaseResponse<SpeedBackDoubleGuideEntity>>> querySpeedDoubleGuideInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/tuia/get/popup")
    Observable<Response<BaseResponse<SpeedBackDoubleRaiseEntity>>> querySpeedDoubleInfo(@FieldMap Map<String, String> params);

    /**
     * The leading slash makes Retrofit resolve this path and the popup path after it from the base
     * URL's host root.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/taskThird/incentive/get/chance")
    Observable<Response<BaseResponse<DoubleGuideEntity>>> queryDoubleGuideInfo(@FieldMap Map<String, String> params);

    /**
     * Returns the same DoubleRewardEntity type as queryVideoReward, so a caller can handle the
     * popup result and the video award with one entity type.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/taskThird/incentive/get/popup")
    Observable<Response<BaseResponse<DoubleRewardEntity>>> queryDoubleRewardInfo(@FieldMap Map<String, String> params);

    /**
     * The exchange returns a single TicketDetailBean, while receiveTicket returns a list of them.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("ticketsCenter/app/user/ticket/exchange")
    Observable<Response<BaseResponse<TicketDetailBean>>> exchangeTicket(@FieldMap Map<String, String> params);

    /**
     * The list here is wrapped in TicketListBean, whereas TaskApi.getTicketList returns a bare
     * list for one task.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("ticketsCenter/app/user/ticket/list")
    Observable<Response<BaseResponse<TicketListBean>>> getTicketList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("integralCenter/app/userSign/duiba/shopping/mall")
    Observable<Response<BaseResponse<DuiBaEntity>>> getExchangeTask(@FieldMap Map<String, String> params);

    /**
     * 查询是否有定向装奖券
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("ticketsCenter/app/user/ticket/orienteer/query")
    Observable<Response<BaseResponse<OrienteerInfoVO>>> queryTicket(@FieldMap Map<String, String> params);

    /**
     * 领取奖券
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("ticketsCenter/app/user/ticket/orienteer/receive")
    Observable<Response<BaseResponse<List<TicketDetailBean>>>> receiveTicket(@FieldMap Map<String, String> params);

    /**
     * 激励视频额外奖励
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/taskThird/incentive/award")
    Observable<Response<BaseResponse<DoubleRewardEntity>>> queryVideoReward(@FieldMap Map<String, String> params);

}
