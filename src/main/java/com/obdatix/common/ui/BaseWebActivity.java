/*
 * Routed screen that hosts a QtsWebView built in code. initView reads the extras, quits early when
 * prdUrl is empty, wires the header buttons and share icon, configures the view, attaches
 * QtsWebViewClient with this activity as listener, and loads the page. The back key, the back
 * button and the close button share one exit path: goBack walks the web history before finishing,
 * and finish may open the main screen first. onDestroy detaches and destroys the view.
 */
package com.obdatix.common.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obdatix.common.R;
import com.obdatix.common.jsbridge.QtsWebView;
import com.obdatix.common.jsbridge.QtsWebViewClient;
import com.obdatix.common.share.QtsShare;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.lib.qtsrouterapi.route.util.ExtrasParser;
import com.obdatix.share.entity.ShareType;
import com.qtshe.mobile.aop.track.click.ClickAgent;

/**
 * 网页：加载 prdUrl，标题取 title（没有时用网页标题）；
 * shareContent 非空时可分享本页；openmain 时关闭后打开首页；
 * isFromPrivacy（同意隐私协议前打开）时不开放 JS 桥
 */
@Route(path = "/common/baseweb")
public class BaseWebActivity extends BaseActivity implements View.OnClickListener, QtsWebViewClient.QtsWebViewClientListener {

    private QtsWebView webView;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private String prdUrl;
    private String title;
    /**
     * Empty unless passed in; it decides whether the share icon appears and becomes the share
     * description.
     */
    private String shareContent;
    /**
     * Cleared inside finish, so the main screen is opened at most once even if finish is called
     * again.
     */
    private boolean openMain;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_base_web;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // Stays false when there are no extras, which keeps the bridge in place.
        boolean isFromPrivacy = false;
        if (bundle != null) {
            prdUrl = ExtrasParser.parse(bundle, "prdUrl", "");
            title = ExtrasParser.parse(bundle, "title", "");
            shareContent = ExtrasParser.parse(bundle, "shareContent", "");
            openMain = ExtrasParser.parse(bundle, "openmain", false);
            isFromPrivacy = ExtrasParser.parse(bundle, "isFromPrivacy", false);
        }
        // Also reached when the bundle is missing; returning here leaves webView null, which
        // goBack and onDestroy both check for.
        if (TextUtils.isEmpty(prdUrl)) {
            ToastUtils.showShortStr(getString(R.string.extras_error));
            finish();
            return;
        }

        tvTitle = findViewById(R.id.tvTitle);
        // May be empty at this point; setNTitle fills the header from the page title only in that
        // case.
        tvTitle.setText(title);
        progressBar = findViewById(R.id.web_progress_bar);
        findViewById(R.id.ivBack).setOnClickListener(this);
        ImageButton ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        ImageView ivShare = findViewById(R.id.ivShare);
        // The icon is shown and made clickable only when there is share text; otherwise it keeps
        // its layout visibility.
        if (!TextUtils.isEmpty(shareContent)) {
            ivShare.setVisibility(View.VISIBLE);
            ivShare.setOnClickListener(this);
        }

        // Created in code rather than inflated, so onDestroy can remove it from its container and
        // destroy it.
        webView = new QtsWebView(this);
        if (isFromPrivacy) {
            // Removes the JavaScript interface named BRIDGE_NAME from this view before any page
            // loads.
            webView.removeJavascriptInterface(BridgeWebView.BRIDGE_NAME);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the bar at 100 and shows it for anything lower; for example, 40 shows the
                // bar filled to 40.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // The client is attached before loadUrl, so the first navigation already goes through its
        // url rules and listener callbacks.
        QtsWebViewClient client = new QtsWebViewClient(webView, this);
        client.setListener(this);
        webView.setWebViewClient(client);
        LinearLayout container = findViewById(R.id.ll_webview_container);
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(prdUrl);
    }

    @Override
    public void onClick(View v) {
        // Reports the click for tracking before dispatching on the view id.
        ClickAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.ivBack) {
            goBack();
        } else if (id == R.id.ivClose) {
            finish();
        } else if (id == R.id.ivShare) {
            // Shares the prdUrl and title extras, not the page currently shown or the title
            // fetched from it.
            QtsShare.getInstance()
                    .withType(ShareType.ALLWEB)
                    .withTargetUrl(prdUrl)
                    .withTitle(title)
                    .withDesc(shareContent)
                    .withAddLink(true)
                    .build(this);
        }
    }

    private void goBack() {
        // Steps back through web history first; only when no history is left does the screen
        // close, which may route to the main screen through finish.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here, so the default back handling never closes the screen
            // directly.
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (openMain) {
            openMain = false;
            RouterBuilder.newInstance("/main/mainfragment").navigation(this);
        }
        super.finish();
    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinish() {
    }

    @Override
    public void onCallPhone(String tel) {
    }

    @Override
    public void setNTitle(String pageTitle) {
        // An explicit title extra always wins; a null page title leaves the header unchanged.
        if (TextUtils.isEmpty(title) && pageTitle != null) {
            tvTitle.setText(pageTitle);
        }
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its parent before destroy, then the field is nulled so later
        // calls see no view.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
