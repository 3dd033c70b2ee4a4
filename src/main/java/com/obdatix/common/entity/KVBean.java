/*
 * Generic string key and value pair with plain accessors. Both fields are null until set.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 键值项（如结算方式、薪资单位）
 */
public class KVBean implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
