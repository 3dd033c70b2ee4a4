/*
 * Holds unread counts for job, other and recommended messages. There are no setters, so only
 * field-level access such as JSON parsing fills them, and any count left unset reads 0.
 */
package com.obdatix.customer.message.entity;

/**
 * 各类消息的未读数
 */
public class MessageUnReadBean {
    private int jobCount;
    private int otherCount;
    private int recommendedCount;

    public int getJobCount() {
        return jobCount;
    }

    public int getOtherCount() {
        return otherCount;
    }

    public int getRecommendedCount() {
        return recommendedCount;
    }
}
