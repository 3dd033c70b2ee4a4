// Stand-in for the maker's tracking library (com.qtshe.qtracker): one simple statistics item.
package com.qtshe.qtracker.statistics;

public class QTStatisticsBean {
    private String eventId;
    private long resourceId;
    private long partJobId;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }
}
