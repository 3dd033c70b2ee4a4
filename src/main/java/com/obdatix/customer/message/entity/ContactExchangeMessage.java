/*
 * Serializable payload for the contact-exchange custom message. ChatFragment fills in the way,
 * number, text and apply id, then sends it as type 103.
 */
package com.obdatix.customer.message.entity;

import java.io.Serializable;

/**
 * desc : 交换联系方式的自定义消息（104 请求交换，103 联系方式卡片）
 */
public class ContactExchangeMessage implements Serializable {

    /**
     * 1 QQ，2 微信，3 QQ群，4 公众号，5 电话
     */
    public int contactWay;
    public String contactNo;
    public String content;
    public int switchOn;
    public String partJobApplyId;

}
