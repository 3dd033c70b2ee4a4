package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 职位列表的筛选头
 */
public class WorkListHeaderEntity implements Serializable {
}
