package com.obdatix.common.api;

import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.common.entity.SchoolClass;
import com.obdatix.common.entity.SchoolTagVO;
import com.obdatix.common.entity.TownVO;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;

import io.reactivex.z;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.k;
import retrofit2.a.o;
import retrofit2.l;

/**
 * Every call posts a parameter map and carries Multi-Domain-Name:api. Lists are declared as
 * ArrayList, not List, so callers get a concrete mutable type. sendShareData and detailShareCount
 * only report an action and return BaseResponse with no typed payload.
 */
public interface SchoolRegionApi {
    /**
     * 学校-标签-学校
     * 按标签拉取学校
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("accountCenter/schoolTag/bySchoolTag")
    z<l<BaseResponse<ArrayList<SchoolClass>>> > getSchoolByTag(@d Map<String, String> params);

    /**
     * 学校-标签-学校
     * 按区县拉取学校标签
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("accountCenter/schoolTag/byTown")
    z<l<BaseResponse<ArrayList<SchoolTagVO>>>> getSchoolTag(@d Map<String, String> params);

    /**
     * 按省份拉取城市列表
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("misc/town/listTownByProvince")
    z<l<BaseResponse<ArrayList<TownVO>>>> getCityByProvinceId(@d Map<String, String> params);

    /**
     * 广告跳转页面集合
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("resourceCenter/jump/info")
    z<l<BaseResponse<ArrayList<JumpUrlEntity>>> > getJumpMap(@d Map<String, String> params);

    /**
     * 获取所有省份
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("misc/province/listProvince")
    z<l<BaseResponse<ArrayList<ProvinceVO>>> > getAllProvince(@d Map<String, String> params);

    /**
     * 获取学校接口
     *
     * @param params params
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("accountCenter/school/find")
    z<l<BaseResponse<ArrayList<SchoolClass>>> > getSchoolList(@d Map<String, String> params);

    /**
     * 发送分享上传数据
     *
     * @param params params
     */
    @k("Multi-Domain-Name:api")
    @e
    @o("userApp/partJob/share/operation/add")
    z<l<BaseResponse>> sendShareData(@d Map<String, String> params);


    /**
     * 上报兼职分享完成
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("integralCenter/app/day/jobShare/finish")
    z<l<BaseResponse>> detailShareCount(@d Map<String, String> params);
}
