/*
 * Shared checks for a server BaseResponse: whether it succeeded, and a default toast of its
 * message when it did not.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.disciplehttp.response.BaseResponse;

/**
 * 接口返回的通用判断
 */
public class ResponseUtils {

    public static boolean isResultSuccess(BaseResponse response) {
        // Anything other than a true success flag, including a null response, counts as failure.
        return response != null && Boolean.TRUE.equals(response.getSuccess());
    }

    /**
     * 失败时提示服务端给的信息
     */
    public static void defaultDealErrorResult(BaseResponse response, Context context) {
        // Shows nothing for a null response or an empty message, so callers needing feedback in
        // those cases must supply their own.
        if (response != null && !TextUtils.isEmpty(response.getMsg())) {
            ToastUtils.showCustomizeToast(context, response.getMsg());
        }
    }
}
