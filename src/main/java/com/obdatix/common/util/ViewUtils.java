/*
 * Tests whether a view is at least partly visible, and returns false for a null view or parent or
 * a view that is not shown.
 */
package com.obdatix.common.util;

import android.graphics.Rect;
import android.view.View;

/**
 * View 工具
 */
public class ViewUtils {

    /**
     * view 是否有部分处在 parent（如 ScrollView）的可见区域内
     */
    public static boolean isInView(View view, View parent) {
        if (view == null || parent == null || !view.isShown()) {
            return false;
        }
        Rect bounds = new Rect();
        parent.getHitRect(bounds);
        // getLocalVisibleRect overwrites bounds with the view's own visible area and returns
        // whether any of it is visible.
        return view.getLocalVisibleRect(bounds);
    }
}
