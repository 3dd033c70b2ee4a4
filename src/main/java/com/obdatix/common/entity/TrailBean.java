/*
 * Trail record in the local ORMLite table; the database generates the id on insert.
 */
package com.obdatix.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 轨迹记录（本地表）
 */
@DatabaseTable(tableName = "trail")
public class TrailBean {
    @DatabaseField(generatedId = true)
    public int id;
}
