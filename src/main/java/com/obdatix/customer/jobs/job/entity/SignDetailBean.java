package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 报名详情（只用作类型）
 */
public class SignDetailBean implements Serializable {
}
