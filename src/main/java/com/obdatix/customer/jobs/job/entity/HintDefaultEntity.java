/*
 * A hint word's name with an int hot value, stored as public fields.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 搜索热词
 */
public class HintDefaultEntity implements Serializable {
    public String name;
    public int hot;
}
