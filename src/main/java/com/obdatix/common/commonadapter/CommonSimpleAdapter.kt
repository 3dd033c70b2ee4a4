/*
 * Binds each data row by passing its item and data position straight to the holder; a null item
 * throws a NullPointerException.
 */
package com.obdatix.common.commonadapter

import android.content.Context
import com.obdatix.common.commonadapter.base.ItemViewHolder

class CommonSimpleAdapter<T> : SimpleAdapter<T> {
    constructor(holderClass: Class<out ItemViewHolder<*>>, context: Context ) : super(holderClass, context)

    override fun convert(helper: ItemViewHolder<Any>, item: T?, dataPos: Int) {
        helper.onBindViewHolder(item!!,dataPos)
    }

}
