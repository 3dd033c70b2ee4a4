package com.obdatix.customer.message.entity;

import java.io.Serializable;

/**
 * desc : 消息
 */
public class MessageBean implements Serializable {
}
