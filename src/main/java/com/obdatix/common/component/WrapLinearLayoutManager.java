/*
 * LinearLayoutManager with only the context constructor, so it keeps the default vertical
 * orientation.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 纵向列表的布局管理器。
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }
}
