package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 热门搜索（只用作类型）
 */
public class SearchHotListBean implements Serializable {
}
