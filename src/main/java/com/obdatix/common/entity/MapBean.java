/*
 * Map record in the local ORMLite table; the database generates the id on insert.
 */
package com.obdatix.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 地图记录（本地表）
 */
@DatabaseTable(tableName = "map")
public class MapBean {
    @DatabaseField(generatedId = true)
    public int id;
}
