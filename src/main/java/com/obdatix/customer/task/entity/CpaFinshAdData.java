package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * CPA 任务结束上报的返回
 */
public class CpaFinshAdData implements Serializable {
}
