/*
 * Holds the jump entries of the today-hot module as a public list named resources.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 今日热门模块（1003）的数据
 */
public class TodayResp implements Serializable {
    public List<JumpEntity> resources;
}
