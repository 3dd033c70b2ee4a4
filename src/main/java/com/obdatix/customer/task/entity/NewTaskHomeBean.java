package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 任务首页数据
 */
public class NewTaskHomeBean implements Serializable {
}
