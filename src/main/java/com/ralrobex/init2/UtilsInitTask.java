/*
 * Initializes the toast helper with the application during startup, with no privacy check and no
 * permission needed.
 */
package com.ralrobex.init2;

import android.app.Application;

import com.obdatix.common.util.ToastUtils;
import com.obdatix.lib.base.init.BaseInitTask;

public class UtilsInitTask extends BaseInitTask {
    @Override
    public String tag() {
        return "UtilsInit";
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
    protected void onInit(Application application) {
        // 初始化toast
        ToastUtils.init(application);
    }
}
