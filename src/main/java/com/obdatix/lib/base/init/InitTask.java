/*
 * Base startup task with one hook per phase. The package-private dispatch methods, called by
 * InitGroup, decide which hook runs in which phase. When needPermission is true, the creation hook
 * is delayed into the permission phase and runs just before onPermissionGranted.
 */
package com.obdatix.lib.base.init;

import android.app.Application;

/**
 * 启动初始化任务：应用创建和权限授予两个阶段各有一个钩子
 */
public abstract class InitTask {

    public abstract String tag();

    /**
     * 为true时任务在权限授予阶段才执行应用创建钩子
     */
    public boolean needPermission() {
        return false;
    }

    public int process() {
        return 1;
    }

    protected void onApplicationCreate(Application application) {
    }

    protected void onPermissionGranted(Application application) {
    }

    final void dispatchApplicationCreate(Application application) {
        // This is skipped when needPermission is true, so the creation hook runs exactly once
        // across the two phases.
        if (!needPermission()) {
            onApplicationCreate(application);
        }
    }

    final void dispatchPermissionGranted(Application application) {
        if (needPermission()) {
            onApplicationCreate(application);
        }
        onPermissionGranted(application);
    }
}
