/*
 * Province with its list of cities, which is null until filled.
 */
package com.obdatix.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 省份及其城市
 */
public class RegionBean implements Serializable {
    public List<RegionTownsBean> towns;
}
