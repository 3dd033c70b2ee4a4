/*
 * Endpoints for the new-user flow: the first-page resource block, feature switches, the seven-day
 * red packet (claim, tomorrow reminder, today's status), new-user packet info, directed tickets
 * (query and receive) and a module layout list. Every method is form-encoded, carries
 * Multi-Domain-Name api and returns a Response-wrapped BaseResponse, so callers check the HTTP
 * status before the body.
 */
package com.obdatix.common.api;

import com.obdatix.common.control.SwitchInfoBean;
import com.obdatix.common.entity.ABGroupBean;
import com.obdatix.common.entity.NewPeopleRedPackageEntity;
import com.obdatix.common.entity.NewPeopleResourceEntity;
import com.obdatix.common.entity.OrienteerInfoVO;
import com.obdatix.common.entity.TicketDetailBean;
import com.obdatix.common.entity.TodayTaskEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.Response;

/**
 * getRedPackageStatus posts to the same path as CityApiService.getTodayTaskStatus and decodes the
 * same TodayTaskEntity, so both calls yield the same data shape.
 */
public interface NewPeopleApi {
    /**
     * 获取新人头部接口
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/userApp/resource/new/user/firstPage4320")
    Observable<Response<BaseResponse<NewPeopleResourceEntity>> > getNewPeopleResourceEntity(@FieldMap Map<String, String> params);

    /**
     * 获取开关信息列表
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/applet/switch/list")
    Observable<Response<BaseResponse<List<SwitchInfoBean>>> > getSwitchInfo(@FieldMap Map<String, String> params);

    /**
     * 领取红包
     *
     * @param params params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/sevenRed/receive")
    Observable<Response<BaseResponse<NewPeopleRedPackageEntity.Sign>>> receiveRedPackage(@FieldMap Map<String, String> params);

    /**
     * 开启明日领取提醒
     *
     * @param params params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/sevenRed/set/tomorrow/notice")
    Observable<Response<BaseResponse>> openTomorrowRemind(@FieldMap Map<String, String> params);
    /**
     * Unlike most calls here, its BaseResponse has no type argument, so the reply payload is left
     * untyped for the caller to interpret.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/new/user/red/get/info")
    Observable<Response<BaseResponse>> getNewUserRedPackageInfo(@FieldMap Map<String, String> params);

    /**
     * 获取红包信息查询
     * 
     * @param params params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/sevenRed/today/data")
    Observable<Response<BaseResponse<TodayTaskEntity>>> getRedPackageStatus(@FieldMap Map<String, String> params);

    /**
     * 获取定向券
     *
     * @param params params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/orienteer/query")
    Observable<Response<BaseResponse<OrienteerInfoVO>>> queryTicket(@FieldMap Map<String, String> params);

    /**
     * 领取定向券
     *
     * @param params params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/orienteer/receive")
    Observable<Response<BaseResponse<List<TicketDetailBean>>>> receiveTicket(@FieldMap Map<String, String> params);

    /**
     * Returns a list of ABGroupBean from the only endpoint in this interface under the plate/
     * path.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("plate/user/moduleLayout/userModuleLayout")
    Observable<Response<BaseResponse<List<ABGroupBean>>>> getRecommedAB(@FieldMap Map<String, String> params);
}
