/*
 * Mutable pair of a part-job id and its application id, both longs and 0 until set.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

public class JobIdBean implements Serializable {
    private long partJobId;
    private long partJobApplyId;

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }
}
