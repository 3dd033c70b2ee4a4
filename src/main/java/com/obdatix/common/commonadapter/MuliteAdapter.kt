/*
 * Maps a list with an optional header, empty view, footer and load-more row onto view types, then
 * creates and binds a holder for each type. Special rows are placed by position, and the subclass
 * gives each data row its type. Data holders are built by reflection from the class the subclass
 * returns for that type, and any callback registered for that type is attached.
 */
package com.obdatix.common.commonadapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import com.obdatix.common.commonadapter.listener.HolderCallBack
import com.obdatix.common.commonadapter.base.BaseLoadMoreView
import com.obdatix.common.commonadapter.base.ItemViewHolder
import com.obdatix.common.commonadapter.holder.CustomViewHolder
import com.obdatix.common.commonadapter.holder.SimpleViewHolder
import com.obdatix.common.commonadapter.dataEngine.DataEngineAdapter
import com.obdatix.common.commonadapter.dataEngine.HeaderFooterViewHolder

abstract class MuliteAdapter<T> : DataEngineAdapter<T> {
    constructor( context: Context) : super(context)

    /**
     * Callbacks are keyed by view type, and registering a type again replaces its callback. A
     * callback only reaches holders created after it is registered, since it is attached in
     * onCreateViewHolder.
     */
    val callbacks:SparseArray<HolderCallBack> = SparseArray<HolderCallBack>()

    /**
     * 通过Type取Holder
     */
    abstract fun getItemViewHolderByType(viewType: Int): Class<out ItemViewHolder<*>>
    fun registerHolderCallBack(viewType: Int, callBack: HolderCallBack){
        callbacks.put(viewType,callBack)
    }

    abstract fun getItemViewTypeByData(data: T?): Int

     /**
      * Special rows win over data rows. With a header, an empty layout and no data, position 0 is
      * the header and position 1 is the empty view. The last position is the load-more row when it
      * is enabled, otherwise the footer. When both exist, the footer moves to second-to-last.
      */
     override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            if (headerLayoutCount > 0)
                return getHeaderType()
            else if (dataCount == 0 && emptyLayout != null)
                return getEmptyType()
        } else if (position == 1) {
            if (headerLayoutCount > 0 && dataCount == 0 && emptyLayout != null)
                return getEmptyType()
        }

        if (position == itemCount - 1) {
            if (isLoadMoreEnable) return getLoadMoreType() else if (footerLayoutCount > 0)
                return getFooterType()
        } else if (position == itemCount - 2) {
            if (isLoadMoreEnable && footerLayoutCount > 0)
                return getFooterType()
        }

        // Any other position is a data row offset by the header count, so with one header,
        // position 3 reads item 2.
        val data = getItem(position - headerLayoutCount)

        return getItemViewTypeByData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Any> {
        //TODO 区别查找 对于特殊布局，进行查找，并返回对应的viewholder
        var baseViewHolder: ItemViewHolder<Any>

        // The header and footer holders are cached on first creation, and the same instance is
        // returned afterwards. Empty and load-more holders are built new each time.
        if (viewType == getHeaderType()) {
            if (headHolder == null)
                headHolder = HeaderFooterViewHolder(headerLayout!!)
            baseViewHolder = headHolder!!
        } else if (viewType == getFooterType()) {
            if (footHolder == null)
                footHolder = HeaderFooterViewHolder(footerLayout!!)
            baseViewHolder = footHolder!!
        } else if (viewType == getEmptyType()) {
            //TODO 空数据类型
            baseViewHolder = SimpleViewHolder(emptyLayout!!) as ItemViewHolder<Any>
        } else if (viewType == getLoadMoreType()) {
            val itemView = getItemView(baseLoadMoreView!!.getLayoutId(), parent)
            baseViewHolder = SimpleViewHolder(itemView) as ItemViewHolder<Any>
        } else if (viewType == getSpecialType()) {
            //TODO 异化组件类型
            baseViewHolder = CustomViewHolder(getContext(), parent) as ItemViewHolder<Any>
        } else {
            val clazzHolder = getItemViewHolderByType(viewType)
            try {
                // The holder class needs a public constructor taking (Context, ViewGroup). A
                // missing constructor, or one that throws, ends in the RuntimeException below.
                val clazz = clazzHolder.getConstructor(android.content.Context::class.java, android.view.ViewGroup::class.java)
                val holder = clazz.newInstance(getContext(),parent)


                       baseViewHolder = holder as ItemViewHolder<Any>
                if (callbacks.get(viewType) != null) {
                    val callBack = callbacks.get(viewType)
                    baseViewHolder.setCallBack(callBack)
                }}
            catch (e:Exception){
               throw RuntimeException("Check Holder Constructor!!!")
            }

        }
        return baseViewHolder
    }


    override fun onBindViewHolder(holder: ItemViewHolder<Any>, position: Int) {
        // autoLoadMore runs before the type check, so it sees every bound position, special rows
        // included.
        autoLoadMore(position)
        val viewType = holder.itemViewType
        when (viewType) {
            getEmptyType(),getHeaderType(),getFooterType()->{
                return
            }
            getLoadMoreType()->{
                baseLoadMoreView!!.convert(holder)
                return
            }
             else->{
                 val  item =getItemByLayoutPos(position)
                 // A data row is bound only when its item is non-null and its data position is
                 // non-negative; that data position is also the index passed to the holder.
                 if (item!=null && getDataPosByLayoutPos(position)>=0){
                     holder.onBindViewHolder(item,getDataPosByLayoutPos(position))
                 }

             }
        }
    }








}
