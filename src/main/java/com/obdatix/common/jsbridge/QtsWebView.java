/*
 * A JsBridgeWebView subclass that only forwards both constructors, so it carries the same
 * registered bridge handlers.
 */
package com.obdatix.common.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 应用内网页使用的 WebView
 */
public class QtsWebView extends JsBridgeWebView {

    public QtsWebView(Context context) {
        super(context);
    }

    public QtsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
