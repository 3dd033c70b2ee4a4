package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 任务详情
 */
public class TaskDetailSecBean implements Serializable {
}
