/*
 * Declares Retrofit endpoints for incentive counts and chances, directional tickets, the task home
 * page, top tab resources, and Cpa user info and finished records. Every method posts its map as
 * form fields. Each returns an Observable that emits the whole Response, so callers see the HTTP
 * status as well as the BaseResponse body. Every request carries the same Multi-Domain-Name header
 * value.
 */
package com.obdatix.customer.task.api;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.entity.CpaFinshAdData;
import com.obdatix.customer.task.entity.CpaUserInfo;
import com.obdatix.customer.task.entity.DirectionalTicketBean;
import com.obdatix.customer.task.entity.IncentiveNumberResp;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.customer.task.entity.TaskIncentiveResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IncentiveApi {

    /**
     * Map entries become form fields; Retrofit does not allow a null key or value in a FieldMap,
     * so callers must leave absent parameters out of the map.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/incentive/mjb/number")
    Observable<Response<BaseResponse<IncentiveNumberResp>>> getIncentiveNumber(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("ticketsCenter/app/user/ticket/orienteer/query/only")
    Observable<Response<BaseResponse<List<DirectionalTicketBean>>>> getDirectionalTicket(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskUserApp/newest/v2/task/home")
    Observable<Response<BaseResponse<NewTaskHomeBean>>> getNewTaskHome(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/incentive/mjb/get/chance")
    Observable<Response<BaseResponse<TaskIncentiveResp>>> getIncentiveTask(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("resourceCenter/userApp/resource/business/general/resource/list")
    Observable<Response<BaseResponse<List<JumpEntity>>>> getTaskTopTabList(@FieldMap Map<String, String> params);

    /**
     * Unlike the other paths here, this path and the next one start with a slash. Retrofit
     * therefore resolves them from the root of the base URL's host and drops any path the base URL
     * carries.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/taskThird/yyt/cpa/userInfo")
    Observable<Response<BaseResponse<CpaUserInfo>>> getCpaUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/taskThird/yyt/cpa/record/end")
    Observable<Response<BaseResponse<List<CpaFinshAdData>>>> getCpaTaskFinish(@FieldMap Map<String, String> params);
}
