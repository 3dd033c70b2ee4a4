package com.obdatix.common.api;

import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.z;

import java.util.Map;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.k;
import retrofit2.a.o;
import retrofit2.l;

/**
 * Info and save share the resume/mjb path. Save returns BaseResponse with no type argument, so no
 * typed payload comes back.
 */
public interface CustomJobApi {


    /**
     * 获取自定义类岗位信息
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("accountCenter/userResume/resume/mjb/info")
    z<l<BaseResponse<CustomJobResp>>> getCustomJobInfo(@d Map<String, String> params);

    /**
     * 保存自定义类岗位信息
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("accountCenter/userResume/resume/mjb/save")
    z<l<BaseResponse>> updateCustomJobInfo(@d Map<String, String> params);
}
