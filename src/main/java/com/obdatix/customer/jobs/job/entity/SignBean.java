/*
 * Exposes only the application id; SignContract's deletepartJob receives objects of this type.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 我的报名列表中的一项
 */
public class SignBean implements Serializable {
    private long partJobApplyId;

    public long getPartJobApplyId() {
        return partJobApplyId;
    }
}
