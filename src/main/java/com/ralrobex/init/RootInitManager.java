/*
 * Static entry point for startup init. initOnApplicationCreate lazily builds one manager, whose
 * main and secondary groups share a single InitExecutor, and dispatches the create phase to both,
 * main first. initOnPermissionGranted dispatches the permission phase the same way and then drops
 * the instance. If it is called before the create call, or a second time, it does nothing. Both
 * entry points first call ThreadUtil.ensureMainThread.
 */
package com.ralrobex.init;

import android.app.Application;

import com.obdatix.lib.base.init.InitExecutor;
import com.obdatix.lib.base.init.ThreadUtil;

import java.util.concurrent.Executor;

/**
 * 启动初始化的根管理类，按分组分发应用创建和权限授予两个阶段
 */
public final class RootInitManager {

    /**
     * Null before the first create call and again after the permission phase.
     */
    private static RootInitManager instance;

    public static void initOnApplicationCreate(Application application) {
        ThreadUtil.ensureMainThread("RootInitManager.initOnApplicationCreate");
        if (instance == null) {
            instance = new RootInitManager();
        }
        // A repeated create call reuses the existing instance and dispatches the create phase
        // again.
        instance.dispatchApplicationCreate(application);
    }

    /**
     * 分发权限授予阶段的初始化，之后释放实例
     */
    public static void initOnPermissionGranted(Application application) {
        ThreadUtil.ensureMainThread("RootInitManager.initOnPermissionGranted");
        if (instance != null) {
            instance.dispatchPermissionGranted(application);
            // Dropped here, so a later initOnApplicationCreate would build new groups.
            instance = null;
        }
    }

    /*分组初始化*/
    private final MainInitGroup mainInit;
    private final SecondaryInitGroup secondaryInit;

    private RootInitManager() {
        // 两个分组共用同一个执行器
        Executor executor = new InitExecutor();
        mainInit = new MainInitGroup(executor);
        secondaryInit = new SecondaryInitGroup(executor);
    }

    /*根部分发状态*/
    private void dispatchApplicationCreate(Application application) {
        // Main group first, then the secondary group; the permission phase below keeps the same
        // order.
        mainInit.initOnApplicationCreate(application);
        secondaryInit.initOnApplicationCreate(application);
    }

    private void dispatchPermissionGranted(Application application) {
        mainInit.initOnPermissionGranted(application);
        secondaryInit.initOnPermissionGranted(application);
    }

}
