package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 报名成功页的选择项（只用作类型）
 */
public class SignChooseInfoEntity implements Serializable {
}
