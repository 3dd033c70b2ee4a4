package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 加速翻倍弹窗信息
 */
public class SpeedBackDoubleRaiseEntity implements Serializable {
}
