/*
 * Routes every share through one process-wide ShareAction2, creating a PlatformShareAction on
 * first use when none was injected. A platform from setPlatform applies only to the next share
 * call and is then cleared.
 */
package com.obdatix.share

import android.app.Activity
import com.obdatix.share.action.ShareAction2
import com.obdatix.share.action.ShareListener
import com.obdatix.share.dispatch.PlatformShareAction
import com.obdatix.share.entity.SharePlatform
import com.obdatix.share.media.PlatformMediaBuilder

/**
 * 需要注入分享实现，不调用则使用{@link PlatformShareAction}
 */
object ShareManager {

    private var shareAction: ShareAction2? = null
    private var platform: SharePlatform? = null

    fun setShareAction(action: ShareAction2) {
        this.shareAction = action
    }

    fun share(activity: Activity?, mediaType: PlatformMediaBuilder, listener: ShareListener? = null) {
        // 没有注入则直接调用
        if (shareAction == null) {
            shareAction = PlatformShareAction()
        }

        // With no pending platform, the action keeps whatever platform it had before.
        platform?.let { shareAction?.setPlatform(it) }
        activity?.let { shareAction?.share(it, mediaType, listener) }
        // Cleared even when activity was null, so that platform choice is lost.
        platform = null
    }

    fun setPlatform(platform: SharePlatform): ShareManager {
        this.platform = platform
        return this
    }
}
