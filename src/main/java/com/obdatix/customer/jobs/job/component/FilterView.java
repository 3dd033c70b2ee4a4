/*
 * A LinearLayout with no behavior of its own beyond the constructor used for XML inflation.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 列表头部的筛选栏
 */
public class FilterView extends LinearLayout {

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
