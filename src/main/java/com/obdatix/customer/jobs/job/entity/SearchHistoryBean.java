package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 搜索历史（只用作类型）
 */
public class SearchHistoryBean implements Serializable {
}
