/*
 * Configures the shared DiscipleHttp client at application create, without a privacy check. The
 * client gets its base URL from RemoteConfig key UserHost (default AppConfig.baseHost), a timeout
 * of 30, gateway and login interceptors, and an HTTP cache. It then registers named base URLs for
 * the other services. Most of these come from RemoteConfig with an AppConfig default; personal,
 * upload and promotion use AppConfig only. init must run before the getInstance calls that add
 * URLs.
 */
package com.ralrobex.init2;

import android.app.Application;

import com.obdatix.common.http.ApiGatewayInterceptor;
import com.obdatix.common.http.CommonLoginInterceptor;
import com.obdatix.common.util.AppConfig;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.lib.base.init.InitTask;
import com.qtshe.mobile.config.RemoteConfig;

/**
 * 网络请求初始化任务
 */
public class DiscipleHttpInitTask extends InitTask {
    @Override
    public String tag() {
        return "DiscipleHttpInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 2;
    }

    @Override
    protected void onApplicationCreate(Application application) {
        initHttpClients(application);
    }

    private void initHttpClients(Application application) {
        // cacheSize is 20 × 1024 × 1024 = 20,971,520, and cacheInvalidSec is 60 × 60 × 24 =
        // 86,400, one day in seconds. isDebug gets an always-false literal comparison, and the
        // network-crash callback body is empty.
        DiscipleHttp.init(
                application,
                new DiscipleHttp.Builder()
                        .baseUrl(RemoteConfig.getValue("UserHost", AppConfig.baseHost))
                        .timeout(30)
                        .isDebug(!"PRODUCE".equals("PRODUCE"))
                        .addInterceptor(new ApiGatewayInterceptor(application))
                        .addInterceptor(new CommonLoginInterceptor(application))
                        //http缓存
                        .cacheSize(20 * 1024 * 1024)
                        .cacheInvalidSec(60 * 60 * 24)
                        .setNetCrashhCallback(new DiscipleHttp.NetCrashhCallback() {
                            //其他的错误反馈
                            @Override
                            public void onNetCrashhCallback(Throwable throwable) {

                            }
                        }));

        //个人中心
        DiscipleHttp.getInstance().addBaseUrl("PERSONAL", AppConfig.personalHost);
        //接口服务
        DiscipleHttp.getInstance().addBaseUrl("api", RemoteConfig.getValue("ApiHost", AppConfig.baseHost));
        //上传
        DiscipleHttp.getInstance().addBaseUrl("upload", AppConfig.uploadHost);
        //认证
        DiscipleHttp.getInstance().addBaseUrl("auth", RemoteConfig.getValue("AuthCredit", AppConfig.authCreditHost));
        // Uses the RemoteConfig key QTBao with AppConfig.qtBaoHost as the default. "api" and
        // "QTRACKER_HOST_URL" both read key ApiHost with the same default, so they resolve to the
        // same host.
        DiscipleHttp.getInstance().addBaseUrl("qtBao", RemoteConfig.getValue("QTBao", AppConfig.qtBaoHost));
        //统计服务
        DiscipleHttp.getInstance().addBaseUrl("statistic", RemoteConfig.getValue("Statistics", AppConfig.statisticsHost));
        //推广
        DiscipleHttp.getInstance().addBaseUrl("promotion", AppConfig.promotionHost);
        //埋点上传地址
        DiscipleHttp.getInstance().addBaseUrl("QTRACKER_HOST_URL", RemoteConfig.getValue("ApiHost", AppConfig.baseHost));
        //新埋点上传地址
        DiscipleHttp.getInstance().addBaseUrl("QTRACKER_HOST_URL_NEW", RemoteConfig.getValue("TrackApiHost", AppConfig.trackApiHost));
    }
}
