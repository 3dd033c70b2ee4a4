package com.obdatix.common.api;

import com.obdatix.common.control.SwitchInfoBean;
import com.obdatix.common.entity.ABGroupBean;
import com.obdatix.common.entity.NewPeopleRedPackageEntity;
import com.obdatix.common.entity.NewPeopleResourceEntity;
import com.obdatix.common.entity.OrienteerInfoVO;
import com.obdatix.common.entity.TicketDetailBean;
import com.obdatix.common.entity.TodayTaskEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.k;
import retrofit2.a.o;
import retrofit2.l;

/**
 * Several calls here share the activityCenter/sevenRed prefix. getRedPackageStatus posts to the
 * same path as CityApiService.getTodayTaskStatus and expects the same TodayTaskEntity reply. A
 * change to that endpoint affects both calls.
 */
public interface NewPeopleApi {
    /**
     * 获取新人头部接口
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("resourceCenter/userApp/resource/new/user/firstPage4320")
    z<l<BaseResponse<NewPeopleResourceEntity>> > getNewPeopleResourceEntity(@d Map<String, String> params);

    /**
     * 获取开关信息列表
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("resourceCenter/applet/switch/list")
    z<l<BaseResponse<List<SwitchInfoBean>>> > getSwitchInfo(@d Map<String, String> params);

    /**
     * 领取红包
     *
     * @param params params
     */
    @k("Multi-Domain-Name:api")
    @e
    @o("activityCenter/sevenRed/receive")
    z<l<BaseResponse<NewPeopleRedPackageEntity.Sign>>> receiveRedPackage(@d Map<String, String> params);

    /**
     * 开启明日领取提醒
     *
     * @param params params
     */
    @k("Multi-Domain-Name:api")
    @e
    @o("activityCenter/sevenRed/set/tomorrow/notice")
    z<l<BaseResponse>> openTomorrowRemind(@d Map<String, String> params);
    /**
     * Returns BaseResponse with no type argument, so any payload arrives untyped and the caller
     * has to read it.
     */
    @k("Multi-Domain-Name:api")
    @e
    @o("activityCenter/new/user/red/get/info")
    z<l<BaseResponse>> getNewUserRedPackageInfo(@d Map<String, String> params);

    /**
     * 获取红包信息查询
     * 
     * @param params params
     */
    @k("Multi-Domain-Name:api")
    @e
    @o("activityCenter/sevenRed/today/data")
    z<l<BaseResponse<TodayTaskEntity>>> getRedPackageStatus(@d Map<String, String> params);

    /**
     * 获取定向券
     *
     * @param params params
     */
    @k("Multi-Domain-Name:api")
    @e
    @o("ticketsCenter/app/user/ticket/orienteer/query")
    z<l<BaseResponse<OrienteerInfoVO>>> queryTicket(@d Map<String, String> params);

    /**
     * 领取定向券
     *
     * @param params params
     */
    @k("Multi-Domain-Name:api")
    @e
    @o("ticketsCenter/app/user/ticket/orienteer/receive")
    z<l<BaseResponse<List<TicketDetailBean>>>> receiveTicket(@d Map<String, String> params);

    /**
     * Unlike the other calls in this interface, this path has no service-center prefix and starts
     * at plate.
     */
    @k("Multi-Domain-Name:api")
    @e
    @o("plate/user/moduleLayout/userModuleLayout")
    z<l<BaseResponse<List<ABGroupBean>>>> getRecommedAB(@d Map<String, String> params);
}
