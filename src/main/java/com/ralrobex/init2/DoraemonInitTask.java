/*
 * Init task tagged DoraemonInit that needs no permission and routes its application-create phase
 * to initDoraemon.
 */
package com.ralrobex.init2;

import android.app.Application;

import com.obdatix.lib.base.init.InitTask;

/**
 * Doraemon工具初始化任务
 */
public class DoraemonInitTask extends InitTask {
    @Override
    public String tag() {
        return "DoraemonInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    protected void onApplicationCreate(Application application) {
        initDoraemon(application);
    }

    private void initDoraemon(Application application) {
    }
}
