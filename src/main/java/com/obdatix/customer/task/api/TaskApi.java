/*
 * Declares Retrofit endpoints for a single task: applying, loading recommendations and detail, a
 * promotion resource, the task's ticket list, finishing or cancelling a mini app task, and
 * receiving tickets for the current task. TaskDetailPresenter creates this interface on each call
 * for ticket lists, recommendations and applications. All calls post form fields with the same
 * Multi-Domain-Name header and emit the full Response.
 */
package com.obdatix.customer.task.api;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.entity.ReceiveTicketBean;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TaskApi {

    /**
     * TaskDetailPresenter subscribes to the unmapped BaseResponse from this call, so it can branch
     * on getSuccess and getCode before it reads the data.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskApplyUserApp/add")
    Observable<Response<BaseResponse<TaskApplyBean>>> applyTask(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskUserApp/recommend")
    Observable<Response<BaseResponse<TaskListBean>>> getRecommandTask(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskUserApp/detail")
    Observable<Response<BaseResponse<TaskDetailSecBean>>> getTaskDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("resourceCenter/userApp/resource/business/answer/resource/promotion")
    Observable<Response<BaseResponse<JumpEntity>>> getPromotion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskUserApp/taskTicketList")
    Observable<Response<BaseResponse<List<TicketBean>>>> getTicketList(@FieldMap Map<String, String> params);

    /**
     * This call and cancelTask use a raw BaseResponse, so no data entity is bound and callers can
     * rely only on the wrapper's own fields.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskApplyUserApp/finish/miniApp/task")
    Observable<Response<BaseResponse>> finishTask(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskApplyUserApp/cancel/task")
    Observable<Response<BaseResponse>> cancelTask(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("ticketsCenter/app/user/ticket/currentTask/receive")
    Observable<Response<BaseResponse<List<ReceiveTicketBean>>>> receiveTickets(@FieldMap Map<String, String> params);

}
