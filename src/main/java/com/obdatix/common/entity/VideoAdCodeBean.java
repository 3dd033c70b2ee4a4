/*
 * Three video ad slot ids kept as text, one per ad type, with plain getters and setters.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 视频广告位 id：优量汇激励、穿山甲全屏、穿山甲激励
 */
public class VideoAdCodeBean implements Serializable {
    /**
     * Each code stays null until set, so a getter returns null for any slot that was never filled.
     */
    private String ylhRewardCode;
    private String csjFullCode;
    private String csjRewardCode;

    public String getYlhRewardCode() {
        return ylhRewardCode;
    }

    public void setYlhRewardCode(String ylhRewardCode) {
        this.ylhRewardCode = ylhRewardCode;
    }

    public String getCsjFullCode() {
        return csjFullCode;
    }

    public void setCsjFullCode(String csjFullCode) {
        this.csjFullCode = csjFullCode;
    }

    public String getCsjRewardCode() {
        return csjRewardCode;
    }

    public void setCsjRewardCode(String csjRewardCode) {
        this.csjRewardCode = csjRewardCode;
    }
}
