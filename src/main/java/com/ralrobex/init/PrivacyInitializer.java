/*
 * Runs the privacy-gated setup after the user agrees. When the stored privacy flag is set, it
 * calls each task's static checkPrivacyAndInit, and each of those checks the same flag again. It
 * then refreshes the login switch and A/B values, prepares the quick-login page, and hands
 * device-info setup to a new InitExecutor. Tasks whose onApplicationCreate found no consent at
 * startup get initialized here instead.
 */
package com.ralrobex.init;

import android.app.Application;
import android.content.Context;

import com.ralrobex.init2.BuglyInitTask;
import com.ralrobex.init2.DeepLinkInitTask;
import com.ralrobex.init2.HotFixInitTask;
import com.ralrobex.init2.ImInitTask;
import com.ralrobex.init2.TTAdInitTask;
import com.ralrobex.init2.ThirdServiceInitTask;
import com.ralrobex.init2.UmengInitTask;
import com.ralrobex.init2.YlhAdInitTask;
import com.ralrobex.init.secondary.DeviceInfoInit;
import com.ralrobex.init.secondary.QiYuInit;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.login.util.LoginSwitchUtil;
import com.obdatix.lib.base.init.InitExecutor;
import com.obdatix.lib.component_quick_login.QuickLoginProvider;

/**
 * 用户同意隐私政策后执行的初始化
 */
public class PrivacyInitializer {

    /*同用户授权允许隐私权政策后初始化*/
    public static void initAfterAgreePrivacy(final Application application) {
        // This outer check stops every call below when consent is absent.
        if (SPUtil.getPrivacy(application)) {
            // One try covers every call, so an exception in one task skips all calls after it,
            // including the device-info step.
            try {
                BuglyInitTask.checkPrivacyAndInit(application);
                UmengInitTask.checkPrivacyAndInit(application);
                YlhAdInitTask.checkPrivacyAndInit(application);
                TTAdInitTask.checkPrivacyAndInit(application, "兼职侠_android");
                ImInitTask.checkPrivacyAndInit(application);
                ThirdServiceInitTask.checkPrivacyAndInit(application);
                DeepLinkInitTask.checkPrivacyAndInit(application);
                QiYuInit.checkPrivacyAndInit(application);
                HotFixInitTask.checkPrivacyAndInit(application);

                LoginSwitchUtil.getNewSwitchTag(application);
                LoginSwitchUtil.getAbTest(application);

                QuickLoginProvider.getQuickLoginManager().preLoginPage(application);
                // DeviceInfoInit is submitted to a fresh InitExecutor instead of being called
                // directly on this thread.
                new InitExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        DeviceInfoInit.checkPrivacyAndInit(application);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the same SPUtil flag that gates every call above.
     */
    public static boolean hasAgreePrivacy(Context context) {
        return SPUtil.getPrivacy(context);
    }
}
