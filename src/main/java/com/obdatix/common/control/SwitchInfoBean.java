/*
 * One server switch entry: an integer id and its string value. SwitchValueStore saves the value
 * under the id's decimal text.
 */
package com.obdatix.common.control;

/**
 * 开关项：开关 id 与取值
 */
public class SwitchInfoBean {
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
