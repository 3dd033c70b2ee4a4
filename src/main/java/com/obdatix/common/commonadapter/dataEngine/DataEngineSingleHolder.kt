/*
 * Reports at most one exposure per attach for a single TraceData, and only once the item view is
 * inside the window. checkForView arms the isReadyConsume flag and tests visibility at once.
 * Scroll callbacks keep testing while the flag is armed, and the first visible test reports and
 * disarms it. Detaching disarms the flag, so an item that leaves before becoming visible sends
 * nothing. Clicks on any view report the click when data is set.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.visibility.ExposureTracker.TraceEngine
import com.obdatix.common.dataengine.visibility.ViewWindowHelper

/**
 * 对数据进行曝光点击上报
 */
abstract class DataEngineSingleHolder<T : Any> : DataEngineHolder<T> {

    constructor(context: Context, parent: ViewGroup?, @LayoutRes layoutId: Int) : super(LayoutInflater.from(context).inflate(layoutId, parent, false))

    constructor(itemView: View) : super(itemView)

    private var signViewData: TraceData? = null

    /**
     * 为 true 时可上报一次曝光，上报后置为 false，避免重复上报
     */
    var isReadyConsume = false

    /**
     * A null argument keeps the earlier data instead of clearing it.
     */
    fun registerTraceData(traceData: TraceData?) {
        if (traceData != null) {
            this.signViewData = traceData
        }
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (signViewData != null) {
            TraceEngine.traceClickEvent(signViewData)
        }
    }

    override fun attachWindow() {
        super.attachWindow()
        checkForView()
    }


    override fun detachWindow() {
        super.detachWindow()
        isReadyConsume = false
    }

    override fun checkForView() {
        super.checkForView()
        isReadyConsume = true
        checkViewAndReport()
    }

    override fun onScroll() {
        checkViewAndReport()
    }

    override fun onScrollEnd() {
        checkViewAndReport()
    }

    private fun checkViewAndReport() {
        if (isReadyConsume && signViewData != null) {
            if (ViewWindowHelper.checkViewIsInWindow(itemView)) {
                // The flag is disarmed before reporting, so later scroll callbacks in the same
                // attach do not repeat the exposure.
                isReadyConsume = false
                TraceEngine.traceExposureEvent(signViewData)
            }
        }
    }


}
