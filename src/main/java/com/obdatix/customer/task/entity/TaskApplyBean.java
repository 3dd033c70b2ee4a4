package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 报名任务的结果
 */
public class TaskApplyBean implements Serializable {
}
