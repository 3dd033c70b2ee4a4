package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 多岗位报名时一起推荐的岗位（只用作类型）
 */
public class PartJobRecommend implements Serializable {
}
