/*
 * Sends a share through Umeng's ShareAction in the way that fits the content type. shareByType
 * reads the media's shareContentType and hands the media to one of five functions. Each of those
 * checks the concrete media class, converts the platform and media through UMUtil.converter, and
 * wraps the caller's listener in UmengShareCallback. Paths that use a bitmap creator start the
 * share only inside its createFinish callback.
 */
package com.obdatix.share.dispatch

import android.app.Activity
import android.graphics.Bitmap
import com.obdatix.common.AppConfig
import com.obdatix.share.action.BitmapCreateCallback
import com.obdatix.share.action.ShareListener
import com.obdatix.share.entity.ShareContentType
import com.obdatix.share.media.BaseMediaType
import com.obdatix.share.media.ImageContent
import com.obdatix.share.media.LinkContent
import com.obdatix.share.media.MixImageMediaType
import com.obdatix.share.media.TextImageContent
import com.obdatix.share.media.TextMediaType
import com.obdatix.share.media.WebContent
import com.obdatix.share.umeng.UMUtil
import com.umeng.socialize.Config
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb

/**
 * A null shareContentType makes this a no-op, and the listener is never called. The chosen
 * function silently does nothing unless the media's concrete class is the one it checks for.
 */
fun shareByType(activity: Activity, mediaType: BaseMediaType, listener: ShareListener?) {
    mediaType.shareContentType?.also {
        when(it) {
            ShareContentType.IMAGE -> shareImage(activity, mediaType, listener)
            ShareContentType.TEXT_IMAGE -> shareTextImg(activity, mediaType, listener)
            ShareContentType.TEXT -> shareText(activity, mediaType, listener)
            ShareContentType.WEB -> shareWeb(activity, mediaType, listener)
            ShareContentType.MINIAPP -> shareMINIAPP(activity, mediaType, listener)
        }
    }
}

/**
 * IMAGE covers two classes. ImageContent is shared at once from img, while MixImageMediaType,
 * whose init sets IMAGE, gets its picture from a creator.
 */
fun shareImage(activity: Activity, mediaType: BaseMediaType, listener: ShareListener?) {
    if (mediaType is ImageContent) {
        val shareMedia = UMUtil.converter.covertToUMPlatform(mediaType.sharePlatform)
        ShareAction(activity)
                .withMedia(UMUtil.converter.coverToUMImage(activity, mediaType.img))
                .setPlatform(shareMedia)
                .setCallback(UmengShareCallback(listener))
                .share()
    } else if (mediaType is MixImageMediaType) {
        val platform = UMUtil.converter.covertToUMPlatform(mediaType.sharePlatform)
        // With no bitmapCreator the safe call skips everything, so no share starts and the
        // listener hears nothing. Otherwise the share runs only when createFinish is called.
        mediaType.bitmapCreator?.createBitmap(object : BitmapCreateCallback {

            override fun createFinish(bitmap: Bitmap) {
                val image = UMImage(activity, bitmap)
                ShareAction(activity)
                        .withMedia(image)
                        .setPlatform(platform)
                        .setCallback(UmengShareCallback(listener))
                        .share()
            }
        })
    }
}

fun shareWeb(activity: Activity, mediaType: BaseMediaType, listener: ShareListener?) {
    if (mediaType is WebContent) {
        val shareMedia = UMUtil.converter.covertToUMPlatform(mediaType.sharePlatform)
        // If the converter returns no platform, the share ends here without any listener call.
        if (null != shareMedia) {
            val umWeb = UMWeb(mediaType.webUrl)
            umWeb.title = mediaType.title
            //信息描述
            umWeb.description = UMUtil.converter.covertDescByPlatform(mediaType.sharePlatform, mediaType.desc)
            // The thumbnail is optional, so the link is shared without one when thumbImg is null.
            if (null != mediaType.thumbImg) {
                umWeb.setThumb(UMUtil.converter.coverToUMImage(activity, mediaType.thumbImg))
            }
            ShareAction(activity)
                    .withMedia(umWeb)
                    .setPlatform(shareMedia)
                    .setCallback(UmengShareCallback(listener))
                    .share()
        }
    }
}

fun shareText(activity: Activity, mediaType: BaseMediaType, listener: ShareListener?) {
    if (mediaType is TextMediaType) {
        val shareMedia = UMUtil.converter.covertToUMPlatform(mediaType.sharePlatform)
        // Only mediaType.text is sent, with no media attached.
        ShareAction(activity)
                .withText(mediaType.text)
                .setPlatform(shareMedia)
                .setCallback(UmengShareCallback(listener))
                .share()
    }
}

fun shareMINIAPP(activity: Activity, mediaType: BaseMediaType, listener: ShareListener?) {
    if (mediaType is LinkContent) {
        val shareMedia = UMUtil.converter.covertToUMPlatform(mediaType.sharePlatform)
        // targetUrl goes to the UMMin constructor, and thumbImg is converted below with no null
        // check.
        val umMin = UMMin(mediaType.targetUrl)
        umMin.title = mediaType.title
        umMin.description = UMUtil.converter.covertDescByPlatform(mediaType.sharePlatform, mediaType.desc)
        umMin.path = mediaType.path
        umMin.userName = "YOUR_MINI_PROGRAM_ID"
        // outside production, share the mini program's test build
        if (AppConfig.environment != "PRODUCE") {
            // Config.setMiniTest is a static Umeng setting. It is applied before share(), so it is
            // in effect for this share. When the environment is "PRODUCE" it is not called here.
            Config.setMiniTest()
        }
        umMin.setThumb(UMUtil.converter.coverToUMImage(activity, mediaType.thumbImg))
        ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(shareMedia)
                .setCallback(UmengShareCallback(listener))
                .share()

    }
}


/**
 * The title goes out as text beside an image. That image comes from imageCreator when one is set,
 * otherwise from thumbImg.
 */
fun shareTextImg(activity: Activity, mediaType: BaseMediaType, listener: ShareListener?) {
    if (mediaType is TextImageContent) {
        if (null != mediaType.imageCreator) {
            val shareMedia = UMUtil.converter.covertToUMPlatform(mediaType.sharePlatform)
            // The callback reads mediaType.title only when createFinish runs, so the title sent is
            // the one current at that moment.
            mediaType.imageCreator?.createBitmap(object : BitmapCreateCallback {
                override fun createFinish(bitmap: Bitmap) {
                    val image = UMImage(activity, bitmap)
                    ShareAction(activity)
                            .withText(mediaType.title)
                            .withMedia(image)
                            .setPlatform(shareMedia)
                            .setCallback(UmengShareCallback(listener))
                            .share()
                }
            })
        } else {
            // With no creator, the thumbnail is converted and shared immediately.
            val shareMedia = UMUtil.converter.covertToUMPlatform(mediaType.sharePlatform)
            ShareAction(activity)
                    .withText(mediaType.title)
                    .withMedia(UMUtil.converter.coverToUMImage(activity, mediaType.thumbImg))
                    .setPlatform(shareMedia)
                    .setCallback(UmengShareCallback(listener))
                    .share()
        }
    }
}
