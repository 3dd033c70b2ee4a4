package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 快速报名（只用作类型）
 */
public class QuickSignBean implements Serializable {
}
