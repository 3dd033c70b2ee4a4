/*
 * Shows a full-width sheet at the bottom of the screen whose rows either start a share on one
 * platform or copy a link to the clipboard. Callers set it up through chained calls that store a
 * fallback media builder, a per-platform builder map, a result listener, a tracking listener and
 * the copy-link flag, then call show(). The constructor inflates the layout and wires the rows to
 * onClick before any of these calls run. On a tap, onClick reports to the tracking listener, picks
 * the platform's builder from the map or else the fallback, passes it to ShareManager with the
 * owner activity, and dismisses the sheet.
 */
package com.obdatix.share.ui

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast

import com.obdatix.common.R
import com.obdatix.lib.share.callback.ShareClickListener
import com.obdatix.share.ShareManager
import com.obdatix.share.action.ShareListener
import com.obdatix.share.entity.SharePlatform
import com.obdatix.share.media.PlatformMediaBuilder
import com.qtshe.mobile.aop.track.click.ClickAgent

class ShareBottomDialog(context: Context?) : Dialog(context), View.OnClickListener {
    /**
     * Fallback builder for any platform missing from mediaTypeMap; if both are null, a platform
     * tap shares nothing but still dismisses the sheet.
     */
    private var mediaType: PlatformMediaBuilder? = null
    private var action: ShareListener? = null
    private var trackRecord: ShareClickListener? = null
    /**
     * Read only inside show(), so a change takes effect at the next show().
     */
    private var copyLinkEnabled = false//是否显示复制链接

    /**
     * onClick looks builders up by key, but updatePlatformVisibility picks rows from each value's
     * default platform. Starts empty, so every lookup falls through to mediaType until a map is
     * supplied.
     */
    private var mediaTypeMap: HashMap<SharePlatform, PlatformMediaBuilder> = HashMap()

    fun withMediaType(mediaType: PlatformMediaBuilder): ShareBottomDialog {
        this.mediaType = mediaType
        return this
    }

    fun withAction(action: ShareListener?): ShareBottomDialog {
        this.action = action
        return this
    }

    fun addCopyLink(copyLinkEnabled: Boolean): ShareBottomDialog {
        this.copyLinkEnabled = copyLinkEnabled
        return this
    }

    fun addTrackRecord(trackRecord: ShareClickListener): ShareBottomDialog {
        this.trackRecord = trackRecord
        return this
    }

    /**
     * Stores the caller's map itself and updates row visibility at once. Later edits to that map
     * change which builder a tap uses, but not which rows are shown.
     */
    fun withMediaTypeMap(mediaTypeMap: HashMap<SharePlatform, PlatformMediaBuilder>): ShareBottomDialog {
        this.mediaTypeMap = mediaTypeMap
        updatePlatformVisibility(mediaTypeMap)
        return this
    }

