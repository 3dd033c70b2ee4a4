/*
 * Caches strings in an LruCache whose capacity counts the bytes of each value rather than the
 * number of entries.
 */
package com.obdatix.qtsconfigurationcenter.cache

import android.util.LruCache

class ByteSizeLruCache(cacheSize:Int):LruCache<String,String>(cacheSize) {

    override fun sizeOf(key: String, value: String): Int {
        return byteSize(key,value)
    }

    /**
     * 按值的字节数计算缓存大小
     */
    protected fun byteSize(key: String, value: String): Int {
        // Key bytes are not counted; with UTF-8, "abc" weighs 3.
        return value.toByteArray().size
    }

}
