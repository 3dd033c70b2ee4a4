/*
 * Collects share settings on a fresh instance through chained with* setters, then either shows a
 * bottom share dialog (build) or shares straight to one platform from a ShareParams (jumpToShare).
 * For build, checkShareParams validates the fields that the chosen shareType needs, and a
 * show*Dialog method assembles a PlatformMediaBuilder from the instance fields. jumpToShare
 * ignores most of those fields and derives its builder from the params through createContent. Both
 * paths build descriptions that layer the per-platform texts from descEntity over a default text.
 * Failed checks only log through logError and stop; nothing is thrown for missing values except
 * where a !! is hit.
 */
package com.obdatix.common.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.obdatix.common.entity.ShareContentClassifys
import com.obdatix.lib.share.callback.ShareClickListener
import com.obdatix.share.ShareInfoBuilder
import com.obdatix.share.ShareManager
import com.obdatix.share.action.BitmapCreator
import com.obdatix.share.action.ShareListener
import com.obdatix.share.entity.SharePlatform
import com.obdatix.share.entity.ShareType
import com.obdatix.share.media.ImageContent
import com.obdatix.share.media.LinkContent
import com.obdatix.share.media.MixImageMediaType
import com.obdatix.share.media.PlatformMediaBuilder
import com.obdatix.share.media.QMDesc
import com.obdatix.share.media.QMImage
import com.obdatix.share.media.TextImageContent
import com.obdatix.share.media.WebContent
import com.obdatix.share.ui.ShareBottomDialog

class QtsShare {

    companion object {
        private const val DEFAULT_CONTENT_URL = "https://www.share-default.example/"

        @JvmStatic
        fun getInstance(): QtsShare {
            // Each call returns a new object, so setter state is never shared between callers; one
            // instance holds one share configuration.
            return QtsShare()
        }
    }

    /**
     * Selects which dialog build shows; while it is null, build logs and shows nothing.
     */
    private var shareType: ShareType? = null
    private var targetUrl: String? = null
    private var title: String? = null
    private var desc: String? = null
    /**
     * Per-platform description texts, copied into every QMDesc by applyDescEntity, including the
     * ones jumpToShare builds from params.
     */
    private var descEntity: ShareContentClassifys? = null
    private var path: String? = null
    private var imageCreator: BitmapCreator? = null
    private var addLink = false
    private var qmImage: QMImage? = null
    /**
     * Thumbnail for the WeChat mini-program card; the normal and mixed-image dialogs fill it from
     * qmImage when unset.
     */
    private var miniImage: QMImage? = null
    private var shareListener: ShareListener? = null
    /**
     * Passed to the ShareTracker of each dialog; stays 0 unless withTrackerSecId is called.
     */
    private var trackSecId: Long = 0

    fun withType(type: ShareType): QtsShare {
        shareType = type
        return this
    }

    fun withTargetUrl(url: String?): QtsShare {
        targetUrl = url
        return this
    }

    fun withTitle(title: String?): QtsShare {
        this.title = title
        // A null or empty title becomes the fixed default, but a title never set through this
        // method stays null.
        if (TextUtils.isEmpty(this.title)) {
            this.title = "示例应用"
        }
        return this
    }

    fun withDesc(desc: String?): QtsShare {
        this.desc = desc
        return this
    }

    fun withDescEntity(desc: ShareContentClassifys?): QtsShare {
        // Null is ignored, so a value set earlier is kept rather than cleared.
        if (desc != null) {
            descEntity = desc
        }
        return this
    }

    fun withPath(path: String?): QtsShare {
        this.path = path
        return this
    }

    fun withQmImage(qmImage: QMImage?): QtsShare {
        this.qmImage = qmImage
        return this
    }

    fun withMiniImage(miniImage: QMImage?): QtsShare {
        this.miniImage = miniImage
        return this
    }

    fun withAddLink(addLink: Boolean): QtsShare {
        this.addLink = addLink
        return this
    }

    fun withAction(listener: ShareListener?): QtsShare {
        shareListener = listener
        return this
    }

    fun withImageCreator(creator: BitmapCreator?): QtsShare {
        imageCreator = creator
        return this
    }

    fun withTrackerSecId(secId: Long): QtsShare {
        this.trackSecId = secId
        return this
    }

