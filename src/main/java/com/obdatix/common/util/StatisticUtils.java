/*
 * Turns exposure and click reports into QTracker events. Most entry points take a
 * TrackPositionIdEntity and go through builder(), which sets the three position ids and the event
 * type and returns null for a null entity, so such events are dropped silently. Helpers then add a
 * business id and type: newEvent takes them from a JumpEntity, jobEvent marks a part-time job,
 * idEvent sets only the id. The code-string path, codeEvent, needs no entity and splits a
 * concatenated position code instead. Every event ends at addEvent, which does nothing while
 * QTracker has no instance.
 */
package com.obdatix.common.util;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.qtshe.qtracker.QTracker;
import com.qtshe.qtracker.entity.EventEntity;

/**
 * 埋点：按一、二级位置 id 加三级位置组成事件交给 QTracker 上报。
 * 三级位置 id 为 1000 + 位置序号；事件类型 1 曝光(P)，2 点击(C)
 */
public class StatisticUtils {
    private static final int EVENT_EXPOSURE = 1;
    private static final int EVENT_CLICK = 2;
    /**
     * Business type assigned when an event refers to a part-time job id.
     */
    private static final int BUSINESS_TYPE_JOB = 1;

    /**
     * 最近一次进入的频道位置 id
     */
    public static long envPositionIdFir;

    /**
     * Only stores the value; nothing in this class reads it.
     */
    public static void setEnvPositionIdFir(long positionIdFir) {
        envPositionIdFir = positionIdFir;
    }

    public static void statisticEventActionC(TrackPositionIdEntity entity, long positionThi) {
        // Same as the remark overload with a null remark.
        statisticEventActionC(entity, positionThi, null);
    }

    public static void statisticEventActionC(TrackPositionIdEntity entity, long positionThi, String remark) {
        EventEntity.EventBuider builder = builder(entity, positionThi, EVENT_CLICK);
        if (builder != null) {
            // builder(false) leaves this click unmarked as the launch entry, unlike the
            // statisticNewEventActionC overloads, which default to true.
            addEvent(builder.setRemark(remark).builder(false));
        }
    }

    public static void statisticEventActionP(TrackPositionIdEntity entity, long positionThi) {
        EventEntity.EventBuider builder = builder(entity, positionThi, EVENT_EXPOSURE);
        if (builder != null) {
            addEvent(builder.builder(false));
        }
    }

    public static void statisticNewEventActionC(TrackPositionIdEntity entity, int positionThi, JumpEntity jumpEntity) {
        // Widens the int position and falls through to the long overload.
        statisticNewEventActionC(entity, (long) positionThi, jumpEntity);
    }

    /**
     * 点击资源位，记为本次启动的入口位置
     */
    public static void statisticNewEventActionC(TrackPositionIdEntity entity, long positionThi, JumpEntity jumpEntity) {
        // Defaults startPosition to true, so a click through this overload is taken as this
        // launch's entry position.
        statisticNewEventActionC(entity, positionThi, jumpEntity, true);
    }

    public static void statisticNewEventActionC(TrackPositionIdEntity entity, long positionThi, JumpEntity jumpEntity, boolean startPosition) {
        newEvent(entity, positionThi, jumpEntity, EVENT_CLICK, startPosition);
    }

    public static void statisticNewEventActionP(TrackPositionIdEntity entity, long positionThi, JumpEntity jumpEntity) {
        // Exposure defaults startPosition to false.
        statisticNewEventActionP(entity, positionThi, jumpEntity, false);
    }

    public static void statisticNewEventActionP(TrackPositionIdEntity entity, long positionThi, JumpEntity jumpEntity, boolean startPosition) {
        newEvent(entity, positionThi, jumpEntity, EVENT_EXPOSURE, startPosition);
    }

    public static void statisticPartimeJobNewEventActionC(TrackPositionIdEntity entity, long positionThi, long partJobId) {
        // The remark stays null; only the distance overload fills it.
        jobEvent(entity, positionThi, partJobId, null, EVENT_CLICK);
    }

    public static void statisticPartimeJobNewEventActionP(TrackPositionIdEntity entity, long positionThi, long partJobId) {
        jobEvent(entity, positionThi, partJobId, null, EVENT_EXPOSURE);
    }

    /**
     * @param distance 距离，放在 remark 里
     */
    public static void statisticPartimeJobNewEventActionP(TrackPositionIdEntity entity, long positionThi, long partJobId, String distance) {
        jobEvent(entity, positionThi, partJobId, distance, EVENT_EXPOSURE);
    }

    /**
     * 穿山甲广告位，adCodeId 为广告位 id
     */
    public static void statisticPangolinEventActionC(TrackPositionIdEntity entity, long positionThi, long adCodeId) {
        // Goes through idEvent, which sets no business type.
        idEvent(entity, positionThi, adCodeId, EVENT_CLICK);
    }

    public static void statisticPangolinEventActionP(TrackPositionIdEntity entity, long positionThi, long adCodeId) {
        idEvent(entity, positionThi, adCodeId, EVENT_EXPOSURE);
    }

    public static void statisticADEventActionC(TrackPositionIdEntity entity, long positionThi, long adId) {
        idEvent(entity, positionThi, adId, EVENT_CLICK);
    }

