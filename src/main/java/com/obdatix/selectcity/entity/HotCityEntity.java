/*
 * Adds to CityClass a flag that marks the row as the located city.
 */
package com.obdatix.selectcity.entity;

import com.obdatix.common.entity.CityClass;

/**
 * 选城市列表里的一行标签：定位城市或热门城市，name 为逗号分隔的城市名
 */
public class HotCityEntity extends CityClass {
    public boolean isLocationCity;
}
