/*
 * Module initialiser whose tag is the fixed string MeApplication.
 */
package com.obdatix.customer.me;

import com.obdatix.lib.base.application.BaseApplication;

/**
 * 模块初始化入口，由MainInitGroup添加
 */
public class MeApplication extends BaseApplication {

    @Override
    public String tag() {
        return "MeApplication";
    }
}
