/*
 * Shows JumpEntity items as a vertical list of rounded-corner images in a vlayout delegate
 * adapter, and reports clicks and exposures to StatisticUtils. onBindViewHolder hands each item to
 * PerfectViewHolder.render, which keeps the position and entity on the holder. When the row is
 * attached to the window, show() reports an exposure from those stored values, so no exposure is
 * sent for a holder that has not been bound. A click first goes to the optional mClickListener and
 * then is reported as a click event, with both event kinds sharing positionIdEntity.
 */
package com.obdatix.customer.jobs.job.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.obdatix.common.adapter.RecyclerViewBaseDelegateAdapter
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.common.util.DimensionUtil
import com.obdatix.common.util.StatisticUtils
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment
import com.qtshe.mobile.aop.track.click.ClickAgent
import com.qtshe.qimageloader.ImageLoaders

class AtHomePerfectAdapter : RecyclerViewBaseDelegateAdapter<JumpEntity>() {
    companion object {
        /**
         * Shared by every row, so click and exposure events from this list all carry the same
         * tracking ids.
         */
        val positionIdEntity = TrackPositionIdEntity(1001L, 1011L)
    }

    var mClickListener: ClickListener? = null
    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PerfectViewHolder(parent)
    }

    /**
     * All positions return one view type, so every row is created as a PerfectViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return AtHomeJobFragment.perfectKey
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = mDataSet[position]
        if (holder is PerfectViewHolder) {
            holder.render(position, item)
            // The lambda captures the position and item from this bind, and a later bind of the
            // holder replaces it.
            holder.itemView.setOnClickListener {
                ClickAgent.onClick(it)
                mClickListener?.onClick(position, item)
                StatisticUtils.statisticNewEventActionC(positionIdEntity, position, item)
            }
        }
    }

    /**
     * Exposure is reported on attach, not on bind, so a recycled row that scrolls back into view
     * reports again.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is PerfectViewHolder) {
            holder.show()
        }
    }

    class PerfectViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_perfect_item,
            parent, false
        )
    ) {
        /**
         * Kept from the last render so that show() can report without asking the adapter for the
         * item.
         */
        private var position: Long = 0
        private var jumpEntity: JumpEntity? = null
        fun render(position: Int, jumpEntity: JumpEntity) {
            this.position = position.toLong()
            this.jumpEntity = jumpEntity
            ImageLoaders.getLoader().displayRoundCornersImage(
                itemView.findViewById<ImageView>(R.id.image),
                jumpEntity.image,
                DimensionUtil.dp2px(itemView.context, 12),
                0
            )
        }

        fun show() {
            // This stays null until render has run, so nothing is reported before the first bind.
            jumpEntity?.let {
                StatisticUtils.statisticNewEventActionP(positionIdEntity, position, it)
            }
        }
    }

    interface ClickListener {
        fun onClick(position: Int, jumpEntity: JumpEntity)
    }
}
