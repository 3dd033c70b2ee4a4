/*
 * Serializable holder for the sharer's selfRed flag, redMoney and mobile; only getters exist, so
 * the fields keep their defaults unless set reflectively.
 */
package com.obdatix.customer.jobs.homepage.bean;

import java.io.Serializable;

/**
 * 口令红包的分享者信息
 */
public class HelpCashShareBean implements Serializable {
    private boolean selfRed;
    private String redMoney;
    private String mobile;

    public boolean isSelfRed() {
        return selfRed;
    }

    public String getRedMoney() {
        return redMoney;
    }

    public String getMobile() {
        return mobile;
    }
}
