/*
 * Result of signing in or of claiming the video reward, read-only through getters.
 */
package com.obdatix.point.entity;

/**
 * 签到或视频奖励结果：获得的金币和签到单号
 */
public class SignResultResp {
    private int coin;
    private String orderId;

    public int getCoin() {
        return coin;
    }

    public String getOrderId() {
        return orderId;
    }
}
