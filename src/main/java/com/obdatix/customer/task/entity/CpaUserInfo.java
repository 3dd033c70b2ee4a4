/*
 * Carries one CPA user's cuid string, which is null when unset.
 */
package com.obdatix.customer.task.entity;

/**
 * 计价任务（CPA）用户信息
 */
public class CpaUserInfo {
    public String cuid;
}
