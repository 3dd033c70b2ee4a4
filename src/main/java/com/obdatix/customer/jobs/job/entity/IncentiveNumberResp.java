/*
 * Wraps a single public int count, which is 0 until assigned.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 极速赚钱模块的次数
 */
public class IncentiveNumberResp implements Serializable {
    public int number;
}
