/*
 * Measures how long a screen takes to reach named steps. The start time is taken when the meter is
 * created, and each recordStep stores the time elapsed since then. report writes all steps, in
 * first-recorded order, on one info log line.
 */
package com.obdatix.lib.base.meter;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 页面测速：记录各步骤距创建时的耗时，report 时输出到日志
 */
public class PageSpeedMeter {
    private static final String TAG = "PageSpeedMeter";

    private final String pageName;
    private final long startTime;
    /**
     * LinkedHashMap keeps insertion order. Recording the same step again overwrites its time but
     * keeps its original position.
     */
    private final Map<String, Long> steps = new LinkedHashMap<>();

    private PageSpeedMeter(String pageName) {
        this.pageName = pageName;
        // elapsedRealtime is monotonic, so changes to the device clock do not skew the times.
        this.startTime = SystemClock.elapsedRealtime();
    }

    public static PageSpeedMeter createPageSpeedMeterTask(Activity activity) {
        return new PageSpeedMeter(activity.getClass().getSimpleName());
    }

    public PageSpeedMeter recordStep(String step) {
        steps.put(step, SystemClock.elapsedRealtime() - startTime);
        return this;
    }

    public void report() {
        StringBuilder builder = new StringBuilder(pageName);
        for (Map.Entry<String, Long> entry : steps.entrySet()) {
            // For example, page MainActivity with step a at 12 and step b at 40 logs "MainActivity
            // a=12ms b=40ms".
            builder.append(' ').append(entry.getKey()).append('=').append(entry.getValue()).append("ms");
        }
        Log.i(TAG, builder.toString());
    }
}
