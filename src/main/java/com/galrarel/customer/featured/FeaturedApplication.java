/*
 * Module entry point whose only behaviour is returning a fixed tag string to BaseApplication.
 */
package com.galrarel.customer.featured;

import com.obdatix.lib.base.application.BaseApplication;

/**
 * 模块初始化入口，由MainInitGroup添加
 */
public class FeaturedApplication extends BaseApplication {

    @Override
    public String tag() {
        return "FeaturedApplication";
    }
}
