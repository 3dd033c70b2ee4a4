/*
 * Form-encoded endpoints for choosing a region and school: provinces, towns by province, school
 * tags by town, and schools by tag or by free parameters. It also has jump targets for ads and two
 * share-reporting calls. List results are typed as ArrayList, and every call carries
 * Multi-Domain-Name api and a Response wrapper.
 */
package com.obdatix.common.api;

import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.common.entity.SchoolClass;
import com.obdatix.common.entity.SchoolTagVO;
import com.obdatix.common.entity.TownVO;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.Response;

/**
 * The share calls sendShareData and detailShareCount return an untyped BaseResponse, so no typed
 * payload comes back from either.
 */
public interface SchoolRegionApi {
    /**
     * 学校-标签-学校
     * 按标签拉取学校
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/schoolTag/bySchoolTag")
    Observable<Response<BaseResponse<ArrayList<SchoolClass>>> > getSchoolByTag(@FieldMap Map<String, String> params);

    /**
     * 学校-标签-学校
     * 按区县拉取学校标签
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/schoolTag/byTown")
    Observable<Response<BaseResponse<ArrayList<SchoolTagVO>>>> getSchoolTag(@FieldMap Map<String, String> params);

    /**
     * 按省份拉取城市列表
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("misc/town/listTownByProvince")
    Observable<Response<BaseResponse<ArrayList<TownVO>>>> getCityByProvinceId(@FieldMap Map<String, String> params);

    /**
     * 广告跳转页面集合
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/jump/info")
    Observable<Response<BaseResponse<ArrayList<JumpUrlEntity>>> > getJumpMap(@FieldMap Map<String, String> params);

    /**
     * 获取所有省份
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("misc/province/listProvince")
    Observable<Response<BaseResponse<ArrayList<ProvinceVO>>> > getAllProvince(@FieldMap Map<String, String> params);

    /**
     * 获取学校接口
     *
     * @param params params
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/school/find")
    Observable<Response<BaseResponse<ArrayList<SchoolClass>>> > getSchoolList(@FieldMap Map<String, String> params);

    /**
     * 发送分享上传数据
     *
     * @param params params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("userApp/partJob/share/operation/add")
    Observable<Response<BaseResponse>> sendShareData(@FieldMap Map<String, String> params);


    /**
     * 上报兼职分享完成
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("integralCenter/app/day/jobShare/finish")
    Observable<Response<BaseResponse>> detailShareCount(@FieldMap Map<String, String> params);
}
