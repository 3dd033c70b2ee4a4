/*
 * Sets up Bugly crash reporting. At application create it reads the BUGLY_ID meta-data through
 * MetaDataUtil into a static app id, then initializes Bugly only if SPUtil reports privacy
 * consent. PrivacyInitializer calls the same static checkPrivacyAndInit after consent. The
 * strategy carries the channel from AppConfig, the package name, a fixed version and a callback
 * that logs each crash stack.
 */
package com.ralrobex.init2;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.MetaDataUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.lib.base.init.InitTask;
import com.obdatix.loglib.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 * Bugly初始化任务
 */
public class BuglyInitTask extends InitTask {

    @Override
    public String tag() {
        return "BuglyInit";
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
     * Stays empty until onApplicationCreate reads the meta-data; initBugly passes whatever value
     * it holds at that moment.
     */
    private static String buglyAppId = "";

    @Override
    protected void onApplicationCreate(Application application) {
        try {
            PackageManager packageManager = application.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            buglyAppId = MetaDataUtil.getMetaData(bundle.getString("BUGLY_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the id keeps its previous value and the privacy check
            // below still runs.
            e.printStackTrace();
        }

        // Called after the id is read so that Bugly.init receives it.
        checkPrivacyAndInit(application);
    }

    public static void checkPrivacyAndInit(Application application) {
        if (SPUtil.getPrivacy(application)) {
            initBugly(application);
        }
    }

    //鹅厂Bug
    private static void initBugly(Application application) {
        // Set by QtsTinkerApplicationLike from the Walle channel, with "999" as the fallback.
        String channel = AppConfig.channel;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(channel);
        strategy.setAppPackageName(application.getPackageName());
        strategy.setAppVersion("1.0.0");
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                       String errorMessage, String errorStack) {
                // Logs the stack through Logger, then returns the superclass result as Bugly's
                // callback data.
                Logger.e(errorStack);
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }
        });

        // Automatic upgrade checks are turned off before Bugly.init so the setting is in place
        // when it initializes.
        Beta.autoCheckUpgrade = false;
        // The false argument is Bugly's debug flag.
        Bugly.init(application, buglyAppId, false, strategy);
    }


}
