/*
 * Reports an exposure once per arming for a list item. checkForView arms the holder, and
 * attachWindow arms it through checkForView. Each arming, scroll and scroll-end triggers a check:
 * if the holder is armed and itemView is in the window, callbackExposure runs and the holder
 * disarms. detachWindow disarms without reporting.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.obdatix.common.dataengine.visibility.ViewWindowHelper

abstract class DataEngineCallbackHolder<T> : DataEngineHolder<T> {
    constructor(context: Context, parent: ViewGroup?, @LayoutRes layoutId: Int) : super(
        LayoutInflater.from(context).inflate(layoutId, parent, false)
    )

    constructor(itemView: View) : super(itemView)

    /**
     * Set by checkForView and cleared by detachWindow or after a report.
     */
    var isReadyConsume = false;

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

    private fun checkViewAndReport(){
        // Once a report fires, the cleared flag makes later scroll events do nothing until
        // checkForView runs again.
        if (isReadyConsume && ViewWindowHelper.checkViewIsInWindow(itemView)){
            callbackExposure()
            isReadyConsume = false
        }
    }

    /**
     * Empty by default; subclasses override it to handle the exposure.
     */
    open fun callbackExposure(){}
}
