/*
 * Startup task that, once privacy consent is recorded, caches the device's MAC address, IP address
 * and ROM info in static fields of ExtraCommonParamEntity.
 */
package com.ralrobex.init.secondary;

import android.app.Application;

import com.ralrobex.init.PrivacyInitializer;
import com.obdatix.common.http.ExtraCommonParamEntity;
import com.obdatix.common.util.DeviceUtil;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.lib.base.task.AppInitTask;

public class DeviceInfoInit extends AppInitTask {
    @Override
    public String tag() {
        return "OtherInfoInit";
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
    protected void initExtra(Application application) {
        checkPrivacyAndInit(application);
    }

    /**
     * Static and public, so it is callable without a task instance. Before consent it does nothing
     * and leaves the three fields unchanged.
     */
    public static void checkPrivacyAndInit(final Application application) {
        if (PrivacyInitializer.hasAgreePrivacy(application)) {
            ExtraCommonParamEntity.maCold = NetworkUtil.getMacAddress(application);
            ExtraCommonParamEntity.iaCold = NetworkUtil.getIPAddress(true);
            ExtraCommonParamEntity.romInfoCold = DeviceUtil.getRomInfo(application);
        }
    }
}
