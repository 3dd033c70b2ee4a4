/*
 * City row in the local ORMLite city table. The id is a primary key supplied by the data, not
 * generated by the database, and spellCode is stored alongside it.
 */
package com.obdatix.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 城市（本地城市表）
 */
@DatabaseTable(tableName = "city")
public class CityClass implements Serializable {
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String spellCode;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
