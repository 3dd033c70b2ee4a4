/*
 * Full-screen popup base with a transparent background. The constructor inflates getLayoutId(),
 * sets that layout as content, and then calls initView. Both run before the subclass constructor
 * body and its field initializers, so they must not rely on subclass fields being set.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹窗基类：构造时填充 getLayoutId() 的布局并调用 initView，子类的控件在构造返回前已绑定。
 */
public abstract class BaseQtsPopupWindow extends PopupWindow {
    private final Context mContext;

    public BaseQtsPopupWindow(Context context) {
        super(context);
        mContext = context;
        // Inflated with a null parent, so the root's XML layout params are dropped and the window
        // size set below applies.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(view);
    }

    public Context getContext() {
        return mContext;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);
}
