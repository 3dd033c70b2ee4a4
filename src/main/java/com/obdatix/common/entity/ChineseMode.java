/*
 * Serializable option that holds only its Chinese display name, with a plain getter and setter.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 带中文名的选项
 */
public class ChineseMode implements Serializable {
    private String chinese;

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }
}
