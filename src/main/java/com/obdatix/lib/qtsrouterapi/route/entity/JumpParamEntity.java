/*
 * One key and value pair, both plain strings, from a jump's parameter list.
 */
package com.obdatix.lib.qtsrouterapi.route.entity;

import java.io.Serializable;

/**
 * 跳转参数的一项
 */
public class JumpParamEntity implements Serializable {
    public String key;
    public String value;
}
