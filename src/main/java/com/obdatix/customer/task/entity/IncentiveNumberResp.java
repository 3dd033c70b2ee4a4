package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 激励任务次数
 */
public class IncentiveNumberResp implements Serializable {
}
