/*
 * Gives BaseApplication the tag "MessageApplication" and adds no other startup behavior of its
 * own.
 */
package com.obdatix.customer.message;

import com.obdatix.lib.base.application.BaseApplication;

/**
 * 模块初始化入口，由MainInitGroup添加
 */
public class MessageApplication extends BaseApplication {

    @Override
    public String tag() {
        return "MessageApplication";
    }
}
