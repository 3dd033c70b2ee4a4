/*
 * Startup task that reads the customer-service key from manifest meta-data and, if privacy consent
 * is stored, initialises Unicorn with options built here. init must run before checkPrivacyAndInit
 * is called on its own, because the key lives in a static field that only init fills.
 */
package com.ralrobex.init.secondary;

import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralrobex.hired.R;
import com.ralrobex.untils.GlideGifImagerLoader;
import com.ralrobex.untils.QIYuImageLoader;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.obdatix.common.util.MetaDataUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.lib.base.task.AppInitTask;

public class QiYuInit extends AppInitTask {
    /**
     * Written by init and read by checkPrivacyAndInit; it keeps its initial value if the package
     * lookup fails.
     */
    private static String qiyuAppKey = "";

    @Override
    public String tag() {
        return "QiYuInit";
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
    protected void init(Application application) {
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // The raw "QY_KEY" meta-data string is passed through MetaDataUtil before use.
            qiyuAppKey = MetaDataUtil.getMetaData(appInfo.metaData.getString("QY_KEY"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs even after a lookup failure, so initialisation depends only on consent.
        checkPrivacyAndInit(application);
    }

    public static void checkPrivacyAndInit(Application application) {
        if (SPUtil.getPrivacy(application)) {
            Unicorn.init(application, qiyuAppKey, buildOptions(application), new QIYuImageLoader(application));
        }
    }

    /**
     * Creates fresh config objects on each call: a centred title, the keyboard hidden on entering
     * a consultation, a Glide-based GIF loader, custom bubble backgrounds and
     * ServiceMessageActivity as the notification target.
     */
    private static YSFOptions buildOptions(Application application) {
        YSFOptions ysfOptions = new YSFOptions();
        ysfOptions.statusBarNotificationConfig = new StatusBarNotificationConfig();
        ysfOptions.savePowerConfig = new SavePowerConfig();
        ysfOptions.uiCustomization = new UICustomization();
        ysfOptions.uiCustomization.titleCenter = true;
        ysfOptions.uiCustomization.leftAvatar = ContentResolver.SCHEME_FILE
                + "://" + "/android_asset/" + "message_gm.png";
        ysfOptions.uiCustomization.hideKeyboardOnEnterConsult = true;
        ysfOptions.gifImageLoader = new GlideGifImagerLoader(application);
        ysfOptions.uiCustomization.msgItemBackgroundLeft = R.drawable.qiyu_left_content_background;
        ysfOptions.uiCustomization.msgItemBackgroundRight = R.drawable.qiyu_content_backgroud;
        ysfOptions.statusBarNotificationConfig.notificationEntrance = ServiceMessageActivity.class;
        return ysfOptions;
    }
}
