/*
 * Read-only reward result, a coin amount plus a description text, passed to onRewardDeliver.
 */
package com.galrarel.customer.signin.entity;

/**
 * 翻倍视频发放的奖励
 */
public class RewardBean {
    private int coinAmount;
    private String desc;

    public int getCoinAmount() {
        return coinAmount;
    }

    public String getDesc() {
        return desc;
    }
}