    private fun updatePlatformVisibility(map: HashMap<SharePlatform, PlatformMediaBuilder>) {
        //平台较少时将复制链接放到上方
        if (map.size < 6) {
            if (map.containsKey(SharePlatform.COPY)) {
                findViewById<LinearLayout>(R.id.ll_copy_link_top).visibility =
                        View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_copy_link_container).visibility =
                        View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_copy_link_container).visibility =
                        View.GONE
            }
        }
        // All five platform rows are hidden first, so only rows named by a map value end up
        // visible.
        findViewById<LinearLayout>(R.id.layWeChat).visibility =
                View.GONE
        findViewById<LinearLayout>(R.id.layCircle).visibility =
                View.GONE
        findViewById<LinearLayout>(R.id.layQQ).visibility =
                View.GONE
        findViewById<LinearLayout>(R.id.layQZone).visibility =
                View.GONE
        findViewById<LinearLayout>(R.id.laySina).visibility =
                View.GONE
        // A value whose default is null, or whose platform has no row, shows nothing.
        for ((_, value) in map.entries) {
            showPlatform(value.default?.sharePlatform)
        }
    }

    init {
        // The window is read before the content is set, and a null window throws
        // NullPointerException.
        val window = window
        setContentView(R.layout.share_popup_window)
        if (window == null) {
            throw NullPointerException()
        } else {
            window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawable(null)
            // ownerActivity is set only for Activity contexts, and it is the activity every share
            // call receives.
            if (context is Activity) {
                ownerActivity = context
            }
            // Must follow setContentView, because findViewById searches the inflated layout.
            bindClickListeners()
        }
    }

    /**
     * After super.show(), copyLinkEnabled sets ll_copy_link_container again, overriding what
     * updatePlatformVisibility chose for that container.
     */
    override fun show() {
        super.show()
        findViewById<LinearLayout>(R.id.laySina).visibility =
                View.VISIBLE
        if (copyLinkEnabled) {
            findViewById<LinearLayout>(R.id.ll_copy_link_container).visibility =
                    View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_copy_link_container).visibility =
                    View.GONE
        }
        trackRecord?.sheetShow()
    }

    /**
     * layLink and ll_copy_link_top both lead to the same copy branch in onClick.
     */
    private fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.layWeChat).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layCircle).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layQQ).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layQZone).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.laySina).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layLink).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_copy_link_top).setOnClickListener(this)
    }

    /**
     * The tapped view is matched by comparing it with fresh findViewById lookups. Every path,
     * including a view that matches no branch, ends in dismiss().
     */
    override fun onClick(v: View) {
        ClickAgent.onClick(v)
        if (v == findViewById<LinearLayout>(R.id.layWeChat)) {
            trackRecord?.ClickWx()
            // The map entry wins over the fallback. With a map holding only QQ, a WeChat tap uses
            // mediaType.
            val builder: PlatformMediaBuilder? = mediaTypeMap[SharePlatform.WEIXIN] ?: mediaType
            builder?.let {
                ShareManager.setPlatform(SharePlatform.WEIXIN).share(ownerActivity, it, action)
            }
        } else if (v == findViewById<LinearLayout>(R.id.layCircle)) {
            trackRecord?.ClickPYQ()
            val builder: PlatformMediaBuilder? = mediaTypeMap[SharePlatform.WEIXIN_CIRCLE]
                    ?: mediaType
            builder?.let {
                ShareManager.setPlatform(SharePlatform.WEIXIN_CIRCLE)
                        .share(ownerActivity, it, action)
            }
        } else if (v == findViewById<LinearLayout>(R.id.layQQ)) {
            trackRecord?.ClickQQ()
            val builder: PlatformMediaBuilder? = mediaTypeMap[SharePlatform.QQ] ?: mediaType
            builder?.let {
                ShareManager.setPlatform(SharePlatform.QQ).share(ownerActivity, it, action)
            }
        } else if (v == findViewById<LinearLayout>(R.id.layQZone)) {
            trackRecord?.ClickQZONE()
            val builder: PlatformMediaBuilder? = mediaTypeMap[SharePlatform.QZONE] ?: mediaType
            builder?.let { ShareManager.setPlatform(SharePlatform.QZONE).share(ownerActivity, it, action) }
        } else if (v == findViewById<LinearLayout>(R.id.laySina)) {
            trackRecord?.ClickSINA()
            val builder: PlatformMediaBuilder? = mediaTypeMap[SharePlatform.SINA] ?: mediaType
            builder?.let { ShareManager.setPlatform(SharePlatform.SINA).share(ownerActivity, it, action) }
        } else if (v == findViewById<LinearLayout>(R.id.layLink) ||
            v == findViewById<LinearLayout>(R.id.ll_copy_link_top)) {
            trackRecord?.ClickCOPY()
            val builder: PlatformMediaBuilder? = mediaTypeMap[SharePlatform.COPY] ?: mediaType
            // A null builder or an empty copyLink shows the failure toast. Otherwise the link is
            // placed on the clipboard as plain text labelled "targetUrl".
            if (!TextUtils.isEmpty(builder?.copyLink)) {
                val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("targetUrl", builder?.copyLink))
                Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show()
            }
        }
        dismiss()
    }

    /**
     * A null platform, or any platform other than the five with rows (COPY, for example), leaves
     * every row unchanged.
     */
    private fun showPlatform(platform: SharePlatform?) {
        platform?.let {
            when (it) {
                SharePlatform.WEIXIN -> findViewById<LinearLayout>(R.id.layWeChat).visibility =
                    View.VISIBLE
                SharePlatform.WEIXIN_CIRCLE -> findViewById<LinearLayout>(R.id.layCircle).visibility =
                    View.VISIBLE
                SharePlatform.QQ -> findViewById<LinearLayout>(R.id.layQQ).visibility =
                    View.VISIBLE
                SharePlatform.QZONE -> findViewById<LinearLayout>(R.id.layQZone).visibility =
                    View.VISIBLE
                SharePlatform.SINA -> findViewById<LinearLayout>(R.id.laySina).visibility =
                    View.VISIBLE
                else -> {
                }
            }
        }
    }
}
