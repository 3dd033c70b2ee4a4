/*
 * Text view that passes its three constructors straight through to AppCompatTextView and adds no
 * behaviour of its own; the glyph shown is whatever text and typeface it is given.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 显示图标字符的 TextView（如关闭、勾选）。
 */
public class IconFontTextView extends AppCompatTextView {

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
