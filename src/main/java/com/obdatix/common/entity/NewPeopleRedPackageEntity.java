package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 新人红包
 */
public class NewPeopleRedPackageEntity implements Serializable {

    /**
     * 签到信息
     */
    public static class Sign implements Serializable {
    }

    /**
     * 红包提示
     */
    public static class TicketDetail implements Serializable {
    }

    /**
     * 安全问题弹框内容
     */
    public static class SecurityAnswerStatusVOBean implements Serializable {
    }
}
