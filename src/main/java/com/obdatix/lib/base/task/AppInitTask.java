/*
 * Module init task whose creation hook is split into two steps, init then initExtra, both empty by
 * default. needPermission still decides which phase runs them.
 */
package com.obdatix.lib.base.task;

import android.app.Application;

import com.obdatix.lib.base.init.InitTask;

/**
 * 模块初始化任务：应用创建时先init再initExtra
 */
public abstract class AppInitTask extends InitTask {

    @Override
    protected final void onApplicationCreate(Application application) {
        init(application);
        initExtra(application);
    }

    protected void init(Application application) {
    }

    protected void initExtra(Application application) {
    }
}
