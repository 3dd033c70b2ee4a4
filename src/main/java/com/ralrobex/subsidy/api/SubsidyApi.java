package com.ralrobex.subsidy.api;

import com.obdatix.common.entity.WorkEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 浏览岗位领补贴任务的接口
 */
public interface SubsidyApi {

    /**
     * 可浏览的岗位列表
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("activityCenter/subsidy/browse/job/list")
    Observable<Response<BaseResponse<List<WorkEntity>>>> getBrowseJobs(@FieldMap Map<String, String> params);

    /**
     * 上报一个岗位浏览完成
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("activityCenter/subsidy/browse/job/finish")
    Observable<Response<BaseResponse<String>>> finishJobBrowser(@FieldMap Map<String, String> params);
}
