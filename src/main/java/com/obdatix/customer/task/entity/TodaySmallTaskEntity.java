package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 今日小任务
 */
public class TodaySmallTaskEntity implements Serializable {
}
