/*
 * One sign-in entry with a status code, amounts as doubles and an ad source. adSource alone has a
 * setter, so it is the only field that can be overwritten after parsing.
 */
package com.galrarel.customer.signin.entity;

/**
 * 今日的一条签到记录
 */
public class SignListTodayBean {
    private int signStatus;
    private double allAmount;
    private double bagAmount;
    private int adSource;

    public int getSignStatus() {
        return signStatus;
    }

    public double getAllAmount() {
        return allAmount;
    }

    public double getBagAmount() {
        return bagAmount;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }
}
