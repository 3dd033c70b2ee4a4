/*
 * BaseApplication subclass whose only behavior here is returning the fixed tag JobsApplication.
 */
package com.obdatix.customer.jobs;

import com.obdatix.lib.base.application.BaseApplication;

/**
 * 模块初始化入口，由MainInitGroup添加
 */
public class JobsApplication extends BaseApplication {

    @Override
    public String tag() {
        return "JobsApplication";
    }
}
