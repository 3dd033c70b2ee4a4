/*
 * MVP contract for the splash screen. The view gets one callback for each presenter request:
 * promotion, ad status, ad sources and custom job. The presenter exposes the two request batches
 * plus destroy, which ends any request still running.
 */
package com.ralrobex.hired.splash;

import com.ralrobex.hired.entity.AdvStatusResp;
import com.obdatix.common.entity.ADSourceResp;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.IView;

import java.util.Map;

/**
 * 启动页
 */
public interface SplashContract {

    interface SplashView extends IView<SplashPresenter> {
        void showCount(String count);

        void showAd(JumpEntity jumpEntity);

        void showAdStatus(AdvStatusResp advStatus);

        /**
         * Keyed map of ad sources; SplashPresenterImpl calls this only with a non-null map.
         */
        void returnAdSource(Map<String, ADSourceResp> map);

        void setupCustomJobInfo(CustomJobResp customJob);
    }

    interface SplashPresenter extends IPresenter {
        void performPromotionInfo();

        void getAdSource();

        void destroy();
    }
}
