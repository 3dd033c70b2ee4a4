package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 加速翻倍引导信息
 */
public class SpeedBackDoubleGuideEntity implements Serializable {
}
