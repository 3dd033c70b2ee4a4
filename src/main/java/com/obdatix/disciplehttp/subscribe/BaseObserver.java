/*
 * Base RxJava Observer for requests, where subclasses supply onNext. onError routes
 * BusinessException and its subclasses to onBusinessError and every other Throwable to
 * onBadNetError. Every other callback is empty, so errors have no effect unless a subclass
 * overrides a handler. The optional Context is only stored for subclasses to read.
 */
package com.obdatix.disciplehttp.subscribe;

import android.content.Context;

import com.obdatix.disciplehttp.exception.BusinessException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求观察者：onError 分成业务错误与网络错误两类，默认都不提示
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private Context context;

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // The instanceof test also catches LoginException and BlackListException, because both
        // extend BusinessException.
        if (e instanceof BusinessException) {
            onBusinessError((BusinessException) e);
        } else {
            onBadNetError(e);
        }
    }

    @Override
    public void onComplete() {
    }

    public void onBusinessError(BusinessException e) {
    }

    public void onBadNetError(Throwable e) {
    }
}
