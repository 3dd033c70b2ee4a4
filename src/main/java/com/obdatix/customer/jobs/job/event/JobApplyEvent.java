package com.obdatix.customer.jobs.job.event;

/**
 * 报名成功，兼职清单需要刷新
 */
public class JobApplyEvent {
}
