/*
 * Exposure tracking for views inside a scrolling AppBarLayout. The interface keeps no state
 * itself. Every default method looks up a TraceViewRecorder keyed by the listener object,
 * registers views there, and on each offset change asks it which registered views have just become
 * visible. An object that also implements NestScrollViewTraceListener shares the same recorder.
 */
package com.obdatix.common.dataengine.listener

import android.support.design.widget.AppBarLayout
import android.util.SparseArray
import android.view.View
import com.obdatix.common.dataengine.visibility.ViewWindowHelper
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * AppBarLayout 滑动时检查登记的 View，新进入屏幕的 id 通过 onViewShow 回调（离开屏幕后再进入会再回调一次）
 */
interface AppBarTraceListener : AppBarLayout.OnOffsetChangedListener {

    fun onViewShow(viewIds: List<Int?>)

    fun onScrollToTraces() {}

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Runs on every offset change. onViewShow gets only non-empty lists, while
        // onScrollToTraces is called every time.
        val shown = TraceViewRecorder.of(this).newlyShown()
        if (shown.isNotEmpty()) {
            onViewShow(shown)
        }
        onScrollToTraces()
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
        // Clearing the shown set first makes every view still on screen count as new, so a resume
        // reports them all again.
        recorder.resetShown()
        val shown = recorder.newlyShown()
        if (shown.isNotEmpty()) {
            onViewShow(shown)
        }
    }
}

/**
 * 每个监听者登记的 View 及其是否已在屏幕内
 */
internal class TraceViewRecorder {
    /**
     * Weak references let registered views be collected. A collected view is treated as off
     * screen.
     */
    private val views = SparseArray<WeakReference<View>>()
    private val shownIds = HashSet<Int>()

    fun register(viewId: Int, view: View) {
        // Registering an id again replaces its earlier view.
        views.put(viewId, WeakReference(view))
    }

    fun remove(viewId: Int) {
        views.remove(viewId)
        shownIds.remove(viewId)
    }

    fun clear() {
        views.clear()
        shownIds.clear()
    }

    fun resetShown() {
        shownIds.clear()
    }

    /**
     * 返回这次新进入屏幕的 id；已离开屏幕的 id 清掉，下次进入时再算一次
     */
    fun newlyShown(): MutableList<Int> {
        val result = ArrayList<Int>()
        // If ids 1 and 2 are both visible, the first call gives [1, 2] and the next gives []. Once
        // 2 leaves the screen it is dropped from the shown set, and when it returns the result is
        // [2]. Results follow the ascending key order of the SparseArray.
        for (i in 0 until views.size()) {
            val id = views.keyAt(i)
            val view = views.valueAt(i).get()
            if (view != null && ViewWindowHelper.checkViewIsVisiable(view)) {
                if (shownIds.add(id)) {
                    result.add(id)
                }
            } else {
                shownIds.remove(id)
            }
        }
        return result
    }

    companion object {
        /**
         * Weak keys let a recorder go away together with its listener. Each listener gets its own
         * recorder on first use.
         */
        private val recorders = WeakHashMap<Any, TraceViewRecorder>()

        fun of(owner: Any): TraceViewRecorder {
            var recorder = recorders[owner]
            if (recorder == null) {
                recorder = TraceViewRecorder()
                recorders[owner] = recorder
            }
            return recorder
        }
    }
}
