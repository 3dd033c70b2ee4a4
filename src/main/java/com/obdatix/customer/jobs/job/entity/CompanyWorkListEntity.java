package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 商家的岗位列表（只用作类型）
 */
public class CompanyWorkListEntity implements Serializable {
}
