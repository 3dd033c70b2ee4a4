/*
 * Holds one pair of a jump key and its route path, both set directly as public fields.
 */
package com.obdatix.lib.qtsrouterapi.route.entity;

import java.io.Serializable;

/**
 * 跳转 key 与其路由路径的对应（resourceCenter/jump/info 下发）
 */
public class JumpUrlEntity implements Serializable {
    public String jumpKey;
    public String url;
}
