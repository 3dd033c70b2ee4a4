package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 激励任务机会
 */
public class TaskIncentiveResp implements Serializable {
}
