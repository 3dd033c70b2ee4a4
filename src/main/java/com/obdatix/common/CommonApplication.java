/*
 * Holds the debug flag and environment passed to the constructor. In init it copies them into
 * DebugConfig and both AppConfig fields, so other modules can read them statically.
 */
package com.obdatix.common;

import android.app.Application;

import com.obdatix.lib.base.application.BaseApplication;

/**
 * 公共模块初始化：记下构建参数，供各模块读取
 */
public class CommonApplication extends BaseApplication {
    private final boolean debug;
    private final String environment;

    public CommonApplication(boolean debug, int versionCode, String versionName, String flavor, String environment) {
        this.debug = debug;
        this.environment = environment;
    }

    @Override
    protected void init(Application application) {
        // Anything read before init runs still holds its static default.
        DebugConfig.isDebug = debug;
        AppConfig.buildType = environment;
        AppConfig.environment = environment;
    }

    @Override
    public String tag() {
        return "CommonApplication";
    }
}
