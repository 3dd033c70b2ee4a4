/*
 * Overrides the decision hooks of DiscipleTransformer for Retrofit responses that carry a
 * BaseResponse, using each body's code, message and success flag. Blacklist detection is switched
 * off, and the login and blacklist callbacks do nothing.
 */
package com.obdatix.common.http;

import android.content.Context;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.transformer.DiscipleTransformer;

import retrofit2.Response;

/**
 * 默认的返回处理：success 为 false 算业务错误，code 4004 算登录失效
 */
public class DefaultTransformer<T extends BaseResponse> extends DiscipleTransformer<Response<T>, T> {

    public DefaultTransformer(Context context) {
        super(context);
    }

    @Override
    public boolean isLoginInvalid(Integer code, String msg, Boolean success) {
        // The null check guards the unboxing of code, so a null code never counts as a login
        // failure.
        return code != null && code == 4004;
    }

    /**
     * 登录失效由订阅者处理（收到 LoginException 后去登录页）
     */
    @Override
    public void loginInvalid() {
    }

    @Override
    public boolean isBlackList(Integer code, String msg, Boolean success) {
        return false;
    }

    @Override
    public void blackListInvalid(String msg, String ruleId) {
    }

    @Override
    public boolean isErrorResponse(Integer code, String msg, Boolean success) {
        // A null success flag counts as an error, just as false does; only an explicit true
        // passes.
        return !Boolean.TRUE.equals(success);
    }
}
