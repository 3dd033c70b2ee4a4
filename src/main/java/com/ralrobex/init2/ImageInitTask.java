/*
 * Sets up QTracker event tracking without a privacy check. At application create it builds a
 * dedicated DiscipleHttp builder, then initializes QTracker with batching and session settings and
 * the stored coordinates. It then listens for foreground and background switches through
 * ForegroundMonitor. On each switch it updates the static inForeground flag, moves the tracker's
 * start position between QTracker and SPUtil as JSON, starts or stops heartbeats, and uploads an
 * event with type 3 for foreground or 4 for background.
 */
package com.ralrobex.init2;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralrobex.untils.ForegroundMonitor;
import com.obdatix.common.http.CommonLoginInterceptor;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.lib.base.init.InitTask;
import com.obdatix.loglib.Logger;
import com.qtshe.mobile.config.RemoteConfig;
import com.qtshe.qtracker.QTracker;
import com.qtshe.qtracker.entity.EventEntity;

/**
 * Qtracker初始化任务
 */
public class ImageInitTask extends InitTask {

    @Override
    public String tag() {
        return "ImageInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 1;
    }


    /**
     * Set by the ForegroundMonitor callbacks: true after onBecameForeground, false after
     * onBecameBackground, and false before the first switch.
     */
    public static boolean inForeground = false;

    @Override
    protected void onApplicationCreate(final Application application) {
        // QTracker is initialized before the listener is added, because both callbacks call
        // QTracker.getInstance().
        initStatistics(application);

        //监听前后台切换
        ForegroundMonitor.init(application);
        // ForegroundMonitor.init runs first because get() is used here to register the listener.
        ForegroundMonitor.get().addListener(new ForegroundMonitor.ForegroundListener() {
            @Override
            public void onBecameForeground() {
                // A failure in this block, such as unparsable saved JSON, is printed and logged,
                // and the heartbeat and event steps below still run.
                try {
                    inForeground = true;
                    EventEntity startPositon = QTracker.getInstance().getBuilder().getStartPosition();
                    String start = SPUtil.getStartPosition(application);
                    EventEntity entity = null;
                    if (!TextUtils.isEmpty(start)) {
                        entity = JSON.parseObject(start, EventEntity.class);
                    }
                    // Restores the position saved by onBecameBackground. If the tracker has none,
                    // the saved entity is set even when it is null. Otherwise it is replaced only
                    // by a saved entity with a different position id. For example, tracker A and
                    // saved B sets B; tracker A and saved A changes nothing.
                    if (startPositon == null) {
                        QTracker.getInstance().getBuilder().setStartPosition(entity);
                    } else {
                        if (entity != null && !entity.getPositionId().equals(startPositon.getPositionId())) {
                            QTracker.getInstance().getBuilder().setStartPosition(entity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(e.getMessage());

                }
                //记录心跳
                QTracker.getInstance().startSendHeartBeats();
                //回到前台统计
                StatisticsUtil.simpleStatisticsAction(application, "P0740001");
                // Position ids 1000, 1001, 1001 with event type 3 form the foreground event; the
                // background event below uses the same ids with type 4.
                EventEntity.EventBuider eventBuider = new EventEntity.EventBuider().setThreePositionId(1000, 1001, 1001).setEventType(3);
                QTracker.getInstance().uploadEventNow(eventBuider.builder(false));
            }

            @Override
            public void onBecameBackground() {
                try {
                    inForeground = false;
                    EventEntity startPositon = QTracker.getInstance().getBuilder().getStartPosition();
                    // Nothing is written when the tracker has no start position, so the previously
                    // saved value stays for the next onBecameForeground.
                    if (startPositon != null) {
                        SPUtil.setStartPosition(application, JSON.toJSONString(startPositon));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(e.getMessage());

                }
                //停止心跳
                QTracker.getInstance().stopSendHeartBeats();
                EventEntity.EventBuider eventBuider = new EventEntity.EventBuider().setThreePositionId(1000, 1001, 1001).setEventType(4);
                QTracker.getInstance().uploadEventNow(eventBuider.builder(false));
            }
        });
    }

    /**
     * Builds a DiscipleHttp builder separate from DiscipleHttpInitTask's. It uses the same
     * UserHost URL, timeout of 30, login interceptor and cache, but no gateway interceptor.
     */
    private static void initStatistics(Application application) {
        //统计：埋点
        DiscipleHttp.Builder dhBuilder = new DiscipleHttp.Builder()
                .baseUrl(RemoteConfig.getValue("UserHost", AppConfig.baseHost))
                .timeout(30)
                .isDebug(!"PRODUCE".equals("PRODUCE"))
                .addInterceptor(new CommonLoginInterceptor(application))
                //http缓存
                .cacheSize(20 * 1024 * 1024)
                .cacheInvalidSec(60 * 60 * 24);

        // Batching: setMinPostEventSize 20, setMaxOnceRequestEventCount 50, setMaxWaitTime 5. The
        // heartbeat value is 1000 × 60 = 60,000, and the session timeout is 1000 × 60 × 60 × 2 =
        // 7,200,000 ms, two hours. The error callbacks are empty, and the debug flag is the
        // always-false literal comparison.
        QTracker.init(application, new QTracker.Builder()
                .setDHBuilder(dhBuilder)
                .set2XEnable(false)
                .setMinPostEventSize(20)
                .setMaxOnceRequestEventCount(50)
                .setMaxWaitTime(5)
                .setHeartBeatsTime(1000 * 60)
                .setSessionTimeout(1000 * 60 * 60 * 2L)//单位ms
                .setErrorListener(new QTracker.ErrorListener() {
                    @Override
                    public void onError(String s, int i) {
                    }

                    @Override
                    public void onNextError(String s, int i) {

                    }
                })
                .setDebug(!"PRODUCE".equals("PRODUCE")));

        // A failure reading or setting the coordinates is printed and does not undo QTracker.init
        // above.
        try {
            //设置经纬度
            QTracker.getInstance().setLonAndLat(SPUtil.getLongitude(application), SPUtil.getLatitude(application));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
