package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 支付宝红包
 */
public class ZfbRedBean implements Serializable {
}
