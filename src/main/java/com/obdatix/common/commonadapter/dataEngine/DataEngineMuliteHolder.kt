/*
 * Reports exposure and click events for several child views of one list item, each view id keyed
 * to its own TraceData. A click on a registered id sends that id's click event. On attach or
 * recheck, a fully visible item reports every entry at once. Otherwise all ids are queued as
 * pending, and scroll callbacks re-test them, reporting and dropping each id once its view is in
 * the window. Detaching clears the pending set.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.visibility.ExposureTracker.TraceEngine
import com.obdatix.common.dataengine.visibility.ViewWindowHelper

/**
 * 一个holder多个上报点，特殊特殊使用
 */
abstract class DataEngineMuliteHolder<T : Any> : DataEngineHolder<T> {

    constructor(context: Context, parent: ViewGroup?, @LayoutRes layoutId: Int) : super(LayoutInflater.from(context).inflate(layoutId, parent, false))

    constructor(itemView: View) : super(itemView)

    /**
     * Maps a child view id to its TraceData; a lookup for an unregistered id gives null.
     */
    private val signViewDatas = SparseArray<TraceData>()
    /**
     * Ids still waiting for their exposure report in this round; emptied on detach and at the
     * start of each recheck.
     */
    private var viewIds: HashSet<Int> = HashSet()


    fun registerPartHolderView(@IdRes viewId: Int, traceData: TraceData) {
        signViewDatas.put(viewId, traceData)
    }

    fun removePartHolderView(@IdRes viewId: Int) {
        signViewDatas.remove(viewId)
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (signViewDatas.size() != 0) {
            // Only a registered id sends a click event; other clicks only reach the base class.
            val traceData: TraceData? = signViewDatas[viewId]
            traceData?.let {
                TraceEngine.traceClickEvent(it)
            }
        }
    }

    override fun attachWindow() {
        super.attachWindow()
        checkForView()
    }

    override fun checkForView() {
        super.checkForView()
        try {
            if (signViewDatas.size() != 0) {
                viewIds.clear()
                // When the whole item is visible, every entry is reported here and nothing is left
                // pending.
                if (ViewWindowHelper.checkViewIsAllInWindow(itemView)) {
                    for (i in 0 until signViewDatas.size()) {
                        val viewID = signViewDatas.keyAt(i)
                        val trackData: TraceData? = signViewDatas[viewID]
                        TraceEngine.traceExposureEvent(trackData)
                    }
                } else {
                    for (i in 0 until signViewDatas.size()) {
                        viewIds.add(signViewDatas.keyAt(i))
                    }
                    checkViewAndReport()
                }
            }
        } catch (ignore: Exception) {
        }
    }

    override fun detachWindow() {
        super.detachWindow()
        viewIds.clear()
    }

    override fun onScroll() {
        checkViewAndReport()
    }

    override fun onScrollEnd() {
        checkViewAndReport()
    }

    /**
     * 用于childAdapter,activity等要手动关联view的情况
     */
    fun registerForReport(@IdRes vararg viewsId: Int) {
        viewsId.forEach {
            // Zero and unregistered ids are skipped, so every pending id has data.
            if (it != 0 && signViewDatas[it] != null) {
                viewIds.add(it)
            }
        }
        checkViewAndReport()
    }

    private fun checkViewAndReport() {
        try {
            if (!viewIds.isNullOrEmpty()) {
                val iterator = viewIds.iterator()
                while (iterator.hasNext()) {
                    val id = iterator.next()
                    val viewAtId = getView<View>(id)
                    val traceData: TraceData? = signViewDatas[id]
                    // A missing view or missing data ends the whole pass, so later ids wait for
                    // the next call.
                    if (viewAtId == null || traceData == null) {
                        return
                    }
                    if (ViewWindowHelper.checkViewIsInWindow(viewAtId)) {
                        // Removing the id before reporting keeps it to one exposure per round.
                        iterator.remove()
                        TraceEngine.traceExposureEvent(traceData)
                    }
                }
            }
        } catch (ignore: Exception) {
        }
    }
}
