/*
 * Holds one sign-in order id as a public field.
 */
package com.obdatix.point.entity;

/**
 * 视频广告透传的签到单号
 */
public class OrderIdBean {
    public String orderId;
}
