package com.obdatix.common.api;

import com.obdatix.common.entity.WebEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.z;

import java.util.Map;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.k;
import retrofit2.a.o;
import retrofit2.l;

/**
 * getAlipayAuthInfo returns the auth info as a single String, not an entity, so parsing it is left
 * to the caller.
 */
public interface WebApi {

    /**
     * 获取webfragment的数据
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("qtbUserCenter/qtb/baseData/webview/showed")
    z<l<BaseResponse<WebEntity>>> getWebSkipButton(@d Map<String, String> params);


    /**
     * 获取支付宝授权信息
     */
    @e
    @k("Multi-Domain-Name:api")
    @o("qtsWeChat/alipay/app/login/auth/info")
    z<l<BaseResponse<String>>> getAlipayAuthInfo(@d Map<String, String> params);
}
