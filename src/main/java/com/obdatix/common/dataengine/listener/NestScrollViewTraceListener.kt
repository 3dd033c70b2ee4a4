/*
 * The same exposure tracking as AppBarTraceListener, driven by NestedScrollView scroll changes. It
 * is backed by the same per-listener TraceViewRecorder.
 */
package com.obdatix.common.dataengine.listener

import android.support.v4.widget.NestedScrollView
import android.view.View

/**
 * NestedScrollView 滚动时检查登记的 View，新进入屏幕的 id 通过 onViewShow 回调
 */
interface NestScrollViewTraceListener : NestedScrollView.OnScrollChangeListener {

    fun onViewShow(viewIds: MutableList<out Int>)

    fun onScroll(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {}

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The raw scroll hook runs before the visibility check. onViewShow is skipped when nothing
        // has newly appeared.
        onScroll(scrollX, scrollY, oldScrollX, oldScrollY)
        val shown = TraceViewRecorder.of(this).newlyShown()
        if (shown.isNotEmpty()) {
            onViewShow(shown)
        }
    }

    fun registerView(viewId: Int, view: View) {
        TraceViewRecorder.of(this).register(viewId, view)
    }

    fun removeAllRegisterView() {
        TraceViewRecorder.of(this).clear()
    }

    fun removeRegisterView(viewId: Int) {
        TraceViewRecorder.of(this).remove(viewId)
    }

    /**
     * 页面回到前台：屏幕内的 View 重新曝光
     */
    fun onPageResume() {
        val recorder = TraceViewRecorder.of(this)
        // Forgetting what was shown makes views that are already on screen report again.
        recorder.resetShown()
        val shown = recorder.newlyShown()
        if (shown.isNotEmpty()) {
            onViewShow(shown)
        }
    }
}
