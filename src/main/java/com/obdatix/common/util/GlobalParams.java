/*
 * One public static channel string, null until assigned and readable from anywhere in the process.
 */
package com.obdatix.common.util;

/**
 * 友盟统计使用的渠道
 */
public class GlobalParams {
    public static String channel;
}
