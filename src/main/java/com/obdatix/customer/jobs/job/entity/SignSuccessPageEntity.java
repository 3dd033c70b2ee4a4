/*
 * Data for the success page. SignSuccessHelper passes needCompleteResume to showResumeDialog and
 * recommendList to showRecommend.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.WorkEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 报名成功页的信息：简历是否缺联系方式、推荐的兼职
 */
public class SignSuccessPageEntity implements Serializable {
    public boolean needCompleteResume;
    public List<WorkEntity> recommendList;
}
