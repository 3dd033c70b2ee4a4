/*
 * Holds the apply result: tips and prompt strings, queue and success counts, and one PartJobList
 * entry per applied job. Only tips has a setter; everything else is read-only.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 报名的返回：每个报上的岗位及商家联系方式
 */
public class ApplyResponseEntity implements Serializable {
    private String tips;
    private String prompt;
    private int queueCount;
    private int successCount;
    private List<PartJobList> partJobList;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getQueueCount() {
        return queueCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public List<PartJobList> getPartJobList() {
        return partJobList;
    }

    /**
     * Each entry carries job, application and company ids plus contact details; ContactDialog
     * shows the company name and contact number and reports the contact by partJobApplyId.
     */
    public static class PartJobList implements Serializable {
        private long partJobId;
        private long partJobApplyId;
        private String title;
        private String companyLogo;
        private String companyName;
        private long companyId;
        private int contactWay;
        private String contactNo;
        private boolean whiteCompany;
        /**
         * Public and mutable so ContactDialog can mark the entry as contacted; it starts false,
         * and nothing in this class resets it.
         */
        public boolean isClick;

        public long getPartJobId() {
            return partJobId;
        }

        public long getPartJobApplyId() {
            return partJobApplyId;
        }

        public String getTitle() {
            return title;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public long getCompanyId() {
            return companyId;
        }

        public int getContactWay() {
            return contactWay;
        }

        public String getContactNo() {
            return contactNo;
        }

        public boolean isWhiteCompany() {
            return whiteCompany;
        }
    }
}
