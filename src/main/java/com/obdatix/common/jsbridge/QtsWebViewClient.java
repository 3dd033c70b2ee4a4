/*
 * Routes page navigation and load events. shouldOverrideUrlLoading keeps http and https inside the
 * WebView, hands tel: numbers to the listener and opens any other scheme through the activity.
 * onPageStarted and onPageFinished forward to the listener. The listener is optional and set after
 * construction, so every callback checks it for null.
 */
package com.obdatix.common.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载回调：开始、结束、标题；tel: 交给页面处理，其它非 http 链接交给系统打开
 */
public class QtsWebViewClient extends WebViewClient {

    public interface QtsWebViewClientListener {
        void onPageStart(WebView view, String url, Bitmap favicon);

        void onPageFinish();

        void onCallPhone(String tel);

        void setNTitle(String title);
    }

    private final Activity activity;
    private QtsWebViewClientListener listener;

    /**
     * 链接都在传入的 WebView 内打开，非 http 链接由 activity 交给系统
     */
    public QtsWebViewClient(QtsWebView webView, Activity activity) {
        this.activity = activity;
    }

    public void setListener(QtsWebViewClientListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the page itself; a null url is treated the same
        // way.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (url.startsWith("tel:")) {
            if (listener != null) {
                // Only the part after the scheme is passed, so "tel:123" gives "123".
                listener.onCallPhone(url.substring("tel:".length()));
            }
            // Returns true even when there is no listener, so the tel: link is consumed and never
            // loaded.
            return true;
        }
        // A scheme no installed app can handle throws here; the error is dropped and the link is
        // still reported as handled.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStart(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            // The title is pushed before onPageFinish, so the listener already has it when the
            // finish callback runs.
            listener.setNTitle(view.getTitle());
            listener.onPageFinish();
        }
    }
}
