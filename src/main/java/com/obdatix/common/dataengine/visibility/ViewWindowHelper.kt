/*
 * Answers visibility questions for views through Android's visible-rect calls, and caches the
 * screen size from display metrics. checkViewIsInWindow accepts any visible part of a view.
 * checkViewIsAllInWindow demands the full height.
 */
package com.obdatix.common.dataengine.visibility

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View

/**
 * 可视区域判断
 */
object ViewWindowHelper {
    /**
     * Zero means not yet read; both fields are filled together on first use and not reread once
     * nonzero.
     */
    private var cachedWidth:Int = 0
    private var cachedHeight:Int = 0

    fun screenWidth(context: Context): Int {
        if (cachedWidth == 0)
            cacheScreenSize(context)
        return cachedWidth
    }

    fun screenHeight(context: Context): Int {
        if (cachedHeight == 0)
            cacheScreenSize(context)
        return cachedHeight
    }

    private fun cacheScreenSize(context: Context) {
        val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
        cachedWidth = displayMetrics.widthPixels
        cachedHeight = displayMetrics.heightPixels
    }


    fun checkViewIsInWindow(view: View?): Boolean {
        // getLocalVisibleRect returns true when any part of the view is visible.
        return view != null && view.getLocalVisibleRect(Rect())
    }

    fun checkViewIsVisiable(view: View?): Boolean {
        // Same test, computed through the view's global visible rect.
        return view != null && view.getGlobalVisibleRect(Rect())
    }

    /**
     * True only when the whole view is visible; zero height gives false.
     */
    fun checkViewIsAllInWindow(view: View?): Boolean {
        if (view != null) {
            if (view.height == 0)
                return false
            val globalRect = Rect()
            val visible = view.getLocalVisibleRect(globalRect)
            // Top 0 means the top edge is not clipped, and equal height means the bottom is not
            // either; a 200 px view with 50 px above the window gives top 50 and returns false.
            return visible && globalRect.top == 0 && globalRect.height() == view.height
        }
        return false
    }
}
