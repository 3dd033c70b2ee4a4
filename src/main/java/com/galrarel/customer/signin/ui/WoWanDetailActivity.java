/*
 * Shows a task page in a WebView, taking the URL and a "cid" value from the launching Intent. When
 * the page starts a download, FileDownloader fetches the file into a "wowan" folder under the
 * app's external downloads directory. On completion, an install intent carrying the file's URI is
 * sent. Back presses walk the web history first, and the WebView is destroyed together with the
 * activity.
 */
package com.galrarel.customer.signin.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrarel.signin.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.lib.base.BaseBackActivity;

import java.io.File;

/**
 * 我玩任务详情：网页展示任务，网页里的下载用 FileDownloader 下到应用目录，下完经 WoWanFileProvider 安装
 */
public class WoWanDetailActivity extends BaseBackActivity {

    private WebView webView;
    private String cid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wowan_detail;
    }

    @Override
    protected void initView() {
        setTitle("任务详情");
        // cid is read once and used only to build download file names; if the extra is missing,
        // the name starts with "null".
        cid = getIntent().getStringExtra("cid");
        webView = findViewById(R.id.wowan_detail_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Every download the page requests goes to download(url); the user agent, content
        // disposition, MIME type and length are ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                download(url);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void download(String url) {
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "wowan");
        // The name joins cid with the URL's hash in hex, so the same URL within the same task
        // always maps to the same path. Example: cid "12" and a hash of 255 give "12_ff.apk".
        String name = cid + "_" + Integer.toHexString(url.hashCode()) + ".apk";
        final File target = new File(dir, name);
        ToastUtils.showShortStr("开始下载");
        // Only completed and error do any work; the other callbacks are left empty. target is
        // final so that completed() can reach it.
        FileDownloader.getImpl().create(url).setPath(target.getAbsolutePath()).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                install(target);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                ToastUtils.showShortStr("下载失败");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".wowan.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page's history and only closes the activity when no history
        // is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy() so its resources are released while
        // the activity still exists.
        webView.destroy();
        super.onDestroy();
    }
}
