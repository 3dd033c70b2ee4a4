/*
 * Sends click and exposure events for one TraceData per list item. A click on any view reports the
 * click. Each attach or recheck reports an exposure without testing visibility, so once data is
 * registered, every attach yields one exposure.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.visibility.ExposureTracker.TraceEngine

/**
 * 对数据进行曝光点击上报
 */
abstract class DataEngineSimpleHolder<T : Any> : DataEngineHolder<T> {

    constructor(context: Context, parent: ViewGroup?, @LayoutRes layoutId: Int) : super(LayoutInflater.from(context).inflate(layoutId, parent, false))

    constructor(itemView: View) : super(itemView)

    /**
     * Null until registerHolderView is called; nothing is reported while it is null.
     */
    private var signViewData: TraceData? = null

    fun registerHolderView(traceData: TraceData) {
        this.signViewData = traceData
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (signViewData != null) {
            TraceEngine.traceClickEvent(signViewData!!)
        }
    }

    override fun attachWindow() {
        super.attachWindow()
        checkForView()
    }

    override fun checkForView() {
        super.checkForView()
        if (signViewData != null) {
            TraceEngine.traceExposureEvent(signViewData!!)
        }
    }

}
