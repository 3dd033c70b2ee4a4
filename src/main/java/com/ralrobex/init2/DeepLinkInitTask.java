/*
 * Initializes the LinkedME deep-link SDK, at application create or through PrivacyInitializer,
 * only when privacy consent is stored, and names MiddleActivity as its handling activity.
 */
package com.ralrobex.init2;

import android.app.Application;

import com.microquation.linkedme.android.LinkedME;
import com.ralrobex.ui.MiddleActivity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.lib.base.init.InitTask;

/**
 * deeplink初始化任务
 */
public class DeepLinkInitTask extends InitTask {
    @Override
    public String tag() {
        return "DeepLinkInit";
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
        checkPrivacyAndInit(application);
    }

    public static void checkPrivacyAndInit(Application application) {
        if (SPUtil.getPrivacy(application)) {
            initLinkedMe(application);
        }
    }

    private static void initLinkedMe(Application application) {
        // The first call, with the application, creates the singleton; the no-argument getInstance
        // calls below depend on it.
        LinkedME.getInstance(application);
        LinkedME.getInstance().setImmediate(false);
        LinkedME.getInstance().setHandleActivity(MiddleActivity.class.getName());
    }
}