    public static void statisticADEventActionP(TrackPositionIdEntity entity, long positionThi, long adId) {
        idEvent(entity, positionThi, adId, EVENT_EXPOSURE);
    }

    public static void statisticTaskEventActionC(TrackPositionIdEntity entity, long positionThi, long taskId) {
        idEvent(entity, positionThi, taskId, EVENT_CLICK);
    }

    public static void statisticTaskEventActionP(TrackPositionIdEntity entity, long positionThi, long taskId) {
        idEvent(entity, positionThi, taskId, EVENT_EXPOSURE);
    }

    public static void statisticCustomJobEventActionP(TrackPositionIdEntity entity, int positionThi, int customJobId) {
        // Both ints widen to long, with no business type set.
        idEvent(entity, positionThi, customJobId, EVENT_EXPOSURE);
    }

    /**
     * @param positionCode 三级位置 id 依次拼成的串，如 "108410201003"
     */
    public static void statisticNewEventAction(long businessId, int businessType, String positionCode, int eventType, String remark) {
        // Skips TrackPositionIdEntity and the 1000 offset; positionCode supplies all three levels.
        addEvent(codeEvent(businessId, businessType, positionCode, eventType, remark));
    }

    /**
     * 报名成功事件，qtstrace 为推荐算法的策略 id
     */
    public static void statisticNewSignEventAction(String qtstrace, long partJobId, int businessType, String positionCode, int eventType, String remark) {
        EventEntity event = codeEvent(partJobId, businessType, positionCode, eventType, remark);
        // The strategy id is set on the built event, as the builder has no setter for it here.
        event.algorithmStrategyId = qtstrace;
        addEvent(event);
    }

    public static void addEvent(EventEntity event) {
        QTracker tracker = QTracker.getInstance();
        // getInstance can return null before the tracker is set up, and the event is then lost,
        // not queued here.
        if (tracker != null) {
            tracker.addEvent(event);
        }
    }

    public static void uploadEventNow(EventEntity event) {
        QTracker tracker = QTracker.getInstance();
        // Same null guard as addEvent, but passed to the tracker's uploadEventNow.
        if (tracker != null) {
            tracker.uploadEventNow(event);
        }
    }

    private static EventEntity.EventBuider builder(TrackPositionIdEntity entity, long positionThi, int eventType) {
        if (entity == null) {
            return null;
        }
        // The third level is offset: positionThi 5 becomes 1005, while the first two levels are
        // copied unchanged.
        return new EventEntity.EventBuider()
                .setThreePositionId(entity.positionFir, entity.positionSec, 1000 + positionThi)
                .setEventType(eventType);
    }

    private static void newEvent(TrackPositionIdEntity entity, long positionThi, JumpEntity jumpEntity, int eventType, boolean startPosition) {
        EventEntity.EventBuider builder = builder(entity, positionThi, eventType);
        if (builder == null) {
            return;
        }
        String algorithmStrategyId = null;
        if (jumpEntity != null) {
            // 有 businessId 用它，否则按兼职 id 记
            if (jumpEntity.businessId > 0) {
                builder.setBusinessType(jumpEntity.businessType).setBusinessId(jumpEntity.businessId);
            } else if (jumpEntity.partJobId > 0) {
                builder.setBusinessType(BUSINESS_TYPE_JOB).setBusinessId(jumpEntity.partJobId);
            }
            algorithmStrategyId = jumpEntity.algorithmStrategyId;
        }
        EventEntity event = builder.builder(startPosition);
        // Assigned after build, so it is null whenever jumpEntity is null or carries none.
        event.algorithmStrategyId = algorithmStrategyId;
        addEvent(event);
    }

    private static void jobEvent(TrackPositionIdEntity entity, long positionThi, long partJobId, String remark, int eventType) {
        EventEntity.EventBuider builder = builder(entity, positionThi, eventType);
        if (builder != null) {
            // Always sets BUSINESS_TYPE_JOB; the remark may be null.
            addEvent(builder.setBusinessType(BUSINESS_TYPE_JOB).setBusinessId(partJobId).setRemark(remark).builder(false));
        }
    }

    private static void idEvent(TrackPositionIdEntity entity, long positionThi, long businessId, int eventType) {
        EventEntity.EventBuider builder = builder(entity, positionThi, eventType);
        if (builder != null) {
            // Only the id is set, so the business type is left at whatever EventBuider uses by
            // default.
            addEvent(builder.setBusinessId(businessId).builder(false));
        }
    }

    private static EventEntity codeEvent(long businessId, int businessType, String positionCode, int eventType, String remark) {
        EventEntity event = new EventEntity.EventBuider()
                .setEventType(eventType)
                .setBusinessType(businessType)
                .setBusinessId(businessId)
                .setRemark(remark)
                .builder(false);
        // 三级 id 等长，按三等分拆开
        int len = positionCode.length() / 3;
        event.setPositionIdFir(positionCode.substring(0, len));
        event.setPositionIdSec(positionCode.substring(len, len * 2));
        event.setPositionIdThi(positionCode.substring(len * 2));
        // Must follow the three setters, because getPositionId is read from the parts just set.
        event.eventId = event.getPositionId();
        return event;
    }
}
