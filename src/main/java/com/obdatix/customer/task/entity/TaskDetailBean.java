/*
 * Serializable detail for one task: its id, an external URL and a nested block of share fields.
 * That block is a plain reference and may be null.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 已报名任务的详情
 */
public class TaskDetailBean implements Serializable {
    public long taskBaseId;
    public String externalUrl;
    public TicketShareVO ticketShareVO;

    /**
     * 分享内容
     */
    public static class TicketShareVO implements Serializable {
        public String shareLogo;
        public String shareTitle;
        public String shareContent;
        public String shareUrl;
        public String miniAppShare;
        public String content;
        public String qrCode;
    }
}
