package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 翻倍奖励弹窗信息
 */
public class DoubleRewardEntity implements Serializable {
}
