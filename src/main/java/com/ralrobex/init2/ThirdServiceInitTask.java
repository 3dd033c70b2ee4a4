/*
 * Sets up routing: onInit configures the router, with debug logging outside the PRODUCE build
 * type, and registers this task as the custom navigation handler. It then starts a background
 * thread for router method init and region loading, and runs the common route initializer if
 * privacy is accepted. Custom navigation for the product names QTSThird and TUIA asks the server
 * for a jump URL. On success with non-empty data, it opens that URL in /common/baseweb under the
 * key prdUrl. initThirdServiceAsync must run before any custom navigation, because the requests
 * and the navigation both use the application it stores.
 */
package com.ralrobex.init2;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrobex.api.AdApi;
import com.obdatix.common.AppConfig;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.RouteInitializer;
import com.obdatix.common.util.AssetsRegionLoader;
import com.obdatix.common.util.LoginUtils;
import com.obdatix.common.util.PhoneUtils;
import com.obdatix.common.util.RegionCache;
import com.obdatix.common.util.SPUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.init.BaseInitTask;
import com.obdatix.lib.qtsrouterapi.QtsRMethod;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;

import java.util.HashMap;
import java.util.Map;

public class ThirdServiceInitTask extends BaseInitTask implements RouterBuilder.CustomNavigation {
    /**
     * Created on the first custom navigation and reused afterwards.
     */
    private AdApi apiService;
    /**
     * Set by initThirdServiceAsync and used by the request transformer, the observers and the web
     * navigation.
     */
    private Application application;

    @Override
    public String tag() {
        return "ThirdServiceAsyncInit";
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
        // Runs before the privacy check, so the router is configured and this handler registered
        // whether or not privacy was accepted.
        initThirdServiceAsync(application);
        checkPrivacyAndInit(application);
    }
    /**
     * Public and static so it can run apart from onInit; does nothing while the privacy flag is
     * unset.
     */
    public static void checkPrivacyAndInit(Application application) {
        if (SPUtil.getPrivacy(application)){
            initCommonRoute(application);
        }
    }

    public void initThirdServiceAsync(Application application) {
        this.application = application;
        if (!"PRODUCE".equals(AppConfig.buildType)) {
            ARouter.openDebug();
            ARouter.openLog();
        }
        // Passes 0 for the PRODUCE build type and 1 otherwise, following the same test as the
        // ARouter debug switch above.
        RouterBuilder.init(application, "PRODUCE".equals(AppConfig.buildType) ? 0 : 1);
        RouterBuilder.setCustomNavigation(this);
        // Router method init and region loading run off the main thread. RegionCache.regionList
        // keeps its prior value until this thread finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {

                QtsRMethod.getInstance().init(application);

                // 加载城市数据
                RegionCache.regionList = AssetsRegionLoader.getAssetsRegion(application);
            }
        }).start();
    }

    @Override
    public void performCustomNavigation(String prdName, Bundle bundle) {
        // A prdName other than the two handled below still creates the API but sends no request.
        if (apiService == null) {
            apiService = DiscipleHttp.create(AdApi.class);
        }
        if ("QTSThird".equals(prdName)) {
            Map<String, String> map = new HashMap<String, String>();
            // The only request parameter is the device code from PhoneUtils.getOriginIMEI.
            map.put("deviceCode", PhoneUtils.getOriginIMEI(application));
            apiService.requestThirdJumpUrl(map)
                    .compose(new DefaultTransformer<BaseResponse<String>>(application))
                    .subscribe(new ToastObserver<BaseResponse<String>>(application) {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a login error, goes to /login/login only when LoginUtils reports
                            // a logged-out state. super.onError runs in every case for its default
                            // handling.
                            if (e instanceof LoginException) {
                                if (LoginUtils.isLogout(getContext())) {
                                    RouterBuilder.newInstance("/login/login").navigation();
                                }
                            }
                            super.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<String> response) {
                            // A failed response or an empty URL ends the flow without navigating.
                            if (response.getSuccess() && !TextUtils.isEmpty(response.getData())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("prdUrl", response.getData());
                                RouterBuilder.newInstance("/common/baseweb")
                                        .withBundle(bundle)
                                        .navigation(application);
                            }
                        }
                    });

        }else if ("TUIA".equals(prdName)) {
            Map<String, String> map = new HashMap<String, String>();
            // The url entry is sent only when a bundle is given and its url is non-empty;
            // otherwise the request goes out with an empty map.
            if (bundle!=null&&!TextUtils.isEmpty(bundle.getString("url"))) {
                map.put("url", bundle.getString("url"));
            }
            apiService.requestTuiJumpUrl(map)
                    .compose(new DefaultTransformer<BaseResponse<String>>(application))
                    .subscribe(new ToastObserver<BaseResponse<String>>(application) {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Same login handling as the QTSThird branch.
                            if (e instanceof LoginException) {
                                if (LoginUtils.isLogout(getContext())) {
                                    RouterBuilder.newInstance("/login/login").navigation();
                                }
                            }
                            super.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<String> response) {
                            if (response.getSuccess() && !TextUtils.isEmpty(response.getData())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("prdUrl", response.getData());
                                RouterBuilder.newInstance("/common/baseweb")
                                        .withBundle(bundle)
                                        .navigation(application);
                            }
                        }
                    });
        }
    }
    private static void initCommonRoute(Application application) {
        RouteInitializer.init(application);
    }

}
