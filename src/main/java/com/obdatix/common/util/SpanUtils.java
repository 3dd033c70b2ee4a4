/*
 * Builds styled text in two ways: a fluent instance that appends segments and styles the newest
 * one, and static helpers that style the first occurrence of a keyword. The instance relies on
 * call order, because each style call covers the text from lastStart to the current end.
 */
package com.obdatix.common.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 富文本：逐段拼接（样式作用于最近一次 append 的那一段），或给关键字单独设置样式
 */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start of the most recent append; 0 before any append.
     */
    private int lastStart;

    public SpanUtils append(CharSequence text) {
        // Recorded before appending so the next style call covers only this segment: after
        // append("ab") then append("cd"), lastStart is 2 and setForegroundColor covers 2..4.
        lastStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        // Called before any append, this gives an empty span from 0 to 0.
        builder.setSpan(new ForegroundColorSpan(color), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence create() {
        // Returns the live builder, so later appends on this instance also change the returned
        // text.
        return builder;
    }

    /**
     * 关键字（第一次出现处）变色、加粗并设字号
     */
    public static CharSequence changeKeywordColorAndBold(int color, String text, String keyword, int sizeSp) {
        SpannableString span = new SpannableString(text);
        // Null keyword or no match leaves the text unstyled; an empty keyword matches at 0 and
        // gives empty spans.
        int start = keyword == null ? -1 : text.indexOf(keyword);
        if (start >= 0) {
            int end = start + keyword.length();
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes the size density-independent pixels, so sizeSp is applied as dp.
            span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 关键字（第一次出现处）设字号
     */
    public static CharSequence changeKeywordSize(String text, String keyword, int sizeSp) {
        SpannableString span = new SpannableString(text);
        int start = keyword == null ? -1 : text.indexOf(keyword);
        if (start >= 0) {
            span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
