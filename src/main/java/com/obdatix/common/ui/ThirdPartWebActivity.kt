/*
 * Hosts an external web page in a full-screen WebView and connects it to the title bar, the
 * progress bar, photo and file pickers, and a small set of methods the page's script can call.
 * initView builds the WebView and reads the launch extras. initWebSetting configures the WebView,
 * and only when a target URL is present does it install the chrome and page clients and the script
 * bridge. onResume then loads the page. Upload requests store their callback in mUploadMessage or
 * mUploadMessageArray, and onActivityResult or the dismissed dialogs later answer that callback
 * and clear it. onPageStart records pageUrl, which onTargetOrigin checks before most bridge calls
 * act.
 */
package com.obdatix.common.ui

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Picture
import android.net.Uri
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.RequiresApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.obdatix.common.R
import com.obdatix.common.component.dialog.PermissionDenyDialog
import com.obdatix.common.jsbridge.QtsWebView
import com.obdatix.common.jsbridge.QtsWebViewClient
import com.obdatix.common.util.PhoneUtils
import com.obdatix.common.util.PhotoUtils
import com.obdatix.common.util.StringUtils
import com.obdatix.common.util.ToastUtils
import com.obdatix.lib.base.mvp.AbsActivity
import com.obdatix.lib.base.mvp.IPresenter
import com.obdatix.lib.base.mvp.MvpView
import com.obdatix.lib.base.permission.PermissionCallback
import com.obdatix.lib.qtsrouterapi.route.util.ExtrasParser
import com.obdatix.mobile.qtsui.dialog.SimpleChooseDialog
import com.qtshe.mobile.aop.track.click.ClickAgent
import java.io.File

/**
 * 第三方web
 */
