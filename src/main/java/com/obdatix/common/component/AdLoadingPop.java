/*
 * Loading popup whose message can be changed through setLoadingText. The base constructor inflates
 * the layout and runs initView before this constructor's body.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.R;

/**
 * 请求广告视频时的加载弹窗。
 */
public class AdLoadingPop extends BaseQtsPopupWindow {
    private TextView loadingText;

    public AdLoadingPop(Context context) {
        super(context);
        // 加载中不允许点外部关闭
        setFocusable(false);
        setOutsideTouchable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_ad_loading_pop;
    }

    @Override
    public void initView(View view) {
        // Runs inside the super constructor. A field initializer on loadingText would run
        // afterwards and wipe this value.
        loadingText = view.findViewById(R.id.tv_loading_text);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }
}
