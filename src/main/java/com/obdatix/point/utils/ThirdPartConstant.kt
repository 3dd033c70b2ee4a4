/*
 * Holds compile-time settings for three partner integrations: page addresses, channel and app
 * identifiers, and the keys that ThirdPartUtil mixes into its MD5 signatures.
 */
package com.obdatix.point.utils

class ThirdPartConstant {
    companion object {
        const val ZB_URL = "http://web.devlog360.com/index.html#/thirdparty"

        const val DDZ_URL = "https://m.playmy.cn/View/Wall_AdList.aspx"
        const val DDZ_DETAIL_URL = "https://m.playmy.cn/View/Wall_Adinfo.aspx"

        const val CCY_CHANNEL_ID = "YOUR_CCY_CHANNEL_ID"
        const val ZB_SEED = "YOUR_ZB_SEED"
        const val ZB_KEY = "YOUR_ZB_KEY"

        const val DDZ_APP_ID = "YOUR_DDZ_APP_ID"
        const val DDZ_CID = "YOUR_DDZ_CID"
        const val DDZ_KEY = "YOUR_DDZ_KEY"


        const val SDW_CHANNEL_ID = "YOUR_SDW_CHANNEL_ID"
        const val SDW_API_KEY = "YOUR_SDW_API_KEY"
        const val SDW_KEY = "YOUR_SDW_KEY"
        /**
         * Base address that sdwUrlResolve puts before the '?' of its query.
         */
        const val SDW_URL = "http://www.shandw.com/auth/"
    }
}
