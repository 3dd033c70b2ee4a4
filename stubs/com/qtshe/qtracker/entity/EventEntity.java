// Stand-in for the maker's tracking library (com.qtshe.qtracker): one tracked event.
package com.qtshe.qtracker.entity;

import com.qtshe.qtracker.QTracker;

/**
 * 埋点事件；字段公开，fastjson 直接读写。
 */
public class EventEntity {

    public String eventId;
    public String positionIdFir;
    public String positionIdSec;
    public String positionIdThi;
    public int eventType;
    public long currentId;
    public int businessType;
    public long businessId;
    public String remark;
    public String keywords;
    public String algorithmStrategyId;
    // 以下由 QTracker 在入队时填写
    public long time;
    public String sessionId;
    public String lon;
    public String lat;

    public String getEventId() {
        return eventId;
    }

    /**
     * 三级位置拼成的位置 id
     */
    public String getPositionId() {
        return positionIdFir + positionIdSec + positionIdThi;
    }

    public void setPositionIdFir(String positionIdFir) {
        this.positionIdFir = positionIdFir;
    }

    public void setPositionIdSec(String positionIdSec) {
        this.positionIdSec = positionIdSec;
    }

    public void setPositionIdThi(String positionIdThi) {
        this.positionIdThi = positionIdThi;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public static class EventBuider {
        private final EventEntity entity = new EventEntity();

        public EventBuider() {
        }

        public EventBuider setThreePositionId(long fir, long sec, long thi) {
            entity.positionIdFir = String.valueOf(fir);
            entity.positionIdSec = String.valueOf(sec);
            entity.positionIdThi = String.valueOf(thi);
            return this;
        }

        public EventBuider setEventType(int eventType) {
            entity.eventType = eventType;
            return this;
        }

        public EventBuider setRemark(String remark) {
            entity.remark = remark;
            return this;
        }

        public EventBuider setCurrentId(long currentId) {
            entity.currentId = currentId;
            return this;
        }

        public EventBuider setBusinessType(int businessType) {
            entity.businessType = businessType;
            return this;
        }

        public EventBuider setBusinessId(long businessId) {
            entity.businessId = businessId;
            return this;
        }

        /**
         * @param startPosition 为 true 时把该事件记为本次启动的入口位置
         */
        public EventEntity builder(boolean startPosition) {
            if (entity.positionIdFir != null) {
                entity.eventId = entity.getPositionId();
            }
            if (startPosition && QTracker.getInstance() != null) {
                QTracker.getInstance().getBuilder().setStartPosition(entity);
            }
            return entity;
        }
    }
}
