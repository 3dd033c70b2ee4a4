/*
 * One city under a province: a numeric id and a display name.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 省份下的城市
 */
public class RegionTownsBean implements Serializable {
    public int townId;
    public String townName;
}
