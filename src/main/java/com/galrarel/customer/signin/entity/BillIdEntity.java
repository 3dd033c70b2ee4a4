/*
 * Read-only pair of a bill id and an ad source code, received by showAdWithRedBagId.
 */
package com.galrarel.customer.signin.entity;

/**
 * 领取福袋返回的单号与广告来源（1 穿山甲，2 优量汇）
 */
public class BillIdEntity {
    private String billId;
    private int adSource;

    public String getBillId() {
        return billId;
    }

    public int getAdSource() {
        return adSource;
    }
}
