/*
 * Plain data holder for three money amounts kept as strings, each with a getter and setter;
 * nothing here computes or checks how the three amounts relate.
 */
package com.obdatix.customer.jobs.job.entity;

public class NewerWelfareRewardBean {

    private String money;
    private String targetMoney;
    private String remainMoney;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTargetMoney() {
        return targetMoney;
    }

    public void setTargetMoney(String targetMoney) {
        this.targetMoney = targetMoney;
    }

    public String getRemainMoney() {
        return remainMoney;
    }

    public void setRemainMoney(String remainMoney) {
        this.remainMoney = remainMoney;
    }
}
