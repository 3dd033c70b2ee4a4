package com.galrarel.customer.signin.entity;

/**
 * 报名任务的结果
 */
public class TaskApplyBean {
}
