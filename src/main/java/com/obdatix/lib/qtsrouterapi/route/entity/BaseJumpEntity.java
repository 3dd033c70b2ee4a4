/*
 * Carries a jump target and its unparsed parameter string, and is Serializable so it can travel in
 * a Bundle or Intent.
 */
package com.obdatix.lib.qtsrouterapi.route.entity;

import java.io.Serializable;

/**
 * 跳转数据：jumpKey 为路由路径或跳转 key，param 为 JumpParamEntity 的 JSON 数组
 */
public class BaseJumpEntity implements Serializable {
    public String jumpKey;
    public String param;
}
