/*
 * Forwards scroll, scroll-settle and page resume/pause events from a RecyclerView to the visible
 * DataEngineHolder items. onAttachedToRecyclerView keeps the layout manager and registers a scroll
 * listener. While scrolling, holders get onScroll at most once per 80 ms window; when scrolling
 * goes idle, they get onScrollEnd. getStartAndEnd writes the visible adapter range into the shared
 * layoutPos array, which every dispatch method reads. onScrollHolderHide works separately on a
 * one-time snapshot of child views plus a set of their indexes, tracking which views have left and
 * re-entered the window.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.obdatix.common.commonadapter.base.BaseAdapter
import com.obdatix.common.dataengine.visibility.ViewWindowHelper

abstract class DataEngineAdapter<T>(context: Context) : BaseAdapter<T>(context) {
    /**
     * Minimum gap in milliseconds between two onScroll dispatches, compared with differences of
     * System.currentTimeMillis().
     */
    private val SCROLL_DURATION = 80
    /**
     * Time of the last onScroll dispatch; starting at 0 lets the first scroll event pass the
     * throttle.
     */
    private var lastPostTime: Long = 0
    /**
     * Inclusive first and last visible adapter positions, overwritten in place by getStartAndEnd
     * and findRange; -1 marks no visible item.
     */
    var layoutPos: IntArray = intArrayOf(-1, -1)
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * 监听recyclerView滚动状态，滚动结束后，作数据曝光上报
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Read once here, so it stays null if the RecyclerView has no layout manager yet, and
        // nothing in this class refreshes it.
        layoutManager = recyclerView.layoutManager
        recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                /**
                 * newState有3个取值：
                 * 0 SCROLL_STATE_IDLE,已经停止
                 * 1 SCROLL_STATE_DRAGGING，有矩形移动
                 * 2 SCROLL_STATE_SETTLING，滑行
                 */
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollStateChangeForData(recyclerView)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // onScrolled fires for each small scroll step, so scrollForData throttles the
                // holder callbacks.
                scrollForData(recyclerView)
            }
        })
    }

    private fun scrollStateChangeForData(recyclerView: RecyclerView) {
        try {
            layoutPos = getStartAndEnd()
            val start = layoutPos[0]
            val end = layoutPos[1]
            // A negative start means nothing is visible, and start > end would be an inverted
            // range, so no holder is notified.
            if (start < 0 || start > end){
                return
            }
            for (i in start .. end){
                // findViewByPosition gives null for positions without a laid-out view, and those
                // are skipped.
                val child = layoutManager!!.findViewByPosition(i)
                if (child != null){
                    val holder = recyclerView.getChildViewHolder(child)
                    if (holder is DataEngineHolder<*>) {
                        holder.onScrollEnd()
                    }
                }
            }
        }catch (e:Exception){

        }
    }

    private fun scrollForData(recyclerView: RecyclerView) {
        try {
            if (layoutManager != null
                    && System.currentTimeMillis() - lastPostTime >= SCROLL_DURATION) {
                layoutPos = getStartAndEnd()
                val start = layoutPos[0]
                val end = layoutPos[1]
                if (start < 0){
                    return
                }
                for (i in start .. end){
                    val child = layoutManager!!.findViewByPosition(i)
                    if (child != null){
                        val holder = recyclerView.getChildViewHolder(child)
                        if (holder is DataEngineHolder<*>) {
                            holder.onScroll()
                        }
                    }
                }
                // Updated only after an actual dispatch, so dropped events do not push the next
                // window back.
                lastPostTime = System.currentTimeMillis()
            }
        }catch (e:Exception){

        }
    }


    /**
     * Returns the same layoutPos instance rather than a copy. An unrecognised layout manager
     * leaves the previous values in place.
     */
    private fun getStartAndEnd(): IntArray {
        if (layoutManager is LinearLayoutManager) {
            val layoutManager = layoutManager as LinearLayoutManager?
            layoutPos[0] = layoutManager?.findFirstVisibleItemPosition() ?: -1
            layoutPos[1] = layoutManager?.findLastVisibleItemPosition() ?: -1
        } else if (layoutManager is GridLayoutManager) {
            val layoutManager = layoutManager as GridLayoutManager?
            layoutPos[0] = layoutManager?.findFirstVisibleItemPosition() ?: -1
            layoutPos[1] = layoutManager?.findLastVisibleItemPosition() ?: -1
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val layoutManager = layoutManager as StaggeredGridLayoutManager?
            val lastPositions = IntArray(layoutManager?.spanCount ?: 0)
            val firstPositions = IntArray(layoutManager?.spanCount ?: 0)
            layoutManager?.findFirstVisibleItemPositions(firstPositions)
            layoutManager?.findLastVisibleItemPositions(lastPositions)
            findRange(firstPositions, lastPositions)
        }
        return layoutPos
    }

    /**
     * Takes the smallest start and the largest end over all spans. Example: starts [3, 2] and ends
     * [7, 8] give 2..8; with zero spans both stay -1.
     */
    private fun findRange(starts: IntArray, ends: IntArray) {
        var start = -1
        var end = -1
        if (starts.isNotEmpty() && ends.isNotEmpty()) {
            start = starts[0]
            end = ends[0]
            for (value in starts) {
                if (start > value) {
                    start = value
                }
            }

            for (value in ends) {
                if (end < value) {
                    end = value
                }
            }
        }
        layoutPos[0] = start
        layoutPos[1] = end
    }

    /**
     * 当页面从【暂停】状态恢复到【前台】状态时调用
     */
    fun onPageResume(){
        try {
            // Needs both a layout manager and a live RecyclerView, since positions are resolved
            // through the first and view holders through the second.
            if (layoutManager == null || weakRecyclerView == null || weakRecyclerView?.get() == null) {
                return
            }
            layoutPos = getStartAndEnd()
            val start = layoutPos[0]
            val end = layoutPos[1]
            if (start < 0 || start > end) {
                return
            }
            for (i in start..end) {
                val child = layoutManager!!.findViewByPosition(i) ?: continue
                val holder = weakRecyclerView?.get()?.getChildViewHolder(child)
                if (holder is DataEngineHolder<*>) {
                    holder.onPageResume()
                }
            }
        }catch (e:Exception){

        }
    }

    private val views: ArrayList<View> = ArrayList()
    private var viewPos: HashSet<Int> = HashSet()

    /**
     * 当页面从【前台】状态到【暂停】状态时调用
     */
    fun onPagePause(){
        try {
            if (weakRecyclerView?.get() == null){
                return
            }
            // Walks the attached children by child index rather than by adapter position, so the
            // visible-range calculation is not used here.
            for (i in 0..weakRecyclerView!!.get()!!.childCount){
                val child = weakRecyclerView!!.get()!!.getChildAt(i)
                val holder = child?.let { weakRecyclerView?.get()?.getChildViewHolder(it)}
                if (holder is DataEngineHolder<*>){
                    holder.onPagePause()
                }
            }
        }catch (e:Exception){

        }
    }

    fun onScrollHolderHide(){
        try {
            if (weakRecyclerView?.get() == null) {
                return
            }
            // The snapshot is taken only while views is empty, so later calls keep checking the
            // same View objects.
            if (views.size == 0) {
                for (i in 0..weakRecyclerView!!.get()!!.childCount) {
                    val child = weakRecyclerView!!.get()!!.getChildAt(i) ?: continue
                    views.add(child)
                    hideAppbarForHolder()
                }
            }

            // Indexes recorded as out of window whose views are back in the window are dropped
            // from the set, and their holders get checkForView.
            if (viewPos.size > 0) {
                val iterator: MutableIterator<Int> = viewPos.iterator()
                while (iterator.hasNext()) {
                    val position: Int = iterator.next()
                    val view: View = views[position]
                    if (ViewWindowHelper.checkViewIsInWindow(view)) {
                        // Removing through the iterator allows the set to change during the loop.
                        iterator.remove()
                        val holder = weakRecyclerView?.get()?.getChildViewHolder(view)
                        if (holder is DataEngineHolder<*>) {
                            holder.checkForView()
                        }
                    }
                }
            }

            // Records the views that are now out of the window, or notifies those already
            // recorded.
            hideAppbarForHolder()
        }catch (e:Exception){

        }
    }


    /**
     * A view outside the window has its index added to viewPos the first time it is seen; if the
     * index is already there, its holder gets attachWindow.
     */
    private fun hideAppbarForHolder() {
        var i = 0
        while (i < views.size) {
            val view: View = views[i]
            if (ViewWindowHelper.checkViewIsInWindow(view)) {
                // view 依然在可视范围内，不管
            } else {
                if (viewPos.add(i)) {
                    // viewPos.add(i) == true, 那么 view 是刚从在可视范围内移出来的
                } else {
                    // viewPos.add(i) == false, 那么 view 之前已记录为不在可视范围内，通知 holder
                    val holder = weakRecyclerView?.get()?.getChildViewHolder(view)
                    if (holder is DataEngineHolder<*>) {
                        holder.attachWindow()
                    }
                }
            }
            //利用while循环取得下标，实现自增
            i++
        }
    }
}
