/*
 * Fixes the setup order for every screen: the layout from getLayoutId is installed before initView
 * runs, so initView can already look up views.
 */
package com.obdatix.lib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity 基类：onCreate 中设置 getLayoutId() 的布局，再调用 initView()
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that override setContentView, such as BaseBackActivity, change how this
        // layout is installed.
        setContentView(getLayoutId());
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
