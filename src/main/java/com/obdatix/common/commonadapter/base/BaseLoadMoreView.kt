/*
 * Shows or hides a load-more footer's loading view and load-end view according to a status value.
 * Subclasses supply the layout and both view ids. convert reads loadMoreStatus and sets the
 * visibility of each view through the holder.
 */
package com.obdatix.common.commonadapter.base

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

abstract class BaseLoadMoreView {
    companion object {
        val STATUS_DEFAULT = 0
        val STATUS_LOADING = 1
        val STATUS_END = 2
    }


    /**
     * Expected to hold one of the companion STATUS values. For any other value, convert changes
     * neither view.
     */
    var loadMoreStatus = 0
        set(value) {
            field = value
        }


    /**
     * 加载状态布局Id
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 获取加载中布局Id,为0时不处理
     */
    @IdRes
    protected abstract fun getLoadingViewId(): Int

    /**
     * 获取加载结束布局Id
     */
    @IdRes
    protected abstract fun getLoadEndViewId(): Int

    internal fun convert(holder: ItemViewHolder<Any>) {
        when (loadMoreStatus) {
            STATUS_LOADING -> {
                visibleLoadEnd(holder,false)
                visibleLoading(holder,true)
            }
            STATUS_END -> {
                visibleLoadEnd(holder,true)
                visibleLoading(holder,false)
            }
            STATUS_DEFAULT -> {
                visibleLoadEnd(holder,false)
                visibleLoading(holder,false)
            }
        }

    }

    private fun visibleLoadEnd(holder: ItemViewHolder<Any>, visible: Boolean) {
        holder.setVisible(getLoadEndViewId(), visible)
    }

    private fun visibleLoading(holder: ItemViewHolder<Any>, visible: Boolean) {
        val loadingViewId = getLoadingViewId()
        // A loading id of 0 means there is no loading view, so it is skipped. The load-end id is
        // always applied.
        if (loadingViewId != 0) {
            holder.setVisible(loadingViewId, visible)
        }
    }

}
