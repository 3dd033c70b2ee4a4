/*
 * MVP screen with the same back-button frame as BaseBackActivity, because setContentView delegates
 * to the shared helper.
 */
package com.obdatix.lib.base.mvp;

import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.lib.base.BaseBackActivity;

/**
 * 带返回按钮标题栏的 MVP Activity 基类
 */
public abstract class AbsBackActivity<P> extends AbsActivity<P> {

    @Override
    public void setContentView(int layoutResID) {
        BaseBackActivity.setContentUnderBackBar(this, layoutResID);
    }

    /**
     * Only valid once the layout is set, because the title view lives in the frame.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.base_back_title)).setText(title);
    }
}