    /**
     * 直接跳转到指定分享平台
     */
    fun jumpToShare(context: Context, params: ShareParams?) {
        // builder is null when createContent finds the params incomplete; nothing is shared then.
        val builder: PlatformMediaBuilder? = createContent(params)
        val record = params?.shareRecord
        val platform = params?.plateformType
        // Requires non-null params and plateformType; otherwise the !! throws, after createContent
        // has already run and possibly logged.
        when (platform!!) {
            SharePlatform.WEIXIN -> {
                // The click is recorded before the share, even when builder is null and nothing is
                // shared.
                record?.ClickWx()
                builder?.let {
                    /**
                     * The context must be an Activity, or the cast throws ClassCastException; the
                     * same holds for each platform branch.
                     */
                    ShareManager.setPlatform(SharePlatform.WEIXIN).share(context as Activity, it, shareListener)
                }

            }
            SharePlatform.WEIXIN_CIRCLE -> {
                record?.ClickPYQ()
                builder?.let {
                    ShareManager.setPlatform(SharePlatform.WEIXIN_CIRCLE).share(context as Activity, it, shareListener)
                }

            }
            SharePlatform.QQ -> {
                record?.ClickQQ()
                builder?.let {
                    ShareManager.setPlatform(SharePlatform.QQ).share(context as Activity, it, shareListener)
                }

            }
            SharePlatform.QZONE -> {
                record?.ClickQZONE()
                builder?.let {
                    ShareManager.setPlatform(SharePlatform.QZONE).share(context as Activity, it, shareListener)
                }

            }
            SharePlatform.SINA -> {
                record?.ClickSINA()
                builder?.let {
                    ShareManager.setPlatform(SharePlatform.SINA).share(context as Activity, it, shareListener)
                }

            }
            SharePlatform.COPY -> {
                record?.ClickCOPY()
                // A null builder or an empty copy link shows the failure toast; for example, an
                // IMAGE share with a null webpageUrl gets "" as its copy link and lands here.
                if (!TextUtils.isEmpty(builder?.copyLink)) {
                    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE)
                    val clip = ClipData.newPlainText("targetUrl", builder?.copyLink)
                    (clipboardManager as ClipboardManager).setPrimaryClip(clip)
                    Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show()
                }
            }
            else -> {}
        }

    }

    fun build(context: Context?) {
        // A null context returns silently, with no log.
        context ?: return

        if (shareType == null) {
            logError("缺少必要的分享类型shareType传参")
            return
        }

        // ALLWEB only needs targetUrl; types such as WEB or IMAGE fall to the empty branch and
        // show nothing.
        when (shareType) {
            ShareType.NORMAL -> {
                if (checkShareParams()) {
                    showNormalDialog(context)
                }
            }
            ShareType.MIXIMAGE -> {
                if (checkShareParams()) {
                    showMixImageDialog(context)
                }
            }
            ShareType.ALLWEB -> {
                if (checkShareParams()) {
                    showWebDialog(context)
                }
            }
            else -> {}
        }
    }

    private fun createContent(params: ShareParams?): PlatformMediaBuilder?{
        var builder: PlatformMediaBuilder? = null
        if (params?.shareType == null) {
            logError("缺少必要的分享类型shareType传参")
            return builder
        }
        // params is non-null here, because the check above returned when params or its shareType
        // was null.
        when (params?.shareType) {
            ShareType.WEB -> {
                // The check guarantees the webpageUrl!! calls in createWebContent do not throw.
                if (checkWebpageUrl(params.webpageUrl)) {
                    builder = createWebContent(params)
                }
            }
            // IMAGE and TEXTIMG are built without any parameter check.
            ShareType.IMAGE -> builder = createImageContent(params)
            ShareType.MINIAPP -> {
                // The path check guarantees the miniProgramPath!! in createMiniAppContent does not
                // throw.
                if (checkPath(params.miniProgramPath)) {
                    builder = createMiniAppContent(params)
                }
            }
            ShareType.TEXTIMG -> builder = createTextImgContent(params)
            else -> {}
        }
        // Null unless shareType is WEB, IMAGE, MINIAPP or TEXTIMG. WEB also needs a non-empty
        // webpageUrl, and MINIAPP a non-empty miniProgramPath.
        return builder
    }

    /**
     * The same webpageUrl serves as the page target and the copy link, and the thumbnail is built
     * from imgUrl.
     */
    private fun createWebContent(params: ShareParams): PlatformMediaBuilder? =
            ShareInfoBuilder.newShareType()
                    .withDefault(WebContent()
                            .withTitle(params.title)
                            .withWebUrl(params.webpageUrl!!)
                            .withDesc(createDescription(params.desc))
                            .withThumbImg(QMImage(params.imgUrl))
                            .apply { setSharePlatform(params.plateformType) })
                    .withCopyLink(params.webpageUrl!!)

    /**
     * An image share uses webpageUrl as the copy link, and has an empty copy link when it is null.
     */
    private fun createImageContent(params: ShareParams): PlatformMediaBuilder? =
            ShareInfoBuilder.newShareType()
                    .withDefault(ImageContent()
                            .with(QMImage(params.imgUrl))
                            .apply { setSharePlatform(params.plateformType) }
                    )
                    .withCopyLink(params.webpageUrl ?: "")

    /**
     * An empty webpageUrl is replaced by DEFAULT_CONTENT_URL for the card's target URL and the
     * copy link.
     */
    private fun createMiniAppContent(params: ShareParams): PlatformMediaBuilder? =
            ShareInfoBuilder.newShareType()
                    .withDefault(LinkContent()
                            .withTargetUrl(ensureUrl(params.webpageUrl))
                            .withTitle(params.title)
                            .withDesc(createDescription(params.desc))
                            .withThumbImg(QMImage(params.imgUrl))
                            .withPath(params.miniProgramPath!!)
                            .apply { setSharePlatform(params.plateformType) })
                    .withCopyLink(ensureUrl(params.webpageUrl))


    /**
     * Throws if params.imageCreator is null, since nothing checks it earlier, and sets no copy
     * link on the builder.
     */
    private fun createTextImgContent(params: ShareParams): PlatformMediaBuilder? =
            ShareInfoBuilder.newShareType()
                    .withDefault(TextImageContent()
                            .withThumbImg(params.qmImage)
                            .withTitle(params.title)
                            .apply {
                                setSharePlatform(params.plateformType)
                                setImageCreator(params.imageCreator!!)
                            })

    private fun showNormalDialog(context: Context?) {
        // The fallback is stored on the instance, so later dialogs from the same object keep using
        // this thumbnail.
        if (miniImage == null) {
            miniImage = qmImage
        }

        // WeChat gets a mini-program LinkContent carrying path, while other platforms use the
        // WebContent default. The !! calls hold because checkShareParams rejected an empty
        // targetUrl or path for NORMAL.
        val mediaType = ShareInfoBuilder.newShareType()
                .withWeChat(LinkContent()
                        .withTargetUrl(targetUrl!!)
                        .withTitle(title)
                        .withThumbImg(miniImage)
                        .withPath(path!!)
                        .withDesc(createDescription()))
                .withDefault(WebContent()
                        .withTitle(title)
                        .withWebUrl(targetUrl!!)
                        .withDesc(createDescription())
                        .withThumbImg(qmImage))
                .withCopyLink(targetUrl!!)

        // The dialog gets the media, the caller's listener, the copy-link option and a tracker
        // tied to trackSecId.
        val dialog = ShareBottomDialog(context)
                .withMediaType(mediaType)
                .withAction(shareListener)
                .addCopyLink(addLink)
                .addTrackRecord(ShareTracker(trackSecId) as ShareClickListener)

        dialog.show()
    }

    private fun showMixImageDialog(context: Context?) {
        if (miniImage == null) {
            miniImage = qmImage
        }
        // Here the default for non-WeChat platforms is a composite image from imageCreator, which
        // checkShareParams required to be non-null for MIXIMAGE.
        val mediaType = ShareInfoBuilder.newShareType()
                .withWeChat(LinkContent()
                        .withTargetUrl(targetUrl!!)
                        .withTitle(title)
                        .withThumbImg(miniImage)
                        .withPath(path!!)
                        .withDesc(createDescription()))
                .withDefault(MixImageMediaType()
                        .with(imageCreator!!))
                .withCopyLink(targetUrl!!)

        val dialog = ShareBottomDialog(context)
                .withMediaType(mediaType)
                .withAction(shareListener)
                .addCopyLink(addLink)
                .addTrackRecord(ShareTracker(trackSecId) as ShareClickListener)
        dialog.show()
    }

    private fun showWebDialog(context: Context?) {
        // Has no WeChat override and needs no path, so miniImage is neither filled nor used here.
        val mediaType = ShareInfoBuilder.newShareType()
                .withDefault(WebContent().withTitle(title)
                        .withWebUrl(targetUrl!!)
                        .withDesc(createDescription())
                        .withThumbImg(qmImage))
                .withCopyLink(targetUrl!!)

        val dialog = ShareBottomDialog(context)
                .withMediaType(mediaType)
                .withAction(shareListener)
                .addCopyLink(addLink)
                .addTrackRecord(ShareTracker(trackSecId) as ShareClickListener)
        dialog.show()
    }

    private fun createDescription(): QMDesc {
        val description = QMDesc()
        // Both branches apply the per-platform texts, so they differ only in setting the default.
        // Example: an empty desc with a descEntity whose weixinTalk is "A" yields a QMDesc with
        // only the WeChat text set.
        if (!TextUtils.isEmpty(desc)) {
            description.setDefault(desc)
            applyDescEntity(description)
        } else {
            // 没有传描述但可以传入分平台描述
            applyDescEntity(description)
        }
        return description
    }

    /**
     * Same layering as the no-argument version, but the default comes from the argument instead of
     * the desc field.
     */
    private fun createDescription(desc: String): QMDesc {
        val description = QMDesc()
        if (!TextUtils.isEmpty(desc)) {
            description.setDefault(desc)
            applyDescEntity(description)
        } else {
            // 没有传描述但可以传入分平台描述
            applyDescEntity(description)
        }
        return description
    }

    /**
     * The parameter shadows the descEntity field, which is why the field is reached through
     * this@QtsShare.
     */
    private fun applyDescEntity(descEntity: QMDesc) {
        descEntity.let {
            // With no descEntity the QMDesc is left as it was; otherwise all five platform texts
            // are copied, even when some are null.
            if (this@QtsShare.descEntity != null) {
                descEntity.setWeChat(this@QtsShare.descEntity!!.weixinTalk)
                descEntity.setWeChatCircle(this@QtsShare.descEntity!!.weixinFriend)
                descEntity.setQq(this@QtsShare.descEntity!!.getqQTalk())
                descEntity.setQZONE(this@QtsShare.descEntity!!.getqQShare())
                descEntity.setSina(this@QtsShare.descEntity!!.sinaWb)
            }
        }
    }

    /**
     * A non-empty targetUrl is required for every type; NORMAL and MIXIMAGE also need a path, and
     * MIXIMAGE also needs imageCreator. The first failure returns, so only one error is logged.
     */
    private fun checkShareParams(): Boolean {
        if (TextUtils.isEmpty(targetUrl)) {
            logError("缺少分享链接targetUrl传参")
            return false
        }
        when (shareType) {
            ShareType.NORMAL -> {
                if (!checkPath(path)) {
                    return false
                }
            }
            ShareType.MIXIMAGE -> {
                if (!checkPath(path)) {
                    return false
                }

                if (imageCreator == null) {
                    logError("缺少生成拼接图imageCreator传参")
                    return false
                }
            }
            else -> {}
        }
        return true
    }

    private fun checkPath(path: String?): Boolean {
        // Null and empty paths are both rejected.
        if (TextUtils.isEmpty(path)) {
            logError("缺少小程序路径path传参")
            return false
        }
        return true
    }

    private fun checkWebpageUrl(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) {
            logError("缺少分享链接webpageurl传参")
            return false
        }
        return true
    }

    private fun ensureUrl(url: String?): String {
        // Example: null or "" gives DEFAULT_CONTENT_URL, while "abc" is returned unchanged.
        return if (TextUtils.isEmpty(url)) {
            DEFAULT_CONTENT_URL
        } else url!!
    }

    private fun logError(message: String?) {
        // Every validation message is logged at error level under the "QtsShare" tag.
        Log.e("QtsShare", message)
    }

}
