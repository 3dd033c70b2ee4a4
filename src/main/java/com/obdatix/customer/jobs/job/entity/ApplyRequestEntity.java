/*
 * Read-only holder for the applicant's name, sex, birthday and school. With no setters or
 * constructor arguments, the fields stay null unless something fills them reflectively.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 报名时补充的个人信息
 */
public class ApplyRequestEntity implements Serializable {
    private String name;
    private String sex;
    private String birthday;
    private String schoolName;
    private String schoolId;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolId() {
        return schoolId;
    }
}
