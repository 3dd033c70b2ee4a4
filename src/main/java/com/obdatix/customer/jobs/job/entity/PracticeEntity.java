package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 实习信息（只用作类型）
 */
public class PracticeEntity implements Serializable {
}
