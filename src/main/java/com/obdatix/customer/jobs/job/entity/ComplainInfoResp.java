package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 投诉状态（只用作类型）
 */
public class ComplainInfoResp implements Serializable {
}
