/*
 * Declares Retrofit endpoints that feed task lists: newest tasks, the user's signed-up tasks, mini
 * app demo lists, tabs, a task detail, today's list and exclusive tasks, plus a mini app
 * apply-state check. Each one posts form fields with the Multi-Domain-Name header and emits the
 * full Response, so callers can inspect the HTTP status before reading the body.
 */
package com.obdatix.customer.task.api;

import com.obdatix.customer.task.entity.TabResp;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TodaySmallTaskEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TaskListApi {
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskUserApp/newest/task/list")
    Observable<Response<BaseResponse<TaskListBean>>> getTaskList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskApplyUserApp/newest/list")
    Observable<Response<BaseResponse<TaskListBean>>> getSignTaskNewestList(@FieldMap Map<String, String> params);

    /**
     * The last URL segment comes from the path argument. Retrofit URL-encodes it by default, so a
     * value containing a slash is sent as %2F rather than as extra segments.
     */
    @Deprecated
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskApplyUserApp/{path}")
    Observable<Response<BaseResponse<TaskListBean>>> getSignTaskList(@Path(value = "path") String path, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/yyt/miniApp/task/list")
    Observable<Response<BaseResponse<TaskListBean>>> getThirdDemoList(@FieldMap Map<String, String> params);

    /**
     * 我的试玩项目
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/yyt/miniApp/task/apply/list")
    Observable<Response<BaseResponse<TaskListBean>>> getMineThirdDemoList(@FieldMap Map<String, String> params);

    /**
     * This call returns a raw BaseResponse, so no data entity is bound and a caller can rely only
     * on the wrapper's own fields.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskApplyUserApp/check/miniApp/task")
    Observable<Response<BaseResponse>> checkTaskApplyState(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/foreClassify/getTab")
    Observable<Response<BaseResponse<List<TabResp>>>> getTab(@FieldMap Map<String, String> params);

    /**
     * Uses the same path and body type as TaskApi.getTaskDetail, so both interfaces reach one
     * endpoint.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskUserApp/detail")
    Observable<Response<BaseResponse<TaskDetailSecBean>>> getTaskDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskApplyUserApp/newest/today/list")
    Observable<Response<BaseResponse<TodaySmallTaskEntity>>> getTodayTaskList(@FieldMap Map<String, String> params);

    /**
     * Unlike the other lists here, the body is a bare List of TaskBean rather than a TaskListBean
     * wrapper.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/taskUserApp/newest/exclusive/task/list")
    Observable<Response<BaseResponse<List<TaskBean>>>> getPrivateTaskList(@FieldMap Map<String, String> params);

}
