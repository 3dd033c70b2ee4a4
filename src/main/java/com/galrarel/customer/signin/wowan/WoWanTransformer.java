/*
 * Adapts the shared HTTP transformer for WoWan calls. apply maps each Retrofit response through
 * newInstanceFunction, does the work on the io scheduler and delivers results on the Android main
 * thread. The function checks HTTP success, then login validity, then business error, and throws a
 * distinct exception for each, but only when the body carries a code. In this subclass the login
 * and error checks both return false, so through apply only the HTTP status can raise an
 * exception.
 */
package com.galrarel.customer.signin.wowan;

import android.content.Context;

import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.transformer.DiscipleTransformer;
import com.obdatix.disciplehttp.transformer.ResponseHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class WoWanTransformer<R> extends DiscipleTransformer {
    public WoWanTransformer(Context context) {
        super(context);
    }

    @Override
    public ObservableSource<R> apply(Observable upstream) {
        return upstream.map(newInstanceFunction(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T extends Response<R>, R extends BaseResponse> Function<T, R> newInstanceFunction(final ResponseHandler transformer) {
        return new Function<T, R>() {
            @Override
            public R apply(T response) {
                // A response with no body or no code skips every check, and its body, possibly
                // null, is returned as is, even when the HTTP call failed.
                if (response.body() != null && response.body().getCode() != null) {
                    if (!response.isSuccessful()) {
                        throw new BadNetException(response.code(), "");
                    }
                    if (transformer.isLoginInvalid(response.body().getCode(), response.body().getMsg(), response.body().getSuccess())) {
                        // The invalidation hook runs before the throw so the handler can react
                        // even though the stream ends in an error.
                        transformer.loginInvalid();
                        throw new LoginException(response.body().getCode(), response.body().getMsg());
                    }
                    if (transformer.isErrorResponse(response.body().getCode(), response.body().getMsg(), response.body().getSuccess())) {
                        throw new BusinessException(response.body().getCode(), response.body().getMsg());
                    }
                }
                return response.body();
            }
        };
    }

    @Override
    public boolean isLoginInvalid(Integer code, String msg, Boolean success) {
        return false;
    }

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
        return false;
    }
}