@Route(path = "/common/third_part_web")
@SuppressLint("SetJavaScriptEnabled", "NewApi")
class ThirdPartWebActivity<T : IPresenter> :
    AbsActivity<T>(), View.OnClickListener, QtsWebViewClient.QtsWebViewClientListener, MvpView<T> {

    /**
     * Nullable because destroyWebView sets it to null; every later use goes through ?. so calls
     * after onDestroy do nothing.
     */
    private var webView: QtsWebView? = null
    /**
     * Loaded by onResume while the WebView has no URL yet, and also the reference origin for
     * onTargetOrigin.
     */
    private var targetUrl: String? = null
    /**
     * Pending single-Uri upload answer; the code hands it a result or null and then sets it to
     * null so the same request is not answered twice.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending array upload answer from onShowFileChooser; cleared after every answer, like
     * mUploadMessage.
     */
    private var mUploadMessageArray: ValueCallback<Array<Uri>>? = null
    /**
     * Whatever PhotoUtils returned for the last camera or album request; the PHOTOTAKE_RESULTCODE
     * branch only uses it if the file exists.
     */
    private var mFile: File? = null
    /**
     * Reset to false at each page start; while true, the back button and any key-down finish the
     * activity instead of walking back through history.
     */
    private var suredClose: Boolean = false
    /**
     * When true, every onResume after the first load reloads the current page.
     */
    private var canRefresh: Boolean = false
    private var thirdPartJsType: Int = -1  //与应用交互设置  0使用partyMethod；1使用android
    @Volatile
    private var pageUrl: String? = null  // the page being shown; only pages on targetUrl's origin may use the app calls below

    override fun getLayoutId(): Int {
        return R.layout.common_activity_base_web
    }

    override fun initView() {
        // The WebView is built in code, and the container is emptied first so it holds only this
        // view.
        webView = QtsWebView(this)
        webView?.setPictureListener(NoOpPictureListener)

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        findViewById<LinearLayout>(R.id.ll_webview_container)?.removeAllViews()
        findViewById<LinearLayout>(R.id.ll_webview_container)?.addView(webView, params)

        // Without extras, targetUrl stays null and initWebSetting finishes the activity.
        val bundle = intent.extras
        bundle?.let {
            targetUrl = ExtrasParser.parse(bundle, "targetUrl", null)
            thirdPartJsType = ExtrasParser.parse(bundle, "thirdPartJsType", -1)
            canRefresh = ExtrasParser.parse(bundle, "canRefresh", false)
            // Defaults to true; false hides the whole title bar row, not just the text.
            val visible = ExtrasParser.parse(bundle, "visible", true)
            setTitleVisibility(if (visible) View.VISIBLE else View.GONE)
        }

        initWebSetting()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ivClose).setOnClickListener(this)
    }

    /**
     * 初始化web配置
     */
    private fun initWebSetting() {
        // All settings are applied before any page loads, since loading only starts in onResume.
        val settings = webView?.settings
        settings?.javaScriptEnabled = true
        settings?.domStorageEnabled = true
        settings?.builtInZoomControls = true
        settings?.useWideViewPort = true
        settings?.loadWithOverviewMode = true
        settings?.databaseEnabled = true
        settings?.setSupportZoom(false)
        //定位支持
        settings?.setGeolocationEnabled(true)

        // Tries filesDir and falls back to cacheDir; any exception is swallowed so that a failure
        // here does not stop the remaining settings.
        try {
            if (filesDir != null) {
                settings?.setGeolocationDatabasePath(filesDir.path)
            } else {
                if (cacheDir != null) {
                    settings?.setGeolocationDatabasePath(cacheDir.absolutePath)
                }
            }
        } catch (e: Exception) {
        }

        // Pages see the stock user agent followed by a fixed app marker.
        val userAgent = settings?.userAgentString
        settings?.userAgentString = userAgent + "-qtsapp-student-android-4.35.0"
        settings?.javaScriptCanOpenWindowsAutomatically = true
        // 开启缓存机制
        settings?.cacheMode = WebSettings.LOAD_DEFAULT
        settings?.textSize = WebSettings.TextSize.NORMAL
        settings?.setAppCacheEnabled(true)
        settings?.allowFileAccess = true
        webView?.requestFocus()
        // The mixed-content setter only exists from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        // An empty or missing URL shows a toast and closes the screen; clients and the bridge are
        // then never installed.
        if (StringUtils.isEmpty(targetUrl)) {
            ToastUtils.showShortStr(getString(R.string.extras_error))
            finish()
        } else {
            initWebClients()
            thirdPartJsInteractive()
        }
    }

    /**
     * 第三方和应用交互
     */
    @SuppressLint("JavascriptInterface")
    private fun thirdPartJsInteractive() {
        when (thirdPartJsType) {
            0 -> {
                webView?.addJavascriptInterface(this, "partyMethod")
            }
            1 -> {
                webView?.addJavascriptInterface(this, "android")
            }
            else -> {
            }
        }
    }

    /**
     * 初始化WebView客户端
     */
    private fun initWebClients() {
        webView?.webChromeClient = object : WebChromeClient() {

            // Set when a dialog item is chosen, so the dismiss that follows is skipped once
            // instead of cancelling the pending upload; the chosen flow then answers it in
            // onActivityResult.
            var shouldFilterNextDismiss: Boolean = false//跳转相机之后弹框消失

            // Gives the WebView an empty full-size frame to show while a video is loading.
            override fun getVideoLoadingProgressView(): View {
                val frameLayout = FrameLayout(this@ThirdPartWebActivity)
                frameLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                return frameLayout
            }

            override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }


            // Below 100 the bar is shown if hidden, and its progress is updated on every call,
            // because the unbraced if only guards the visibility line. For example, 40 leaves the
            // bar visible at 40, and 100 hides it.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    // 隐藏进度条
                    findViewById<ProgressBar>(R.id.web_progress_bar).visibility = View.GONE
                } else {
                    if (findViewById<ProgressBar>(R.id.web_progress_bar).visibility == View.GONE)
                    // 显示进度条
                        findViewById<ProgressBar>(R.id.web_progress_bar).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.web_progress_bar).progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }

            // Single-Uri request: stores the callback and opens the album picker, whose result
            // returns under FILECHOOSER_RESULTCODE.
            fun openFileChooser(uploadMsg: ValueCallback<Uri>?) {
                mUploadMessage = uploadMsg
                selectPhoto()
            }

            // Ignores acceptType and offers a chooser for any openable content, answered under
            // FILECHOOSER_RESULTCODE.
            fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
                mUploadMessage = uploadMsg
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "*/*"
                startActivityForResult(Intent.createChooser(i, "选择图片"), FILECHOOSER_RESULTCODE)
            }

            // This variant offers the camera-or-album dialog instead of going straight to the
            // album.
            override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
                mUploadMessage = uploadMsg
                showImageChooserDialog()
            }
            //For Android  >= 5.0
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @RequiresApi(api = 21)
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // An earlier array request still pending is answered with null before being
                // replaced, so it does not stay open forever; returning true tells the WebView the
                // app will answer filePathCallback itself.
                mUploadMessageArray?.onReceiveValue(null)
                mUploadMessageArray = null
                mUploadMessageArray = filePathCallback
                showImageChooserDialog()
                return true
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // Grants location to the requesting origin for this prompt only; the third
                // argument false means the grant is not retained.
                callback?.invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            // First item: request CAMERA, then take a photo under PHOTOTAKE_RESULTCODE. Second
            // item: pick from the album under FILECHOOSER_RESULTCODE. Closing without choosing
            // answers the array request with null.
            private fun showImageChooserDialog() {
                SimpleChooseDialog
                    .with(this@ThirdPartWebActivity)
                    .withItemTexts("拍照", "我的相册")
                    .withItemClicks(object : SimpleChooseDialog.ItemClickListener {
                        override fun onClick(view: View) {
                            ClickAgent.onClick(view)
                            // Set before the permission request, so the dismiss triggered by this
                            // choice does not cancel the upload the camera flow will answer.
                            shouldFilterNextDismiss = true
                            requestRunPermission(arrayOf(Manifest.permission.CAMERA), object : PermissionCallback {
                                override fun onGranted() {
                                    mFile = PhotoUtils.takePhoto(this@ThirdPartWebActivity, PHOTOTAKE_RESULTCODE)
                                }


                                // On denial the explanation dialog takes over, and it answers or
                                // cancels the upload.
                                override fun onDenied(deniedPermissions: MutableList<String>?) {
                                    showNoTakePhotoPermissionDialog()
                                }
                            })
                        }
                    }, object : SimpleChooseDialog.ItemClickListener {
                        override fun onClick(view: View) {
                            ClickAgent.onClick(view)
                            shouldFilterNextDismiss = true
                            selectPhoto()
                        }
                    }).withDismissListener(object : DialogInterface.OnDismissListener {
                        // The first dismiss after a choice only clears the flag; any other
                        // dismiss, such as back or an outside tap, cancels the pending array
                        // request.
                        override fun onDismiss(dialog: DialogInterface?) {
                            if (shouldFilterNextDismiss) {
                                shouldFilterNextDismiss = false
                            } else {
                                mUploadMessageArray?.onReceiveValue(null)
                                mUploadMessageArray = null
                            }
                        }
                    }).show()
            }

        }

        // The activity is registered as the client's listener, which is how onPageStart and the
        // other listener overrides below are reached.
        val webViewClient = QtsWebViewClient(webView, this@ThirdPartWebActivity)
        webViewClient.setListener(this)
        webView?.webViewClient = webViewClient
        // Downloads are handed to whatever app handles ACTION_VIEW for the URL; parse or launch
        // failures are ignored and nothing is downloaded in-app.
        webView?.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(
                url: String?,
                userAgent: String?,
                contentDisposition: String?,
                mimetype: String?,
                contentLength: Long
            ) {
                try {
                    val downUrl = Uri.parse(url)
                    startActivity(Intent(Intent.ACTION_VIEW, downUrl))
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * When the user returns from the deny dialog, permission is checked again: if it is granted,
     * the camera opens; otherwise the pending array request gets null.
     */
    private fun showNoTakePhotoPermissionDialog() {
        val dialog = PermissionDenyDialog()
        dialog.setPermissionDialogListener(object : PermissionDenyDialog.PermissionDialogListener {
            override fun onPermissionResultCheck() {
                if (ContextCompat.checkSelfPermission( this@ThirdPartWebActivity, android.Manifest.permission.CAMERA ) ==
                    PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss()
                    mFile = PhotoUtils.takePhoto(this@ThirdPartWebActivity, PHOTOTAKE_RESULTCODE)
                } else {
                    mUploadMessageArray?.onReceiveValue(null)
                    mUploadMessageArray = null
                }
            }
        })
        dialog.subTitle = getString(R.string.camera_denied_title)
        dialog.show(supportFragmentManager, "PermissionDenyDialog")
    }

    /**
     * Each navigation clears suredClose and records the URL that onTargetOrigin compares against
     * targetUrl.
     */
    override fun onPageStart(view: WebView?, url: String?, favicon: Bitmap?) {
        suredClose = false
        pageUrl = url
    }

    override fun onPageFinish() {}

    override fun onCallPhone(tel: String?) {}

    /**
     * Goes through the private setTitle below, so a null title keeps the previous text.
     */
    override fun setNTitle(title: String?) {
        setTitle(title)
    }

    private fun setTitleVisibility(visible: Int) {
        findViewById<LinearLayout>(R.id.layTitle).visibility = visible
    }


    /**
     * 选择照片
     */
    private fun selectPhoto() {
        // Album pick through PhotoUtils; mFile is overwritten with whatever it returns, even
        // though the FILECHOOSER branch does not read it.
        mFile = PhotoUtils.takePhotoByLocal(this@ThirdPartWebActivity, FILECHOOSER_RESULTCODE)
    }

    /**
     * Overloads Activity.setTitle with a String? parameter and writes to the layout's own title
     * view; null is ignored.
     */
    private fun setTitle(title: String?) {
        title?.let {
            findViewById<AppCompatTextView>(R.id.tvTitle).text = title
        }
    }

    /**
     * Destroy WebView
     */
    private fun destroyWebView() {
        // The WebView is detached from its parent and its clients are cleared before destroy, so
        // no callbacks reach the finishing activity; the field is then nulled.
        if (webView != null) {
            if (webView?.parent != null) {
                (webView?.parent as ViewGroup).removeView(webView)
            }
            webView?.webChromeClient = null
            webView?.webViewClient = null
            webView?.destroy()
            webView = null
        }
    }


    /**
     * Steps back through the WebView's history, or closes the screen when there is no earlier
     * page.
     */
    fun goBack() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else
            finish()
    }

    /**
     * Views are looked up again on each click and compared by identity: back honours suredClose
     * and history, while close always finishes.
     */
    override fun onClick(v: View?) {
        ClickAgent.onClick(v)
        if (v == findViewById<ImageView>(R.id.ivBack)) {
            if (suredClose) {
                finish()
            } else {
                goBack()
            }
        } else if (v == findViewById<ImageButton>(R.id.ivClose)) {
            finish()
        }
    }

    /**
     * Each branch answers the pending callback for its request code and clears it; with no pending
     * callback, the FILECHOOSER branch returns without doing anything.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            // On API 21+, parseResult turns the result code and intent into the Uri array, giving
            // null on cancel.
            FILECHOOSER_RESULTCODE -> if (Build.VERSION.SDK_INT >= 21) {
                if (null == mUploadMessageArray) {
                    return
                } else {
                    mUploadMessageArray?.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
                }
                this.mUploadMessageArray = null
            } else {
                if (null == mUploadMessage) {
                    return
                } else {
                    // Before API 21 the page gets the picked data Uri only for RESULT_OK with a
                    // non-null intent, and null otherwise.
                    val result = if ((null == intent || resultCode != Activity.RESULT_OK)) {
                        null
                    } else {
                        intent?.data
                    }
                    mUploadMessage?.onReceiveValue(result)
                }
                mUploadMessage = null
            }
            // Succeeds only if mFile exists and the result is RESULT_OK; the file Uri is sent
            // through the callback matching the API level. For example, cancelling the camera
            // gives RESULT_CANCELED, so the run block answers both callbacks with null.
            PHOTOTAKE_RESULTCODE ->
                mFile?.takeIf { it.exists() && resultCode == Activity.RESULT_OK }?.let { file ->
                    val result = Uri.fromFile(file)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mUploadMessageArray?.onReceiveValue(arrayOf(result))
                        mUploadMessageArray = null
                    } else {
                        mUploadMessage?.onReceiveValue(result)
                        mUploadMessage = null
                    }
                } ?: run {
                    mUploadMessageArray?.onReceiveValue(null)
                    mUploadMessageArray = null
                    mUploadMessage?.onReceiveValue(null)
                    mUploadMessage = null
                }
        }
    }

    /**
     * The first resume finds no URL and loads targetUrl; later resumes reload only when canRefresh
     * is set.
     */
    override fun onResume() {
        super.onResume()
        if (webView != null) {
            if (StringUtils.isEmpty(webView?.url)) {
                webView?.loadUrl(targetUrl)
            } else if (canRefresh) {
                webView?.reload()
            }
        }
    }

    /**
     * The WebView is torn down before super.onDestroy while the activity is still intact.
     */
    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    /**
     * Only key-down events count. With suredClose set, any key finishes the activity, but the
     * method still returns false. Back otherwise walks history and is consumed. Other keys return
     * false without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event!!.action == KeyEvent.ACTION_DOWN) {
            if (suredClose) {
                finish()
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                goBack()
                return true
            }
        }

        return false
    }

    //--------------------------js交互------------------------

    @JavascriptInterface
    fun goback() {
        finish()
    }

    @JavascriptInterface
    fun CheckAppIsInstall(packageName: String) {
        if (!onTargetOrigin()) return
        if (PhoneUtils.isAppAvailable(this, packageName)) {
            webView?.let { it.post(CheckAppInstalledRunnable(it, packageName)) }
        } else {
            webView?.let { it.post(CheckAppNotInstalledRunnable(it, packageName)) }
        }

    }

    @JavascriptInterface
    fun startAnotherApp(packageName: String) {
        if (!onTargetOrigin()) return
        PhoneUtils.launchApp(this, packageName)
    }

    @JavascriptInterface
    fun downloadApkFile(whichTask: Int, isInstall: Int, url: String) {
        if (!onTargetOrigin()) return
        launchBrowser(url)
    }

    @JavascriptInterface
    fun Browser(url: String) {
        if (!onTargetOrigin()) return
        launchBrowser(url)
    }

    @JavascriptInterface
    fun uninstallApk(packName: String) {
        if (!onTargetOrigin()) return
        PhoneUtils.deleteApp(this, packName)
    }

    @JavascriptInterface
    fun RefreshWeb() {
        webView?.let { it.post(RefreshWebRunnable(it)) }
    }

    //---------------------------------------------------------

    private fun onTargetOrigin(): Boolean {
        // A missing pageUrl or targetUrl returns false. Scheme, host and port must all match;
        // Uri.getPort is -1 when no port is written, so a URL with an explicit :443 does not match
        // the same URL without it.
        val page = Uri.parse(pageUrl ?: return false)
        val target = Uri.parse(targetUrl ?: return false)
        return page.scheme == target.scheme && page.host == target.host && page.port == target.port
    }

    /**
     * Opens the URL with ACTION_VIEW; when no app can handle it, the exception is caught and
     * nothing happens.
     */
    fun launchBrowser(url: String) {
        val uri: Uri = Uri.parse(url)
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = uri
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Request codes for onActivityResult: 1 for album and content picks, 2 for camera shots.
     */
    companion object {
        const val FILECHOOSER_RESULTCODE = 1
        const val PHOTOTAKE_RESULTCODE = 2
    }


    /**
     * Calls the page's CheckAppCallback function with the package name placed inside single
     * quotes.
     */
    private class CheckAppInstalledRunnable(val view: QtsWebView, val packageName: String) : Runnable {
        override fun run() {
            view.loadUrl("javascript:CheckAppCallback('" + packageName + "')")
        }
    }

    /**
     * Calls the page's CheckAppNoInstall function the same way.
     */
    private class CheckAppNotInstalledRunnable(val view: QtsWebView, val packageName: String) : Runnable {
        override fun run() {
            view.loadUrl("javascript:CheckAppNoInstall('" + packageName + "')")
        }
    }

    private class RefreshWebRunnable(val view: QtsWebView) : Runnable {
        /**
         * Reloads by loading the current URL again; an empty URL leaves the page as it is.
         */
        override fun run() {
            if (!StringUtils.isEmpty(view.url)) {
                view.loadUrl(view.url)
            }
        }
    }

    /**
     * Picture listener that ignores new pictures.
     */
    private object NoOpPictureListener : WebView.PictureListener {
        /**
         * Registered in initView on the WebView.
         */
        override fun onNewPicture(webView: WebView?, picture: Picture?) {}
    }
}
