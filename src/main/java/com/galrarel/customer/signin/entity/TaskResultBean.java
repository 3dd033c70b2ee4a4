/*
 * Read-only completion result carrying an applyId, a coin amount and the CoinInfo shared with
 * GoldInfoBean.
 */
package com.galrarel.customer.signin.entity;

/**
 * 完成任务的结果
 */
public class TaskResultBean {
    private int applyId;
    private int coinAmount;
    private GoldInfoBean.CoinInfo coinInfo;

    public int getApplyId() {
        return applyId;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public GoldInfoBean.CoinInfo getCoinInfo() {
        return coinInfo;
    }
}
