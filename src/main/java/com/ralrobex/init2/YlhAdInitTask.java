/*
 * Initializes the GDT ad SDK once the privacy flag is set. It copies the app id and splash slot id
 * from manifest meta-data into static fields when they are non-empty, then calls
 * GDTADManager.initWith with the app id.
 */
package com.ralrobex.init2;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.obdatix.common.util.MetaDataUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.lib.base.init.BaseInitTask;

public class YlhAdInitTask extends BaseInitTask {
    public static String appId = "";

    public static String splashAdId;

    @Override
    public String tag() {
        return "YlhAdInit";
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
        checkPrivacyAndInit(application);
    }

    /**
     * Public and static so it can be called with any Context. Missing meta-data skips the init,
     * and any exception is printed and swallowed.
     */
    public static void checkPrivacyAndInit(Context context) {
        if (SPUtil.getPrivacy(context)){
            try {
                ApplicationInfo appInfo=context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData!=null){
                    // An empty or missing key keeps the earlier appId, which starts as an empty
                    // string and is still passed to initWith.
                    if (!TextUtils.isEmpty(MetaDataUtil.getMetaData(appInfo.metaData.getString("QTS_YLH_AD_APP_ID")))){
                        appId = MetaDataUtil.getMetaData(appInfo.metaData.getString("QTS_YLH_AD_APP_ID"));
                    }
                    if (!TextUtils.isEmpty(MetaDataUtil.getMetaData(appInfo.metaData.getString("QTS_YLH_AD_SPLASH_ID")))){
                        splashAdId = MetaDataUtil.getMetaData(appInfo.metaData.getString("QTS_YLH_AD_SPLASH_ID"));
                    }
                    GDTADManager.getInstance().initWith(context,appId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
