/*
 * Process-wide static slot for the CPA cuid; it is null until assigned.
 */
package com.obdatix.customer.task.common;

/**
 * 计价任务（CPA）的用户标识
 */
public class CpaConfig {
    public static String cuid;
}
