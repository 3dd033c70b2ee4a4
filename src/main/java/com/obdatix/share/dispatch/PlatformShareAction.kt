/*
 * Shares content only after checking that a platform was set and its app is installed. It then
 * converts the generic media to platform-specific media through UMUtil.converter, tags that media
 * with the platform and passes it to shareByType. A failed check ends the call without invoking
 * the listener.
 */
package com.obdatix.share.dispatch

import android.app.Activity
import android.util.Log
import com.obdatix.share.action.ShareAction2
import com.obdatix.share.action.ShareListener
import com.obdatix.share.entity.SharePlatform
import com.obdatix.share.media.PlatformMediaBuilder
import com.obdatix.share.umeng.UMUtil

/**
 * 不需要注入分享方式，直接调用
 */
class PlatformShareAction:ShareAction2{


    var platform: SharePlatform? = null

    /**
     * 分享到平台
     */
     override fun setPlatform(platform:SharePlatform):PlatformShareAction {
        this.platform = platform
        return this
    }

    override fun share(activity: Activity, mediaType: PlatformMediaBuilder, listener: ShareListener?) {
        if (platform == null) {
            Log.e(this.javaClass.simpleName, "必须要设置分享的平台")
        } else {
            // Copied into a local so the null check holds even though the property is mutable.
            val plat: SharePlatform? = platform

            if (plat != null && UMUtil.converter.isInstall(activity, plat)) {
                val media = UMUtil.converter.convertToSpecificMedia(plat, mediaType)

                if (media != null) {
                    media.setSharePlatform(plat)
                    shareByType(activity, media, listener)
                }

            }
        }
    }
}
