// Stand-in for the maker's tracking library (com.qtshe.qtracker): batches events and posts them to the server.
package com.qtshe.qtracker;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.qtshe.qtracker.entity.EventEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 埋点上报：事件攒够 minPostEventSize 条或等满 maxWaitTime 秒后上报，每次最多 maxOnceRequestEventCount 条。
 */
public class QTracker {

    private static final String TAG = "QTracker";
    public static final int EVENT_TYPE_HEARTBEAT = 5;
    public static final int EVENT_TYPE_DAILY = 6;
    private static final int SUCCESS_CODE = 4000;

    private static QTracker instance;

    private final Application application;
    private final Builder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventEntity> queue = new ArrayList<>();
    private boolean flushScheduled;
    private boolean heartBeating;
    private long lastStopTime;
    private String sessionId;
    private String lon;
    private String lat;

    public interface ErrorListener {
        void onError(String msg, int code);

        void onNextError(String msg, int code);
    }

    public interface OnQTrackerShowDataListener {
        void onDataPost(List<EventEntity> datas);
    }

    interface UploadApi {
        @FormUrlEncoded
        @Headers("Multi-Domain-Name:QTRACKER_HOST_URL_NEW")
        @POST("qtracker/event/upload")
        Observable<BaseResponse<Object>> upload(@Field("events") String events);
    }

    private QTracker(Application application, Builder builder) {
        this.application = application;
        this.builder = builder;
    }

    public static void init(Application application, Builder builder) {
        instance = new QTracker(application, builder);
    }

    public static QTracker getInstance() {
        return instance;
    }

    /**
     * 当前统计页面 id（由页面写入 ClickAgent.pageId）
     */
    public static long getCurrentPageId() {
        return ClickAgent.pageId;
    }

    public Builder getBuilder() {
        return builder;
    }

    public void setLonAndLat(String lon, String lat) {
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * 开始心跳；离开超过 sessionTimeout 后回来算新会话
     */
    public void startSendHeartBeats() {
        long now = System.currentTimeMillis();
        if (sessionId == null || (lastStopTime > 0 && now - lastStopTime > builder.sessionTimeout)) {
            sessionId = UUID.randomUUID().toString();
        }
        if (!heartBeating) {
            heartBeating = true;
            handler.postDelayed(heartBeat, builder.heartBeatsTime);
        }
    }

    public void stopSendHeartBeats() {
        heartBeating = false;
        lastStopTime = System.currentTimeMillis();
        handler.removeCallbacks(heartBeat);
    }

    private final Runnable heartBeat = new Runnable() {
        @Override
        public void run() {
            if (!heartBeating) {
                return;
            }
            addEvent(new EventEntity.EventBuider().setEventType(EVENT_TYPE_HEARTBEAT).builder(false));
            handler.postDelayed(this, builder.heartBeatsTime);
        }
    };

    /**
     * 每天第一次调用时上报一条日活事件
     */
    public void postDataEveryDay() {
        SharedPreferences sp = application.getSharedPreferences("qtracker", Application.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (!today.equals(sp.getString("dailyPostDate", null))) {
            sp.edit().putString("dailyPostDate", today).apply();
            uploadEventNow(new EventEntity.EventBuider().setEventType(EVENT_TYPE_DAILY).setRemark(today).builder(false));
        }
    }

    /**
     * 入队，攒批上报
     */
    public void addEvent(EventEntity event) {
        fill(event);
        synchronized (queue) {
            queue.add(event);
            if (queue.size() >= builder.minPostEventSize) {
                flush();
            } else if (!flushScheduled) {
                flushScheduled = true;
                handler.postDelayed(flushTask, builder.maxWaitTime * 1000L);
            }
        }
    }

    /**
     * 立即单条上报
     */
    public void uploadEventNow(EventEntity event) {
        fill(event);
        List<EventEntity> events = new ArrayList<>();
        events.add(event);
        post(events);
    }

    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            synchronized (queue) {
                flush();
            }
        }
    };

    // 调用者持有 queue 锁
    private void flush() {
        flushScheduled = false;
        handler.removeCallbacks(flushTask);
        while (!queue.isEmpty()) {
            int n = Math.min(queue.size(), builder.maxOnceRequestEventCount);
            List<EventEntity> batch = new ArrayList<>(queue.subList(0, n));
            queue.subList(0, n).clear();
            post(batch);
        }
    }

    private void fill(EventEntity event) {
        event.time = System.currentTimeMillis();
        event.sessionId = sessionId;
        event.lon = lon;
        event.lat = lat;
    }

    private void post(List<EventEntity> events) {
        final String json = JSON.toJSONString(events);
        if (builder.debug) {
            Log.d(TAG, "upload " + json);
        }
        try {
            DiscipleHttp.create(UploadApi.class).upload(json)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseResponse<Object>>() {
                        @Override
                        public void accept(BaseResponse<Object> response) {
                            Integer code = response.getCode();
                            if ((code == null || code != SUCCESS_CODE) && builder.errorListener != null) {
                                builder.errorListener.onNextError(response.getMsg(), code == null ? -1 : code);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            onError(throwable);
                        }
                    });
        } catch (RuntimeException e) {
            onError(e);
        }
    }

    private void onError(Throwable throwable) {
        int code = throwable instanceof retrofit2.HttpException ? ((retrofit2.HttpException) throwable).code() : -1;
        if (builder.errorListener != null) {
            builder.errorListener.onError(String.valueOf(throwable.getMessage()), code);
        }
    }

    public static class Builder {
        private DiscipleHttp.Builder dhBuilder;
        private boolean enable2X;
        private int minPostEventSize = 1;
        private int maxOnceRequestEventCount = 50;
        private int maxWaitTime;
        private long heartBeatsTime = 60 * 1000L;
        private long sessionTimeout;
        private ErrorListener errorListener;
        private boolean debug;
        private EventEntity startPosition;

        public Builder setDHBuilder(DiscipleHttp.Builder dhBuilder) {
            this.dhBuilder = dhBuilder;
            return this;
        }

        public Builder set2XEnable(boolean enable2X) {
            this.enable2X = enable2X;
            return this;
        }

        public Builder setMinPostEventSize(int minPostEventSize) {
            this.minPostEventSize = minPostEventSize;
            return this;
        }

        public Builder setMaxOnceRequestEventCount(int maxOnceRequestEventCount) {
            this.maxOnceRequestEventCount = maxOnceRequestEventCount;
            return this;
        }

        /**
         * @param maxWaitTime 秒
         */
        public Builder setMaxWaitTime(int maxWaitTime) {
            this.maxWaitTime = maxWaitTime;
            return this;
        }

        /**
         * @param heartBeatsTime 毫秒
         */
        public Builder setHeartBeatsTime(long heartBeatsTime) {
            this.heartBeatsTime = heartBeatsTime;
            return this;
        }

        /**
         * @param sessionTimeout 毫秒
         */
        public Builder setSessionTimeout(long sessionTimeout) {
            this.sessionTimeout = sessionTimeout;
            return this;
        }

        public Builder setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public EventEntity getStartPosition() {
            return startPosition;
        }

        public void setStartPosition(EventEntity startPosition) {
            this.startPosition = startPosition;
        }
    }
}
