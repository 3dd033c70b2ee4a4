package com.obdatix.customer.jobs.homepage.bean;

import java.io.Serializable;

/**
 * 兼职列表的标签（只用作类型）
 */
public class JianzhiTagEntity implements Serializable {
}
