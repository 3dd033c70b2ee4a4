/*
 * Holds a configuration key string and a default cache size of 51200.
 */
package com.obdatix.qtsconfigurationcenter.constant

class ConfigConstant {


    companion object{
        const val HTTP_CONFIG_KEY = "HTTP_CONFIG"

        /**
         * 默认缓存大小
         */
        const val DEFAULT_CACHE_SIZE = 512 * 100
    }

}
