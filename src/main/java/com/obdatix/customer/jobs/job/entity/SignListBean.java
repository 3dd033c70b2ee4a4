package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 我的报名列表（只用作类型）
 */
public class SignListBean implements Serializable {
}
