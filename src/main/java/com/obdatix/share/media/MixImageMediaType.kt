/*
 * Image media whose bitmap comes on demand from a BitmapCreator. Its init marks it IMAGE so that
 * shareByType routes it to shareImage.
 */
package com.obdatix.share.media

import com.obdatix.share.action.BitmapCreator
import com.obdatix.share.entity.ShareContentType

class MixImageMediaType: BaseMediaType() {
    var bitmapCreator: BitmapCreator? = null

    init {
        shareContentType = ShareContentType.IMAGE
    }

    fun with(bitmapCreator: BitmapCreator): MixImageMediaType =
            this.apply {
                this.bitmapCreator = bitmapCreator
            }
}
