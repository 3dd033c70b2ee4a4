/*
 * Static entry point that returns a new PlatformMediaBuilder on every call, so builders are never
 * shared.
 */
package com.obdatix.share

import com.obdatix.share.media.PlatformMediaBuilder

class ShareInfoBuilder {
    companion object {

        /**
         * 分享类型
         */
        fun newShareType(): PlatformMediaBuilder {
            return PlatformMediaBuilder()
        }
    }
}
