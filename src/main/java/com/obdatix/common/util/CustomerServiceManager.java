/*
 * Eager singleton whose entry method ignores the activity and only shows a short toast.
 */
package com.obdatix.common.util;

import android.app.Activity;

/**
 * 在线客服入口。客服 SDK 在这里不可用，进入客服时提示稍后再试
 */
public class CustomerServiceManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final CustomerServiceManager INSTANCE = new CustomerServiceManager();

    public static CustomerServiceManager getInstance() {
        return INSTANCE;
    }

    public void toMeiqia(Activity activity) {
        ToastUtils.showShortStr("客服暂时无法连接，请稍后再试");
    }
}
