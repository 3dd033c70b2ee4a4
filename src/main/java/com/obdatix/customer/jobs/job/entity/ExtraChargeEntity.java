package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 额外收费投诉（只用作类型）
 */
public class ExtraChargeEntity implements Serializable {
}
