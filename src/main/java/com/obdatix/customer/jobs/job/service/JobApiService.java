/*
 * Retrofit interface for the job module. Every call is a form-encoded POST tagged with the header
 * Multi-Domain-Name:api. Each one returns an RxJava Observable of a raw Retrofit Response that
 * wraps the shared BaseResponse envelope, so callers see both the HTTP status and the server's
 * code, message and data. Parameters arrive either as a FieldMap of string pairs or as named
 * fields; long and int fields are sent as their decimal text. Shown callers create the proxy with
 * DiscipleHttp.create and run it through DefaultTransformer or composeResponse.
 */
package com.obdatix.customer.jobs.job.service;

import com.obdatix.common.entity.CashSubsidyInfoEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.customer.jobs.homepage.bean.HelpCashShareBean;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.ClassifyEntity;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.PerfectJobDetailResp;
import com.obdatix.customer.jobs.job.entity.RecommendCustomJobResp;
import com.obdatix.customer.jobs.job.entity.SignInProtocolResp;
import com.obdatix.customer.jobs.job.entity.ApplySuccessResponse;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignListBean;
import com.obdatix.customer.jobs.job.entity.SignSuccessPageEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.ArrayList;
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
 * 兼职模块的接口
 */
public interface JobApiService {

    /**
     * 模块化接口：param 为 GeneralModule 生成的模块 JSON
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/general/module/list")
    Observable<Response<BaseResponse<List<HomePageModleEntry>>>> getModuleList(@Field("param") String moduleJson);

    /**
     * 首页精选岗位
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/perfect/list")
    Observable<Response<BaseResponse<List<JumpEntity>>>> getPerfectList(@FieldMap Map<String, String> params);

    /**
     * 精选岗位详情
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/perfect/detail")
    Observable<Response<BaseResponse<PerfectJobDetailResp>>> getPerfectJobDetail(@FieldMap Map<String, String> params);

    /**
     * 按职业推荐兼职
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/customJob/recommend")
    Observable<Response<BaseResponse<RecommendCustomJobResp>>> getRecommendCustomJobs(@FieldMap Map<String, String> params);

    /**
     * 写入剪贴板的口令
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/taoCommand/get")
    Observable<Response<BaseResponse<String>>> getTaoCMD(@FieldMap Map<String, String> params);

    /**
     * 报名前校验
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/applyValidate")
    Observable<Response<BaseResponse<ApplyResponseParam>>> applyJobAppValidate(@FieldMap Map<String, String> params);

    /**
     * 报名
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/apply")
    Observable<Response<BaseResponse<ApplyResponseEntity>>> jobApply(@FieldMap Map<String, String> params);

    /**
     * 助力红包：提交口令
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/helpCash/commit")
    Observable<Response<BaseResponse>> helpCashCommit(@FieldMap Map<String, String> params);

    /**
     * 助力红包：分享者信息
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/helpCash/shareData")
    Observable<Response<BaseResponse<HelpCashShareBean>>> getHelpCashShareData(@FieldMap Map<String, String> params);

    /**
     * 报名协议
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/signProtocol/get")
    Observable<Response<BaseResponse<SignInProtocolResp>>> getSignInProtocol(@Field("partJobId") String partJobId, @Field("bossAccountId") String bossAccountId);

    /**
     * 记录用户同意了报名协议
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/signProtocol/save")
    Observable<Response<BaseResponse<Object>>> saveUserProtocol(@Field("protocolId") String protocolId);

    /**
     * 兼职详情
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/partJob/detail")
    Observable<Response<BaseResponse<WorkDetailEntity>>> getPartJobDetail(@FieldMap Map<String, String> params);

    /**
     * 现金补贴活动
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/cashSubsidy/info")
    Observable<Response<BaseResponse<CashSubsidyInfoEntity>>> getCashSubsidyInfo(@FieldMap Map<String, String> params);

    /**
     * 多岗位报名的岗位
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/partJob/multiItems")
    Observable<Response<BaseResponse<PartJobRecommend>>> getMultiJobItems(@Field("partJobId") String partJobId);

    /**
     * Flash-focus endpoint. The caller chooses the field names in the map. The data comes back as
     * an untyped Object, so only the envelope's code, success and message carry meaning.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/flashFocus")
    Observable<Response<BaseResponse<Object>>> jobFlashFocus(@FieldMap Map<String, String> params);

    /**
     * Removes a favourite. The BaseResponse has no type argument, so callers read only the
     * envelope fields, not a typed payload.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/favorite/delete")
    Observable<Response<BaseResponse>> favoriteDelete(@FieldMap Map<String, String> params);

    /**
     * Adds a favourite and returns its data as a String, while delete returns an envelope with no
     * data type.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/favorite/add")
    Observable<Response<BaseResponse<String>>> favoriteAdd(@FieldMap Map<String, String> params);

    /**
     * 兼职详情页的推荐岗位
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/partJob/recommend")
    Observable<Response<BaseResponse<List<WorkEntity>>>> getRecommendJob2(@FieldMap Map<String, String> params);

    /**
     * Reads complaint status as ComplainInfoResp. It goes under jobApplyCenter with the
     * application calls, not under the jobCenter job endpoints.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/complain/status")
    Observable<Response<BaseResponse<ComplainInfoResp>>> getComplainStatusInfo(@FieldMap Map<String, String> params);

    /**
     * Deletes through the applyUserApp path, the same path family as apply, applyValidate and the
     * applied list. The returned data is an untyped Object.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/delete")
    Observable<Response<BaseResponse<Object>>> deletepartJob(@FieldMap Map<String, String> params);

    /**
     * 我的报名列表
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/list")
    Observable<Response<BaseResponse<SignListBean>>> getWorkList(@FieldMap Map<String, String> params);

    /**
     * Second-level categories, declared as a concrete ArrayList rather than the List used by the
     * other list results.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/classify/second")
    Observable<Response<BaseResponse<ArrayList<ClassifyEntity>>>> requestSecondClassifyData(@FieldMap Map<String, String> params);

    /**
     * 报名成功页：选择项
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/chooseInfo")
    Observable<Response<BaseResponse<List<SignChooseInfoEntity>>>> getChooseDialogInfo(@Field("partJobId") long partJobId);

    /**
     * 报名成功页：简历状态与推荐兼职
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/successPage")
    Observable<Response<BaseResponse<SignSuccessPageEntity>>> getSuccessPageInfo(@Field("partJobId") long partJobId);

    /**
     * 报名成功后退出时推荐的岗位
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/applySuccess")
    Observable<Response<BaseResponse<ApplySuccessResponse>>> applySuccess(@Field("partJobId") long partJobId);

    /**
     * 商家的 QQ 联系方式
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/contact/qq")
    Observable<Response<BaseResponse<String>>> getQQContact(@Field("partJobId") long partJobId, @Field("userId") long userId, @Field("type") int type);
}
