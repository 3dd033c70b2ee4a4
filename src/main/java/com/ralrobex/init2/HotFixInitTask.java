/*
 * Starts PatchLoader only when SPUtil shows privacy consent, both in the permission-granted phase
 * and from PrivacyInitializer. It overrides onPermissionGranted instead of onApplicationCreate.
 */
package com.ralrobex.init2;

import android.app.Application;

import com.obdatix.common.patch.PatchLoader;
import com.obdatix.common.util.SPUtil;
import com.obdatix.lib.base.init.InitTask;

/**
 * 热修复初始化任务
 */
public class HotFixInitTask extends InitTask {

    @Override
    public String tag() {
        return "HotFixInit";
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
    protected void onPermissionGranted(Application application) {
        checkPrivacyAndInit(application);
    }

    public static void checkPrivacyAndInit(Application application) {
        if (SPUtil.getPrivacy(application)) {
            PatchLoader.getInstance().init(application);
        }
    }
}
