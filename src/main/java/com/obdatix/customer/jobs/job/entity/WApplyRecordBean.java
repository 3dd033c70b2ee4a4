/*
 * One progress step of an application record: a display value for the record type and its creation
 * time, both read-only strings.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 报名记录的一条进度
 */
public class WApplyRecordBean implements Serializable {
    private String recordTypeValue;
    private String createTime;

    public String getRecordTypeValue() {
        return recordTypeValue;
    }

    public String getCreateTime() {
        return createTime;
    }
}
