/*
 * Carries one public, mutable field, sourceTag, which callers set directly.
 */
package com.obdatix.lib;

/**
 * 埋点 remark 字段的内容（以 JSON 形式上报）
 */
public class Remark {
    public String sourceTag;
}
