/*
 * Holds one optional media per share platform, plus a default media and a copy-link string. Each
 * with method sets one field and returns this, so calls chain and unset fields stay null.
 */
package com.obdatix.share.media

class PlatformMediaBuilder {
    var weChat : BaseMediaType? = null

    var weChatCircle : BaseMediaType? = null

    var qq : BaseMediaType? = null

    var qZone : BaseMediaType? = null

    var sina : BaseMediaType? = null

    /**
     * default is just another nullable slot, and nothing in this class falls back to it when a
     * platform field is null.
     */
    var default : BaseMediaType? = null

    var copyLink : String? = null

    fun withWeChat(weChat: BaseMediaType) = this.apply {
        this.weChat = weChat
    }

    fun withCircle(weChatCircle: BaseMediaType) = this.apply {
        this.weChatCircle = weChatCircle
    }

    fun withQQ(qq: BaseMediaType) = this.apply {
        this.qq = qq
    }

    fun withQZone(qZone: BaseMediaType) = this.apply {
        this.qZone = qZone
    }

    fun withSina(sina: BaseMediaType) = this.apply {
        this.sina = sina
    }

    fun withDefault(default: BaseMediaType) = this.apply {
        this.default = default
    }

    fun withCopyLink(copyLink: String) = this.apply {
        this.copyLink = copyLink
    }
}
