/*
 * One line of text built in code: single line, ellipsized at the end, vertically centred, 12sp
 * (setTextSize's default unit), colored from R.color.c_222222.
 */
package com.galrarel.customer.signin.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;

import com.galrarel.signin.R;

/**
 * 助力页顶部滚动播报的一条
 */
public class MustHelpFlipperTextView extends AppCompatTextView {

    public MustHelpFlipperTextView(Context context, String text) {
        super(context);
        setText(text);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(12);
        setTextColor(context.getResources().getColor(R.color.c_222222));
    }
}
