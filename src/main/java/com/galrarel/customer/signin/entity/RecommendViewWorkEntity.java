/*
 * Adds a viewed flag to RecommendWorkEntity. The flag has a setter, so it can be changed after
 * parsing.
 */
package com.galrarel.customer.signin.entity;

import com.obdatix.common.entity.RecommendWorkEntity;

/**
 * 新人福利页推荐的兼职，hasViewJob 标记已浏览
 */
public class RecommendViewWorkEntity extends RecommendWorkEntity {
    private boolean hasViewJob;

    public boolean getHasViewJob() {
        return hasViewJob;
    }

    public void setHasViewJob(boolean hasViewJob) {
        this.hasViewJob = hasViewJob;
    }
}
