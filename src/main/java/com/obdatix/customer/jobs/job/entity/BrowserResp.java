/*
 * Plain data holder for four values: a flag, a count of seconds, a money amount kept as text, and
 * a reward type code, each exposed through a getter and setter with no checks or conversion.
 */
package com.obdatix.customer.jobs.job.entity;

public class BrowserResp {

    /**
     * Boxed, so it is null until set, unlike the int fields, which default to 0.
     */
    private Boolean browser;
    private int browserSeconds;
    private String money;
    private int rewardType;

    public Boolean getBrowser() {
        return browser;
    }

    public void setBrowser(Boolean browser) {
        this.browser = browser;
    }

    public int getBrowserSeconds() {
        return browserSeconds;
    }

    public void setBrowserSeconds(int browserSeconds) {
        this.browserSeconds = browserSeconds;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }
}
