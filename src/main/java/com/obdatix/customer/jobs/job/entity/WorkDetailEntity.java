/*
 * Part-time job detail with a nested Company holding the boss account id, logo, name and uuid.
 * Most fields only have getters. The favourite flag, the favourite id and partJobId have setters,
 * so they can change after the object is built.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 兼职详情
 */
public class WorkDetailEntity implements Serializable {
    private long partJobId;
    private long activityId;
    private int jobLineType;
    private boolean hasFavorite;
    private int partJobFavoriteId;
    private Company company;

    public long getPartJobId() {
        return partJobId;
    }

    /**
     * SignSuccessHelper builds a detail with only this id set and passes it under the key detail
     * to /jobs/register_edit.
     */
    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public long getActivityId() {
        return activityId;
    }

    public int getJobLineType() {
        return jobLineType;
    }

    public boolean isHasFavorite() {
        return hasFavorite;
    }

    public void setHasFavorite(boolean hasFavorite) {
        this.hasFavorite = hasFavorite;
    }

    public int getPartJobFavoriteId() {
        return partJobFavoriteId;
    }

    public void setPartJobFavoriteId(int partJobFavoriteId) {
        this.partJobFavoriteId = partJobFavoriteId;
    }

    public Company getCompany() {
        return company;
    }

    /**
     * Company block of the detail; all four fields are strings with getters only.
     */
    public static class Company implements Serializable {
        private String bossAccountId;
        private String logo;
        private String name;
        private String companyUuid;

        public String getBossAccountId() {
            return bossAccountId;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getCompanyUuid() {
            return companyUuid;
        }
    }
}
