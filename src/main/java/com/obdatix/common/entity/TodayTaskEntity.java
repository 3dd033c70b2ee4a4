/*
 * Holds today's task and sign-in state: a total amount, a status code matching one of the three
 * constants, a prompt, the sign-in day count, and nested sign-in, ticket-list and security-answer
 * data. It is Serializable and annotated @Keep so code shrinking leaves it intact; only the
 * security-answer object sits behind accessors.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TodayTaskEntity implements Serializable {

    public static final int UNCOMPLETE_TASK = 0;//今日未完成任务
    public static final int COMPLETE_NOT_SIGN = 1;//今日完成任务未签到
    public static final int ALREADY_SIGN = 2;//今日已完成任务并已签到

    public String totalMoney;
    public int status;//0今日未完成任务 1今日已完成任务未签到 2今日已完成任务并已签到
    public String prompt;
    public int days;//签到天数
    public NewPeopleRedPackageEntity.Sign sign;//签到信息
    public List<NewPeopleRedPackageEntity.TicketDetail> ticketDetailList; //红包提示列表
    private NewPeopleRedPackageEntity.SecurityAnswerStatusVOBean securityAnswerStatusVO;//安全问题弹框内容

    public NewPeopleRedPackageEntity.SecurityAnswerStatusVOBean getSecurityAnswerStatusVO() {
        return securityAnswerStatusVO;
    }

    public void setSecurityAnswerStatusVO(NewPeopleRedPackageEntity.SecurityAnswerStatusVOBean securityAnswerStatusVO) {
        this.securityAnswerStatusVO = securityAnswerStatusVO;
    }
}
