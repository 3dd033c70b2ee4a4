/*
 * Supplies default error handling for BaseObserver subscribers. A business error shows the
 * server's message as a short toast, and any other failure shows one fixed network message.
 */
package com.obdatix.disciplehttp.subscribe;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.common.util.ToastUtils;
import com.obdatix.disciplehttp.exception.BusinessException;

/**
 * 出错时弹 Toast：业务错误显示接口返回的 msg，其它错误显示网络异常
 */
public abstract class ToastObserver<T> extends BaseObserver<T> {

    public ToastObserver(Context context) {
        super(context);
    }

    @Override
    public void onBusinessError(BusinessException e) {
        // A null or empty message shows no toast at all, so a business error without text gives
        // the user no feedback.
        if (!TextUtils.isEmpty(e.getMsg())) {
            ToastUtils.showShortStr(e.getMsg());
        }
    }

    @Override
    public void onBadNetError(Throwable e) {
        ToastUtils.showShortStr("网络异常，请稍后重试");
    }
}
