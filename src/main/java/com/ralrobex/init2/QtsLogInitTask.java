/*
 * Initializes Logger at application create with false, 1 and a key string, without a privacy
 * check.
 */
package com.ralrobex.init2;

import android.app.Application;

import com.obdatix.lib.base.init.InitTask;
import com.obdatix.loglib.Logger;

/**
 * 日志记录组件初始化任务
 */
public class QtsLogInitTask extends InitTask {
    @Override
    public String tag() {
        return "QtsLogInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 1;
    }

    /**
     * Runs in the create phase, like the other tasks that MainInitGroup adds here.
     */
    @Override
    protected void onApplicationCreate(Application application) {
        //日志记录组件初始化
        Logger.init(application, false, 1,
                "LOG_KEY_PLACEHOLDER");
    }

    private static final String logKey = "LOG_KEY_PLACEHOLDER";
}
