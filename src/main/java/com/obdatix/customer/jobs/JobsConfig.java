package com.obdatix.customer.jobs;

/**
 * 兼职模块的配置
 */
public class JobsConfig {
    /**
     * 推啊互动广告位
     */
    public static int FOX_AD_POSITION = 0;
}
