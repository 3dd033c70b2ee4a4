package com.obdatix.lib.base.mvp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.R;

/**
 * 带返回按钮标题栏的 MVP Activity 基类
 */
public abstract class AbsBackActivity<P> extends AbsActivity<P> {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.base_back_activity);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_back_content), true);
        findViewById(R.id.base_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.base_back_title)).setText(title);
    }
}
