package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 城市
 */
public class TownVO implements Serializable {
}
