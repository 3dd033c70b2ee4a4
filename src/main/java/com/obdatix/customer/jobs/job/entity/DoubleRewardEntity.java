/*
 * Public fields only; both score and money exist, and type decides which one applies.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 翻倍奖励：type 1 为青豆，其他为现金
 */
public class DoubleRewardEntity implements Serializable {
    public int type;
    public int score;
    public double money;
}
