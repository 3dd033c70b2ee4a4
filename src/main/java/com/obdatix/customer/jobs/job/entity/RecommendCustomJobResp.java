/*
 * Wraps a list of WorkEntity items behind a getter only; the list is null until filled.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.WorkEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 按职业推荐的兼职
 */
public class RecommendCustomJobResp implements Serializable {
    private List<WorkEntity> list;

    public List<WorkEntity> getList() {
        return list;
    }
}
