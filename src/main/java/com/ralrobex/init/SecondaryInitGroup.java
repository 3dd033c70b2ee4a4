/*
 * Second startup group holding only the QiYu and device-info tasks. It shares RootInitManager's
 * executor and is dispatched after MainInitGroup in both phases.
 */
package com.ralrobex.init;

import android.app.Application;
import android.support.annotation.NonNull;

import com.ralrobex.init.secondary.DeviceInfoInit;
import com.ralrobex.init.secondary.QiYuInit;
import com.obdatix.lib.base.init.InitGroup;
import com.obdatix.lib.base.init.InitTask;

import java.util.concurrent.Executor;

public class SecondaryInitGroup extends InitGroup {
    public SecondaryInitGroup(@NonNull Executor executor) {
        // Same constant as in MainInitGroup: the literal comparison is always false.
        super(executor, !"PRODUCE".equals("PRODUCE"));
    }

    @Override
    protected void addTasks(Application application) {
        add(new QiYuInit());
        // PrivacyInitializer also runs DeviceInfoInit.checkPrivacyAndInit after consent.
        add(new DeviceInfoInit());
    }

    @Override
    protected void onTaskStart(InitTask cohesive) {

    }

    @Override
    protected void onTaskFinish(InitTask cohesive) {

    }

    @Override
    public String toString() {
        return "SecondaryInit";
    }
}
