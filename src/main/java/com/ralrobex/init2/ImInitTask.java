/*
 * Initializes IM through ImUtil when privacy consent is stored, either at application create or
 * through PrivacyInitializer. In the main process it also registers ImActivityLifecycleCallbacks
 * on the Application that QtsTinkerApplicationLike keeps.
 */
package com.ralrobex.init2;

import android.app.Application;

import com.ralrobex.QtsTinkerApplicationLike;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.message.im.utils.ImUtil;
import com.obdatix.lib.base.init.InitTask;
import com.qtshe.mobile.qtstim.lifecycle.ImActivityLifecycleCallbacks;
import com.tencent.imsdk.session.SessionWrapper;

/**
 * IM初始化任务
 */
public class ImInitTask extends InitTask {
    @Override
    public String tag() {
        return "IMInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 4;
    }

    @Override
    protected void onApplicationCreate(Application application) {
        checkPrivacyAndInit(application);
    }

    public static void checkPrivacyAndInit(Application application) {
        if (SPUtil.getPrivacy(application)) {
            ImUtil.init(application);

            //注册Activity生命周期回调，仅在主进程
            if (SessionWrapper.isMainProcess(application)) {
                // getInstance() is set in the QtsTinkerApplicationLike constructor, so it is
                // available once the init groups run. Checking SessionWrapper.isMainProcess keeps
                // other processes from registering the callback.
                QtsTinkerApplicationLike.getInstance().registerActivityLifecycleCallbacks(new ImActivityLifecycleCallbacks());
            }
        }
    }
}
