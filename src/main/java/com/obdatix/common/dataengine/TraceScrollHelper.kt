/*
 * Connects exposure tracking to scrolling containers. Listeners on an AppBarLayout offset or a
 * NestedScrollView scroll report which registered view ids became visible. The helper looks up
 * each id's TraceData and passes it to ExposureTracker.TraceEngine. Listeners must be set before
 * views are registered, because registerView forwards only to listeners that already exist. Each
 * setter replaces the matching listener field.
 */
package com.obdatix.common.dataengine

import android.support.design.widget.AppBarLayout
import android.support.v4.widget.NestedScrollView
import android.util.SparseArray
import android.view.View
import com.obdatix.common.commonadapter.dataEngine.DataEngineAdapter
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.listener.AppBarTraceListener
import com.obdatix.common.dataengine.listener.NestScrollListener
import com.obdatix.common.dataengine.listener.NestScrollViewTraceListener
import com.obdatix.common.dataengine.visibility.ExposureTracker

class TraceScrollHelper {

    /**
     * TraceData keyed by view id; registering the same id again overwrites the earlier data.
     */
    private val traceDatas = SparseArray<TraceData>()
    private var appBarTraceListener: AppBarTraceListener? = null
    private var nestScrollViewTraceListener: NestScrollViewTraceListener? = null

    fun setAppbarAndAdapter(appbarLayout: AppBarLayout, adapter: DataEngineAdapter<Any>) {
        appBarTraceListener = object : AppBarTraceListener {
            override fun onViewShow(viewIds: List<Int?>) {
                exposeTraces(viewIds)
            }

            // Unlike setAppBarLayout, this listener overrides onScrollToTraces with an empty body.
            override fun onScrollToTraces() {}
        }
        appbarLayout.addOnOffsetChangedListener(appBarTraceListener)
    }

    fun setAppBarLayout(appbarLayout: AppBarLayout) {
        appBarTraceListener = object : AppBarTraceListener {
            override fun onViewShow(viewIds: List<Int?>) {
                exposeTraces(viewIds)
            }
        }
        appbarLayout.addOnOffsetChangedListener(appBarTraceListener)
    }

    fun setNestScrollView(nestScrollView: NestedScrollView) {
        nestScrollViewTraceListener = object : NestScrollViewTraceListener {
            override fun onViewShow(viewIds: MutableList<out Int>) {
                exposeTraces(viewIds)
            }
        }
        nestScrollView.setOnScrollChangeListener(nestScrollViewTraceListener)
    }

    /**
     * Same as the single-argument overload, but raw scroll positions are also forwarded to the
     * given listener.
     */
    fun setNestScrollView(nestScrollView: NestedScrollView, nestScrollListener: NestScrollListener) {
        nestScrollViewTraceListener = object : NestScrollViewTraceListener {
            override fun onViewShow(viewIds: MutableList<out Int>) {
                exposeTraces(viewIds)
            }

            override fun onScroll(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                nestScrollListener?.onScroll(scrollX, scrollY, oldScrollX, oldScrollY)
            }
        }
        nestScrollView.setOnScrollChangeListener(nestScrollViewTraceListener)
    }

    fun registerView(view: View, data: TraceData) {
        registerView(view.id, view, data)
    }

    fun registerView(viewId: Int, view: View, data: TraceData) {
        // A mismatched id drops the call silently, so a view with NO_ID (-1) registered under id 5
        // is neither tracked nor stored.
        if (viewId == view.id) {
            appBarTraceListener?.registerView(viewId, view)
            nestScrollViewTraceListener?.registerView(viewId, view)
            traceDatas.put(viewId, data)
        }
    }

    fun removeAllRegisterView() {
        appBarTraceListener?.removeAllRegisterView()
        nestScrollViewTraceListener?.removeAllRegisterView()
        traceDatas.clear()
    }

    fun removeRegisterView(viewId: Int) {
        appBarTraceListener?.removeRegisterView(viewId)
        nestScrollViewTraceListener?.removeRegisterView(viewId)
        traceDatas.remove(viewId)
    }

    /**
     * Does nothing if neither listener has been set.
     */
    fun onPageResume() {
        appBarTraceListener?.onPageResume()
        nestScrollViewTraceListener?.onPageResume()
    }

    private fun exposeTraces(viewIds: List<Int?>) {
        for (id in viewIds) {
            // A null entry in viewIds throws here, and ids with no stored TraceData are skipped.
            val traceData = traceDatas[id!!]
            traceData?.let {
                ExposureTracker.TraceEngine.traceExposureEvent(it)
            }
        }
    }

}
