/*
 * Hot tag name with its job rank, held as public snake_case fields.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 热门标签排名
 */
public class HotTagBean implements Serializable {
    public String label_name;
    public int job_rnk;
}
