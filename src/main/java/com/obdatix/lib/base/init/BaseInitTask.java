/*
 * An init task that only uses the creation phase. onApplicationCreate is final and forwards to
 * onInit, so subclasses cannot bypass it.
 */
package com.obdatix.lib.base.init;

import android.app.Application;

/**
 * 只关心应用创建阶段的初始化任务
 */
public abstract class BaseInitTask extends InitTask {

    @Override
    protected final void onApplicationCreate(Application application) {
        onInit(application);
    }

    protected abstract void onInit(Application application);
}
