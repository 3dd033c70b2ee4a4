/*
 * Thin static entry point that forwards exposure and click reports to ExposureTracker, which
 * ignores null trace data.
 */
package com.obdatix.common.dataengine.util;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.visibility.ExposureTracker;

/**
 * 按 TraceData 上报曝光、点击
 */
public class TraceDataUtil {

    public static void traceExposureEvent(TraceData traceData) {
        ExposureTracker.traceExposureEvent(traceData);
    }

    public static void traceClickEvent(TraceData traceData) {
        ExposureTracker.traceClickEvent(traceData);
    }
}
