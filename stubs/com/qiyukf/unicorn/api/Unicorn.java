// Stand-in for the QiYu (qiyukf) customer-service SDK entry: init connects to no service.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    /**
     * 不连接客服服务，不保存任何配置；返回 false 表示 SDK 未启用
     */
    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        return false;
    }
}
