/*
 * Translates between the app's own SharePlatform values and the sharing SDK's SHARE_MEDIA values,
 * and turns the app's media, description and image holders into the objects that SDK takes. All
 * helpers sit in one companion object, so callers use them without an instance and no state is
 * kept between calls. The platform helpers switch over the same five platforms (QQ, QZONE, WEIXIN,
 * WEIXIN_CIRCLE, SINA). All but the description helper return null or false for any other value,
 * while missing descriptions and images get a fixed fallback.
 */
package com.obdatix.share.umeng

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.obdatix.share.entity.SharePlatform
import com.obdatix.share.media.BaseMediaType
import com.obdatix.share.media.PlatformMediaBuilder
import com.obdatix.share.media.QMDesc
import com.obdatix.share.media.QMImage
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

class UMUtil {
        /**
         * The companion is named converter and holds every helper, so they are reached as
         * UMUtil.convertToSpecificMedia and so on.
         */
        companion object converter {
            /**
             * Returns the builder's slot for the platform, or its default when that slot is null.
             * For example, WEIXIN with weChat null gives mediaType.default, which may itself be
             * null. Platforms outside the five give null without looking at default.
             */
            fun convertToSpecificMedia(sharePlatform: SharePlatform, mediaType: PlatformMediaBuilder): BaseMediaType? {
                return when (sharePlatform) {
                    SharePlatform.QQ -> if (null != mediaType.qq) mediaType.qq else mediaType.default
                    SharePlatform.QZONE -> if (null != mediaType.qZone) mediaType.qZone else mediaType.default
                    SharePlatform.WEIXIN -> if (null != mediaType.weChat) mediaType.weChat else mediaType.default
                    SharePlatform.WEIXIN_CIRCLE -> if (null != mediaType.weChatCircle) mediaType.weChatCircle else mediaType.default
                    SharePlatform.SINA -> if (null != mediaType.sina) mediaType.sina else mediaType.default
                    else -> null
                }
            }

            /**
             * A null platform logs an error and returns null, and an unmapped platform also falls
             * through to null, so callers must check the result.
             */
            fun covertToUMPlatform(platform: SharePlatform?): SHARE_MEDIA? {
                if (platform == null) {
                    Log.e("UMShareAction", "请设置分享平台")
                }
                if (platform != null) {
                    when (platform) {
                        SharePlatform.QQ -> return SHARE_MEDIA.QQ
                        SharePlatform.QZONE -> return SHARE_MEDIA.QZONE
                        SharePlatform.WEIXIN -> return SHARE_MEDIA.WEIXIN
                        SharePlatform.WEIXIN_CIRCLE -> return SHARE_MEDIA.WEIXIN_CIRCLE
                        SharePlatform.SINA -> return SHARE_MEDIA.SINA
                        else -> {
                        }
                    }
                }
                return null
            }

            fun covertDescByPlatform(platform: SharePlatform?, desc: QMDesc?): String? {
                // s stays null for a null or unmapped platform, so those cases always reach the
                // fallback below.
                var s: String? = null
                if (platform == null) {
                    Log.e("UMShareAction", "请设置分享平台")
                }
                if (platform != null) {
                    when (platform) {
                        // A null desc yields an empty string here, which the emptiness check below
                        // treats the same as a missing text.
                        SharePlatform.QQ -> s = if (desc == null) "" else desc!!.getQq()
                        SharePlatform.QZONE -> s = if (desc == null) "" else desc!!.getQZONE()
                        SharePlatform.WEIXIN -> s = if (desc == null) "" else desc!!.getWeChat()
                        SharePlatform.WEIXIN_CIRCLE -> s = if (desc == null) "" else desc!!.getWeChatCircle()
                        SharePlatform.SINA -> s = if (desc == null) "" else desc!!.getSina()
                        else -> {
                        }
                    }
                }
                // Null and empty both count as missing. For example, QQ with getQq() empty and
                // getDefault() "abc" returns "abc". If getDefault() is null, the fixed slogan is
                // used. An empty default is returned as is, because only null triggers the elvis.
                if (TextUtils.isEmpty(s)) {
                    if (desc != null) {
                        s = desc.getDefault() ?: "一次兼职一次成长"
                    } else {
                        s = "一次兼职一次成长"
                    }
                }
                return s
            }

            /**
             * Inverse of covertToUMPlatform: a null media or any other SDK value leaves the result
             * null.
             */
            fun coverToCustomerPlatform(media: SHARE_MEDIA?): SharePlatform? {
                var sharePlatform: SharePlatform? = null
                if (media != null) {
                    when (media) {
                        SHARE_MEDIA.SINA -> sharePlatform = SharePlatform.SINA
                        SHARE_MEDIA.WEIXIN_CIRCLE -> sharePlatform = SharePlatform.WEIXIN_CIRCLE
                        SHARE_MEDIA.WEIXIN -> sharePlatform = SharePlatform.WEIXIN
                        SHARE_MEDIA.QZONE -> sharePlatform = SharePlatform.QZONE
                        SHARE_MEDIA.QQ -> sharePlatform = SharePlatform.QQ
                        else -> {
                        }
                    }
                }
                return sharePlatform
            }

            /**
             * Uses the first source present, in this order: bitmap, bytes, file, nonzero resource
             * id, non-empty URL. A null qmImage gives null, and a QMImage with none of these set
             * gives a fixed fallback image URL.
             */
            fun coverToUMImage(context: Context, qmImage: QMImage?): UMImage? {
                var umImage: UMImage? = null
                if (qmImage == null) {
                    umImage = null
                } else if (qmImage.bitmap != null) {
                    umImage = UMImage(context, qmImage.bitmap)
                } else if (qmImage.imgBytes != null) {
                    umImage = UMImage(context, qmImage.imgBytes)
                } else if (qmImage.imgFile != null) {
                    umImage = UMImage(context, qmImage.imgFile)
                } else if (qmImage.resId != 0) {
                    umImage = UMImage(context, qmImage.resId)
                    // Only the resource-id branch sets compression style and WEBP format. Images
                    // from the other branches leave these properties untouched.
                    umImage.compressStyle = UMImage.CompressStyle.QUALITY
                    umImage.compressFormat = Bitmap.CompressFormat.WEBP
                } else if (!TextUtils.isEmpty(qmImage.imgUrl)) {
                    // A URL with no "?" that contains the checked substring gets a fixed query
                    // suffix and is returned at once. A URL that already has "?" is used
                    // unchanged, so no second query string is added.
                    if (!qmImage.imgUrl!!.contains("?") && qmImage.imgUrl!!.contains("qiniu")) {
                        return UMImage(context, qmImage.imgUrl!! + "?imageView2/3/w/500/h/400")
                    }
                    umImage = UMImage(context, qmImage.imgUrl)
                } else {
                    umImage = UMImage(context, "http://cdn.example/image/share_wechat_mini.png")// 兜底图片
                }
                return umImage
            }

            /**
             * 判断是否安装相应的应用
             */
            fun isInstall(activity: Activity, sharePlatform: SharePlatform): Boolean {
                var isInstall = false
                // QZONE reuses the QQ check and WEIXIN_CIRCLE reuses the WeChat check. Any other
                // platform returns false without showing a toast.
                when (sharePlatform) {
                    SharePlatform.QQ -> isInstall = isQQInstalled(activity)
                    SharePlatform.QZONE -> isInstall = isQQInstalled(activity)
                    SharePlatform.WEIXIN -> isInstall = isWeixinInstalled(activity)
                    SharePlatform.WEIXIN_CIRCLE -> isInstall = isWeixinInstalled(activity)
                    SharePlatform.SINA -> isInstall = isWeiboInstalled(activity)
                    else -> isInstall = false
                }
                return isInstall
            }

            /**
             * Walks the whole installed-package list for an exact package-name match. When none
             * matches, it shows a toast as a side effect, so a false result from isInstall has
             * already told the user which app is missing.
             */
            private fun isQQInstalled(context: Context): Boolean {
                val packageManager = context.packageManager
                // 获取所有已安装程序的包信息
                val installedPackages = packageManager.getInstalledPackages(0)
                // A null list skips the scan and falls through to the toast and false.
                if (installedPackages != null) {
                    var i = 0
                    val size = installedPackages.size
                    while (i < size) {
                        if (installedPackages[i].packageName == "com.tencent.mobileqq")
                            return true
                        i++
                    }
                }
                Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show()
                return false
            }

            /**
             * Same scan as isQQInstalled, with the WeChat package name and its own toast text.
             */
            private fun isWeixinInstalled(context: Context): Boolean {
                val packageManager = context.packageManager
                // 获取所有已安装程序的包信息
                val installedPackages = packageManager.getInstalledPackages(0)
                if (installedPackages != null) {
                    var i = 0
                    val size = installedPackages.size
                    while (i < size) {
                        if (installedPackages[i].packageName == "com.tencent.mm")
                            return true
                        i++
                    }
                }
                Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show()
                return false
            }

            /**
             * Same scan as isQQInstalled, with the Weibo package name and its own toast text.
             */
            private fun isWeiboInstalled(context: Context): Boolean {
                val packageManager = context.packageManager
                // 获取所有已安装程序的包信息
                val installedPackages = packageManager.getInstalledPackages(0)
                if (installedPackages != null) {
                    var i = 0
                    val size = installedPackages.size
                    while (i < size) {
                        if (installedPackages[i].packageName == "com.sina.weibo")
                            return true
                        i++
                    }
                }
                Toast.makeText(context, "请先安装新浪微博", Toast.LENGTH_SHORT).show()
                return false
            }
        }
    }
