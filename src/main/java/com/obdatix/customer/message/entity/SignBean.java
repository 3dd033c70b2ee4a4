package com.obdatix.customer.message.entity;

import java.io.Serializable;

/**
 * desc : 聊天页报名信息
 */
public class SignBean implements Serializable {
}
