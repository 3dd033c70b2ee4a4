/*
 * One page of a job list: the jobs in results, plus an end flag that is read through isEnd and has
 * no setter.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.WorkEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 分页的兼职列表
 */
public class WorkListEntity implements Serializable {
    private List<WorkEntity> results;
    private boolean end;

    public List<WorkEntity> getResults() {
        return results;
    }

    public boolean isEnd() {
        return end;
    }
}
