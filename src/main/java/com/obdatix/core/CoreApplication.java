/*
 * BaseApplication subclass whose only behavior here is returning the fixed tag CoreApplication.
 */
package com.obdatix.core;

import com.obdatix.lib.base.application.BaseApplication;

/**
 * 模块初始化入口，由MainInitGroup添加
 */
public class CoreApplication extends BaseApplication {

    @Override
    public String tag() {
        return "CoreApplication";
    }
}
