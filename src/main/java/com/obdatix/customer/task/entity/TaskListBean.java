package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 任务列表
 */
public class TaskListBean implements Serializable {
}
