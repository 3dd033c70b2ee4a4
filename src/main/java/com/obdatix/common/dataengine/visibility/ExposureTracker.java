/*
 * Turns trace data into QTracker events. The public exposure and click methods differ only in the
 * event type they pass. The TraceData path copies the three positions plus business type, business
 * id, remark, strategy id and keywords. The TrackPositionIdEntity path takes its third position
 * from the caller and sets nothing else. Both paths end in send, and the nested TraceEngine
 * forwards to the same methods.
 */
package com.obdatix.common.dataengine.visibility;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.qtshe.qtracker.QTracker;
import com.qtshe.qtracker.entity.EventEntity;

/**
 * 曝光与点击埋点：组装成 EventEntity 交给 QTracker 攒批上报
 */
public class ExposureTracker {
    /**
     * 曝光
     */
    public static final int EVENT_TYPE_EXPOSURE = 1;
    /**
     * 点击
     */
    public static final int EVENT_TYPE_CLICK = 2;

    public static void traceExposureEvent(TraceData traceData) {
        trace(traceData, EVENT_TYPE_EXPOSURE);
    }

    public static void traceClickEvent(TraceData traceData) {
        trace(traceData, EVENT_TYPE_CLICK);
    }

    public static void traceExposureEvent(TrackPositionIdEntity entity, long positionThi) {
        trace(entity, positionThi, EVENT_TYPE_EXPOSURE);
    }

    public static void traceClickEvent(TrackPositionIdEntity entity, long positionThi) {
        trace(entity, positionThi, EVENT_TYPE_CLICK);
    }

    private static void trace(TraceData traceData, int eventType) {
        // Null input is dropped silently instead of producing an event.
        if (traceData == null) {
            return;
        }
        EventEntity event = new EventEntity.EventBuider()
                .setThreePositionId(traceData.getPositionFir(), traceData.getPositionSec(), traceData.getPositionThi())
                .setEventType(eventType)
                .setBusinessType(traceData.getBusinessType())
                .setBusinessId(traceData.getBusinessId())
                .setRemark(traceData.getRemark())
                .builder(false);
        // These two values are set as fields on the built event, not through the builder.
        event.algorithmStrategyId = traceData.getAlgorithmStrategyId();
        event.keywords = traceData.getKeywords();
        send(event);
    }

    private static void trace(TrackPositionIdEntity entity, long positionThi, int eventType) {
        if (entity == null) {
            return;
        }
        // Only the position ids and the event type are set here; business fields are not set on
        // this path.
        send(new EventEntity.EventBuider()
                .setThreePositionId(entity.positionFir, entity.positionSec, positionThi)
                .setEventType(eventType)
                .builder(false));
    }

    private static void send(EventEntity event) {
        QTracker tracker = QTracker.getInstance();
        // When no tracker instance exists, the event is dropped.
        if (tracker != null) {
            tracker.addEvent(event);
        }
    }

    /**
     * 供按 ExposureTracker.TraceEngine 调用的地方使用
     */
    public static class TraceEngine {
        /**
         * A shared instance for callers that reach these methods through an object reference.
         * Every method is static, so the instance holds no state.
         */
        public static final TraceEngine INSTANCE = new TraceEngine();

        public static void traceExposureEvent(TraceData traceData) {
            ExposureTracker.traceExposureEvent(traceData);
        }

        public static void traceClickEvent(TraceData traceData) {
            ExposureTracker.traceClickEvent(traceData);
        }

        public static void traceExposureEvent(TrackPositionIdEntity entity, long positionThi) {
            ExposureTracker.traceExposureEvent(entity, positionThi);
        }

        public static void traceClickEvent(TrackPositionIdEntity entity, long positionThi) {
            ExposureTracker.traceClickEvent(entity, positionThi);
        }
    }
}
