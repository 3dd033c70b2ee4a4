package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 兼职分类（只用作类型）
 */
public class ClassifyEntity implements Serializable {
}
