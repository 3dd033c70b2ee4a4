/*
 * Holder base that receives list visibility events through empty hooks for subclasses to override.
 * onPageResume calls checkForView, so overriding checkForView also covers the check when the page
 * resumes.
 */
package com.obdatix.common.commonadapter.dataEngine;

import android.view.View;

import com.obdatix.common.commonadapter.base.ItemViewHolder;

/**
 * 接收列表曝光相关事件的 Holder：进出窗口、滚动、滚动停止、页面恢复/暂停
 */
public abstract class DataEngineHolder<T> extends ItemViewHolder<T> {

    public DataEngineHolder(View itemView) {
        super(itemView);
    }

    public void attachWindow() {
    }

    public void detachWindow() {
    }

    public void checkForView() {
    }

    public void onScroll() {
    }

    public void onScrollEnd() {
    }

    /**
     * 页面回到前台时重新检查曝光
     */
    public void onPageResume() {
        checkForView();
    }

    public void onPagePause() {
    }
}
