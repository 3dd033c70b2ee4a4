/*
 * One AB test assignment: an integer experiment key with its group value as text, both readable
 * and writable.
 */
package com.obdatix.common.entity;

/**
 * AB 分组：实验 id 与所在分组
 */
public class ABGroupBean {
    private int key;
    private String value;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
