/*
 * Turns a stream of raw Retrofit responses into a stream of checked response bodies, and raises a
 * typed exception for each failure kind so subscribers see it in onError. Each emitted response
 * goes through handle, which first rejects HTTP failures and empty bodies. It then runs the
 * subclass's ResponseHandler checks in a fixed order: login invalid, then blacklist, then generic
 * error. The login and blacklist cases call a hook before throwing. Work is subscribed on the io
 * scheduler and delivered on the Android main thread.
 */
package com.obdatix.disciplehttp.transformer;

import android.content.Context;

import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BlackListException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * 把 Response<BaseResponse> 拆成 BaseResponse：HTTP 错误抛 BadNetException，
 * 其余情况按 ResponseHandler 的判断抛 LoginException / BlackListException / BusinessException。
 * 在 io 线程请求，主线程回调。
 */
public abstract class DiscipleTransformer<U extends Response<D>, D extends BaseResponse> implements ObservableTransformer<U, D>, ResponseHandler {
    private Context context;

    public DiscipleTransformer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public ObservableSource<D> apply(Observable<U> upstream) {
        // map sits before observeOn, so handle, the subclass checks and the loginInvalid and
        // blackListInvalid hooks run on the thread that emits the response, not on the main
        // thread.
        return upstream.map(new Function<U, D>() {
            @Override
            public D apply(U response) {
                return handle(response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private D handle(U response) {
        D body = response.body();
        // A non-2xx status or a missing body both become BadNetException with the HTTP code and
        // message; for example, a 500 reply never reaches the subclass checks.
        if (!response.isSuccessful() || body == null) {
            throw new BadNetException(response.code(), response.message());
        }
        Integer code = body.getCode();
        String msg = body.getMsg();
        Boolean success = body.getSuccess();
        // Order matters: each matching check throws, so a body that matches both the login check
        // and the error check is reported only as LoginException.
        if (isLoginInvalid(code, msg, success)) {
            loginInvalid();
            throw new LoginException(code, msg);
        }
        if (isBlackList(code, msg, success)) {
            // No rule id is available here, so the hook always receives null for it.
            blackListInvalid(msg, null);
            throw new BlackListException(code, msg);
        }
        if (isErrorResponse(code, msg, success)) {
            throw new BusinessException(code, msg);
        }
        return body;
    }
}
