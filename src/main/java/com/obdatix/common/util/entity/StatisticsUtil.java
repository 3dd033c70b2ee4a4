/*
 * Buffers tracking points in a static list and sends them all at once, as a Gson JSON string in
 * the points form field, when uploadStatisticPoint is called. Every access to the list
 * synchronizes on the list itself, so points can be added from any thread. A failed upload puts
 * its points back at the front of the buffer for the next attempt.
 */
package com.obdatix.common.util.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.qtshe.qtracker.statistics.QTStatisticsBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 简单埋点：先记下，uploadStatisticPoint时一次上报到统计服务
 */
public class StatisticsUtil {
    /**
     * Shared buffer; every read and write holds its monitor.
     */
    private static final List<QTStatisticsBean> pending = new ArrayList<>();

    interface StatisticApi {
        @FormUrlEncoded
        @Headers("Multi-Domain-Name:statistic")
        @POST("statistics/point/upload")
        Observable<Response<BaseResponse<Object>>> upload(@Field("points") String points);
    }

    public static void simpleStatisticsAction(Context context, String eventId) {
        QTStatisticsBean bean = new QTStatisticsBean();
        bean.setEventId(eventId);
        add(bean);
    }

    public static void simpleStatisticsResourceIdAction(Context context, String eventId, long resourceId) {
        QTStatisticsBean bean = new QTStatisticsBean();
        bean.setEventId(eventId);
        bean.setResourceId(resourceId);
        add(bean);
    }

    public static void simpleStatisticsPartJobIdAction(Context context, String eventId, long partJobId) {
        QTStatisticsBean bean = new QTStatisticsBean();
        bean.setEventId(eventId);
        bean.setPartJobId(partJobId);
        add(bean);
    }

    public static void simpleListStatisticsAction(Context context, List<QTStatisticsBean> beans) {
        synchronized (pending) {
            pending.addAll(beans);
        }
    }

    public static void uploadStatisticPoint(Context context) {
        final List<QTStatisticsBean> points;
        synchronized (pending) {
            // With nothing buffered, no request is made.
            if (pending.isEmpty()) {
                return;
            }
            // Copies and clears under the lock, so points added while the request runs go into the
            // next batch instead of this one.
            points = new ArrayList<>(pending);
            pending.clear();
        }
        // The request is made on the io scheduler, so this method returns before the upload
        // finishes.
        DiscipleHttp.create(StatisticApi.class)
                .upload(new Gson().toJson(points))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Response<BaseResponse<Object>>>() {
                    @Override
                    public void accept(Response<BaseResponse<Object>> response) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        synchronized (pending) {
                            // Re-inserted at index 0 so the older failed points stay ahead of any
                            // added in the meantime; on success the batch is simply discarded.
                            pending.addAll(0, points);
                        }
                    }
                });
    }

    private static void add(QTStatisticsBean bean) {
        synchronized (pending) {
            pending.add(bean);
        }
    }
}
