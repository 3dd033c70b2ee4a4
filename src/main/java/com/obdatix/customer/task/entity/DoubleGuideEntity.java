package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 翻倍引导信息
 */
public class DoubleGuideEntity implements Serializable {
}
