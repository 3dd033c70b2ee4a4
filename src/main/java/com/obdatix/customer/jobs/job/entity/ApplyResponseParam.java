/*
 * Carries one count, which reads -1 when no value was filled in, so it can be told apart from a
 * real count of 0.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 报名校验的返回
 */
public class ApplyResponseParam implements Serializable {
    private int remainingApplyCount = -1;

    public int getRemainingApplyCount() {
        return remainingApplyCount;
    }
}
