/*
 * Supplies the page layout id and builds a Holder around each inflated page view.
 */
package com.obdatix.common.view.convenientbanner.holder;

import android.view.View;

/**
 * 为轮播图的每一页创建 Holder，页面布局由 getLayoutId 给出。
 */
public interface CBViewHolderCreator {
    Holder<?> createHolder(View itemView);

    int getLayoutId();
}
