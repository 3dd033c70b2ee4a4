/*
 * Callbacks from ConvenientBanner: raw scroll events are passed straight through, while
 * onPageSelected fires only when scrolling settles on a different page.
 */
package com.obdatix.common.view.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 轮播图的滚动和翻页回调。
 */
public abstract class OnPageChangeListener {
    public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);

    public abstract void onScrollStateChanged(RecyclerView recyclerView, int newState);

    public abstract void onPageSelected(int index);
}
