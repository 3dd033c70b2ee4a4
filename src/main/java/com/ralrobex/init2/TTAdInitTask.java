/*
 * Initializes the TT ad SDK, but only once the stored privacy flag is set. onInit hands the
 * constructor's app name to the static checkPrivacyAndInit, which can also be called directly with
 * any Context. That method reads the app id and splash slot id from manifest meta-data into static
 * fields, then passes a custom controller to TTAdManagerHolder.init. The controller returns false
 * for phone-state, Wi-Fi, external-write and location access. It still supplies an IMEI, an OAID
 * and a location built from saved coordinates.
 */
package com.ralrobex.init2;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.obdatix.common.util.MetaDataUtil;
import com.obdatix.common.util.PhoneUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.entity.TTAdManagerHolder;
import com.obdatix.lib.base.init.BaseInitTask;

public class TTAdInitTask extends BaseInitTask {
    /**
     * Starts empty and changes only when meta-data gives a non-empty value, so a later empty read
     * keeps the earlier id. The SDK is then initialized with whatever this holds.
     */
    public static String appId = "";

    private String appName = "";
    /**
     * Null until meta-data gives a non-empty splash id.
     */
    public static String splashAdId;
    public TTAdInitTask(String appName) {
        this.appName = appName;
    }

    @Override
    public String tag() {
        return "TTAdInit";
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

        checkPrivacyAndInit(application,appName);
    }

    /**
     * Does nothing unless the privacy flag is set. Each key is read twice through
     * MetaDataUtil.getMetaData, once to test for emptiness and once to assign. Any exception,
     * including a missing package, is printed and swallowed, so startup goes on without the SDK.
     */
    public static void checkPrivacyAndInit(Context context,String appName) {
        if (SPUtil.getPrivacy(context)){
            try {
                ApplicationInfo appInfo=context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // With no meta-data bundle at all, the SDK is not initialized.
                if (appInfo.metaData!=null){
                    if (!TextUtils.isEmpty(MetaDataUtil.getMetaData(appInfo.metaData.getString("QTS_TT_APP_ID")))){
                        appId = MetaDataUtil.getMetaData(appInfo.metaData.getString("QTS_TT_APP_ID"));
                    }
                    if (!TextUtils.isEmpty(MetaDataUtil.getMetaData(appInfo.metaData.getString("QTS_TT_AD_SPLASH_ID")))){
                        splashAdId = MetaDataUtil.getMetaData(appInfo.metaData.getString("QTS_TT_AD_SPLASH_ID"));
                    }
                    /**
                     * 初始化sdk
                     */
                    TTAdManagerHolder.init(context,appId,appName,new TTCustomController() {
                        @Override
                        public boolean isCanUsePhoneState() {
                            return false;
                        }

                        @Override
                        public String getDevImei() {
                            return PhoneUtils.getIMEI(context);
                        }

                        @Override
                        public boolean isCanUseWifiState() {
                            return false;
                        }


                        @Override
                        public boolean isCanUseWriteExternal() {
                            return false;
                        }

                        // Kept across calls so the SDK gets the same TTLocation instance, updated
                        // in place on each call.
                        TTLocation location = null;

                        @Override
                        public TTLocation getTTLocation() {
                            // Both coordinates default to 0.0. If longitude is "120.1" and
                            // latitude is "abc", longitude parses before latitude throws, which
                            // yields latitude 0.0 and longitude 120.1.
                            double latitude=0.0;
                            double longitude=0.0;
                            String longitudeStr=SPUtil.getLongitude(context);
                            String latitudeStr=SPUtil.getLatitude(context);
                            try {
                                if (!TextUtils.isEmpty(longitudeStr)&&!TextUtils.isEmpty(latitudeStr)){
                                    longitude=Double.parseDouble(longitudeStr);
                                    latitude=Double.parseDouble(latitudeStr);
                                }
                            }catch (Exception e){
                                // unparsable coordinates keep whatever was parsed so far
                            }
                            if (location==null){
                                location = new TTLocation(latitude,longitude);
                            }

                           // The setters also run right after creation, so every call returns the
                           // currently saved coordinates.
                           location.setLongitude(longitude);
                           location.setLatitude(latitude);

                            return location;

                        }

                        @Override
                        public boolean isCanUseLocation() {
                            return false;
                        }

                        @Override
                        public String getDevOaid() {

                            return PhoneUtils.getDeviceOaid(context);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
