// Stand-in for lzyzsd JsBridge's BridgeWebView: the page calls
// window.QtsJsBridge.callHandler(name, data, callbackId); the answer goes back through
// javascript:QtsJsBridgeCallback(callbackId, data).
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    public static final String BRIDGE_NAME = "QtsJsBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Pages reach native code through this injected interface, while lzyzsd's bridge injects
        // its own script and passes messages through a custom URL scheme, so pages written for
        // window.WebViewJavascriptBridge find nothing here.
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public class Bridge {

        /**
         * 在 JS 线程调用，转到主线程分发给已注册的 handler；没有对应 handler 时不回调
         */
        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String result) {
                            loadUrl("javascript:QtsJsBridgeCallback('" + escape(callbackId) + "','" + escape(result) + "')");
                        }
                    });
                }
            });
        }
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
