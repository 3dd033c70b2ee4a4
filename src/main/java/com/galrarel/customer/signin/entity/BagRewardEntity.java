/*
 * Read-only holder: rewardDesc has no setter, so only parsing fills it.
 */
package com.galrarel.customer.signin.entity;

/**
 * 拆福袋的奖励，rewardDesc 为金额文本
 */
public class BagRewardEntity {
    private String rewardDesc;

    public String getRewardDesc() {
        return rewardDesc;
    }
}
