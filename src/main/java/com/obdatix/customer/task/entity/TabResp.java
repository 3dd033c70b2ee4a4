package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 任务分类标签
 */
public class TabResp implements Serializable {
}
