/*
 * Application delegate driven by Tinker. It keeps the real Application in a static field for
 * global access. When the base context attaches, it installs multidex and Tinker patching,
 * restores the saved environment and reads the Walle channel. onCreate starts the init groups
 * through RootInitManager. It also wraps the previous default uncaught-exception handler, dropping
 * TimeoutExceptions from the FinalizerWatchdogDaemon thread and forwarding all others.
 */
package com.ralrobex;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.walle.WalleChannelReader;
import com.ralrobex.init.RootInitManager;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.switchEnv.EnvSwitcher;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.util.concurrent.TimeoutException;

/**
 * Tinker代理的Application实现
 */

public class QtsTinkerApplicationLike extends DefaultApplicationLike {

    public QtsTinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent resultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, resultIntent);
        // Set in the constructor, which runs before onBaseContextAttached, so getInstance() is
        // non-null for the steps there and in onCreate that use it.
        instance = application;
    }

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        //将应用加入MultiDex
        MultiDex.install(base);
        //安装Tinker，用来加载补丁
        Beta.installTinker(this);
        // The environment is restored here, before onCreate starts any init group.
        EnvSwitcher.currentEnv = SPUtil.getEnv(getInstance());
        getChanelInfo(getInstance());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RootInitManager.initOnApplicationCreate(instance);
        // Captured before replacement so the new handler can delegate to it. If it is null, the
        // new handler forwards nothing.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // The ignore branch needs all three conditions: a non-empty name, the name
                // FinalizerWatchdogDaemon, and a TimeoutException. Any other combination goes to
                // the previous handler.
                if (thread != null && !TextUtils.isEmpty(thread.getName()) && thread.getName().equals("FinalizerWatchdogDaemon")
                        && throwable instanceof TimeoutException) {
                    // 忽略FinalizerWatchdogDaemon的超时异常
                } else if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }

    /**
     * Reads the channel Walle stored in the APK. An empty value, or "null" in any letter case (for
     * example "NULL"), becomes "999". The result goes into AppConfig.channel, which BuglyInitTask
     * later reads.
     */
    private void getChanelInfo(Application instance) {
        try {
            String str = WalleChannelReader.getChannel(instance);
            if (TextUtils.isEmpty(str) || "null".equals(str.toLowerCase())) {
                str = "999";
            }
            Log.e("channe", str);
            AppConfig.channel = String.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
