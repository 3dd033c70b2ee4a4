package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 学校
 */
public class SchoolClass implements Serializable {
}
