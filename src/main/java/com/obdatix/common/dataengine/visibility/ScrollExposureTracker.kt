/*
 * Reports ids of registered views that come into the window after having been seen out of it,
 * driven by scroll calls. A processed scroll first reports pending ids whose views are now in the
 * window, then marks every registered view currently out of the window as pending. A view is
 * therefore reported on a later scroll, after it has been seen hidden. tryToShowSignViews marks
 * all registered views pending at once, so every view already in the window is reported.
 */
package com.obdatix.common.dataengine.visibility

import android.util.SparseArray
import android.view.View

/**
 * 滚动时检查已注册的 view，回调新进入可视区域的 view id。
 */
class ScrollExposureTracker (val callback:ScrollCallback){
    private var lastScrollTime:Long = 0
    /**
     * Minimum gap in milliseconds between processed scrolls; a call 30 ms after the last processed
     * one does nothing.
     */
    private val scrollDuration:Int = 50

    private val views = SparseArray<View>()
    /**
     * Ids seen out of the window and not yet reported; as a set, an id hidden on many scrolls is
     * held once.
     */
    private val pendingIds = HashSet<Int>()
    /**
     * One list is reused for every showViews call and cleared before each report, so its contents
     * change on the next report.
     */
    private val visibleIds = ArrayList<Int>()



    private fun showPendingViews() {
        if (!pendingIds.isEmpty()) {
            visibleIds.clear()
            val iterator: MutableIterator<Int> = pendingIds.iterator()
            while (iterator.hasNext()) {
                val id: Int = iterator.next()
                val view: View? = views.get(id)
                if (view != null && ViewWindowHelper.checkViewIsInWindow(view)) {
                    // Removing through the iterator lets the set shrink while it is being walked.
                    iterator.remove()
                    visibleIds.add(id)
                }
            }
            if (visibleIds.size > 0) {
                callback.showViews(visibleIds)
            }

        }
    }


    private fun collectHiddenViews() {
        val size = views.size()
        for(i in 0 until size){
            val keyAt = views.keyAt(i)
            val view = views.get(keyAt)
            if (!ViewWindowHelper.checkViewIsInWindow(view)) {
                pendingIds.add(keyAt)
            }
        }
    }

    fun scroll() {
        try {
            // Nothing happens with no registered views or within scrollDuration of the last
            // processed scroll.
            if (views.size() != 0 && System.currentTimeMillis() - lastScrollTime > scrollDuration) {
                callback.onScrollToTrace()
                showPendingViews()
                collectHiddenViews()
                lastScrollTime = System.currentTimeMillis()
            }
        } catch (any: Exception) {
        }
    }

    fun tryToShowSignViews() {
        try {
            if (views.size() != 0) {
                for (i in 0 until views.size()) {
                    // Marks every registered view pending, including ones already reported.
                    pendingIds.add(views.keyAt(i))
                }
                showPendingViews()
            }
        } catch (any: Exception) {
        }
    }

    fun registerView(viewId: Int, view: View) {
        // Registration is ignored unless the view's own id equals viewId.
        if (view.getId() == viewId) {
            views.put(viewId, view)
        }
    }

    fun removeRegisterView(viewId: Int) {
        views.remove(viewId)
    }

    fun removeAllRegisterView() {
        views.clear()
    }


    interface ScrollCallback {
        fun onScrollToTrace()
        fun showViews(viewIds: MutableList<Int>)
    }



}
