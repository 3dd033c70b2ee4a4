/*
 * Label style read from public string fields. Each color getter parses its string and falls back
 * to a default when the string is empty or can't be parsed, so callers always get an int. For
 * example, "#FF8000" parses to an opaque color, while null or "abc" gives 0 for fill and stroke.
 */
package com.obdatix.common.component.tag.entity;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 标签样式：文字、图标和颜色串（如 "#FF8000"）。颜色串为空或无法解析时，填充和描边为 0（不画），
 * 文字为灰色。
 */
public class LabelStyle implements Serializable {
    public String labelName;
    public String icon;
    public String background;
    public String borderColor;
    public String color;

    public int getSolidColor() {
        return parse(background, 0);
    }

    public int getStrokeColor() {
        return parse(borderColor, 0);
    }

    public int getTagColor() {
        return parse(color, Color.GRAY);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on unknown input; catching it turns that
     * case into the default.
     */
    private static int parse(String value, int defaultColor) {
        if (TextUtils.isEmpty(value)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
