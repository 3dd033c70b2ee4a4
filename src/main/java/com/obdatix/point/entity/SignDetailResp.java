/*
 * Sign-in detail returned by the detail call, read-only through getters; vos is the list the
 * calendar adapter shows, and a null list reaches that adapter as empty.
 */
package com.obdatix.point.entity;

import java.util.List;

/**
 * 签到详情：status 0 待签到、1 已签到；day 连续签到天数；videoIcon 看视频可再得的金币
 */
public class SignDetailResp {
    private int videoIcon;
    private List<SignDayVo> vos;
    private int totalIcon;
    private int day;
    private int status;

    public int getVideoIcon() {
        return videoIcon;
    }

    public List<SignDayVo> getVos() {
        return vos;
    }

    public int getTotalIcon() {
        return totalIcon;
    }

    public int getDay() {
        return day;
    }

    public int getStatus() {
        return status;
    }
}
