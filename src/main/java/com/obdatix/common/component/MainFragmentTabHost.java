/*
 * Tab host with only the context and attribute constructors, so it can be created from code or
 * inflated from XML.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 首页底部的 Tab 容器。
 */
public class MainFragmentTabHost extends FragmentTabHost {

    public MainFragmentTabHost(Context context) {
        super(context);
    }

    public MainFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
