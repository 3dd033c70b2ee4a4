/*
 * Initializes the analytics and share SDKs. onInit reads the analytics key and the WeChat and QQ
 * credentials from manifest meta-data into static fields, then calls checkPrivacyAndInit. That
 * method runs only when privacy is accepted: it resolves the install channel into
 * GlobalParams.channel, pre-initializes, sets the page collection mode, registers the share
 * platforms, and finally initializes with the same key and channel. Only onInit fills the static
 * fields, so calling checkPrivacyAndInit directly beforehand uses empty strings.
 */
package com.ralrobex.init2;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.obdatix.common.util.GlobalParams;
import com.obdatix.common.util.MetaDataUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.lib.base.init.BaseInitTask;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UmengInitTask extends BaseInitTask {
    private static String umKey = "";
    private static String wxAppId = "";
    private static String wxAppSecret = "";
    private static String qqAppId = "";
    private static String qqAppSecret = "";
    @Override
    public String tag() {
        return "UMInit";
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
    protected void onInit(final Application application) {
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Only a missing package is caught here. Fields assigned before a failure keep their
            // new values.
            umKey = MetaDataUtil.getMetaData(appInfo.metaData.getString("UM_KEY"));
            wxAppId = MetaDataUtil.getMetaData(appInfo.metaData.getString("QTS_WX_APP_ID"));
            wxAppSecret = MetaDataUtil.getMetaData(appInfo.metaData.getString("QTS_WX_APP_SECRET"));
            qqAppId = MetaDataUtil.getMetaData(appInfo.metaData.getString("QTS_QQ_APP_ID"));
            qqAppSecret = MetaDataUtil.getMetaData(appInfo.metaData.getString("QTS_QQ_APP_SECRET"));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        checkPrivacyAndInit(application);

    }

    private static void configurePlatforms() {
        PlatformConfig.setWeixin(wxAppId, wxAppSecret);
        PlatformConfig.setQQZone(qqAppId, qqAppSecret);
    }

    public static void checkPrivacyAndInit(final Application application) {
        if (SPUtil.getPrivacy(application)){
            /* 开启日志 */
            UMConfigure.setLogEnabled(true);
            // Must run before getChannel so that GlobalParams.channel holds the channel read from
            // the APK.
            getChanelInfo(application);
            UMConfigure.preInit(application, umKey, getChannel());
            if (!"PRODUCE".equals("PRODUCE")) {
                MobclickAgent.setCatchUncaughtExceptions(false);
            }
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

            configurePlatforms();

            UMConfigure.init(application, umKey, getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        }
    }

    /**
     * Uses "999" when the channel is empty or reads as null in any letter case. If reading throws,
     * GlobalParams.channel is left unchanged.
     */
    public static void getChanelInfo(Application application) {
        try {
            String channel = WalleChannelReader.getChannel(application);
            if (TextUtils.isEmpty(channel) || "null".equals(channel.toLowerCase())) {
                channel = "999";
            }
            GlobalParams.channel = channel;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses "998" when GlobalParams.channel is still empty, for example when getChanelInfo threw
     * before assigning. A successful getChanelInfo never leaves it empty, so "998" and "999" mark
     * the two fallback paths.
     */
    public static String getChannel() {
        String channel = GlobalParams.channel;
        if (TextUtils.isEmpty(channel) || "null".equals(channel.toLowerCase())) {
            channel = "998";
        }
        return channel;
    }
}
