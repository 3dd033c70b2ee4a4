/*
 * Wires a list of jump entities into a ConvenientBanner. Each page shows its entity's image, a tap
 * routes through RouteJumper, and page changes report exposure statistics. The constructor does
 * all the setup, but only when the list is non-empty: it sets the indicator, page listener,
 * holders and click listener, then reports the first page's exposure. The click and exposure
 * reporters share the jumps list and the track entity, and they pass 1-based positions to
 * StatisticUtils. setBannerState later starts or stops auto-turning, and it logs exposure again
 * for the current item whenever turning starts.
 */
package com.obdatix.common.util

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.obdatix.common.R
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.common.view.convenientbanner.ConvenientBanner
import com.obdatix.common.view.convenientbanner.holder.CBViewHolderCreator
import com.obdatix.common.view.convenientbanner.holder.Holder
import com.obdatix.common.view.convenientbanner.listener.OnItemClickListener
import com.obdatix.common.view.convenientbanner.listener.OnPageChangeListener
import com.obdatix.lib.qtsrouterapi.route.util.RouteJumper as RouterManager
import com.qtshe.qimageloader.glide.GlideV4

class JumpBannerHelper(
    var banner: ConvenientBanner<JumpEntity>,
    var jumps: List<JumpEntity>?,
    var track: TrackPositionIdEntity?
) {

    init {
        // With a null or empty list the banner is left unconfigured, so no pages, listeners or
        // exposure events are set up.
        if (banner != null && !CollectionUtils.isEmpty(jumps)) {
            banner.setBannerNestScrollEnable(false)
            banner.setPageIndicator(intArrayOf(R.drawable.bg_banner_unselect_indicator, R.drawable.bg_banner_select_indicator))
            banner.setOnPageChangeListener(object : OnPageChangeListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Every selected page reports an exposure, so the same entity can be counted
                    // several times as the banner cycles.
                    exposureEvent(position)
                }
            })
            banner.setPages(object : CBViewHolderCreator {
                override fun createHolder(itemView: View): Holder<*>? {
                    return JumpBannerItemHolder(itemView)
                }

                override fun getLayoutId(): Int {
                    return R.layout.holder_banner_item
                }

            }, jumps)
            banner.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // A position beyond the list neither routes nor records a click.
                    if (position < jumps!!.size) {
                        val jumpEntity = jumps!![position]
                        RouterManager.jump(banner.context, jumpEntity)
                        clickEvent(position)
                    }
                }
            })
            // Reports page 0 directly at setup rather than waiting for onPageSelected.
            exposureEvent(0)
        }
    }

    class JumpBannerItemHolder(itemView: View?) : Holder<JumpEntity>(itemView) {
        private var bannerImage: ImageView? = null
        override fun initView(itemView: View) {
            bannerImage = itemView.findViewById<View>(R.id.ivBannerItem) as ImageView
        }

        override fun updateUI(entity: JumpEntity?) {
            // Nothing is loaded when the entity is null or its image is empty; otherwise the image
            // is requested at the view's current width and height, with common_bg_radius_8 as
            // placeholder.
            if (entity != null && !TextUtils.isEmpty(entity.image)) {
                GlideV4.with(bannerImage!!)
                    .load(entity.image)
                    .override(bannerImage!!.width, bannerImage!!.height)
                    .placeholder(R.drawable.common_bg_radius_8)
                    .into(bannerImage!!)
            }
        }

    }

    private fun clickEvent(currentPosition: Int) {
        if (!CollectionUtils.isEmpty(jumps) && currentPosition >= 0 && currentPosition < jumps!!.size) {
            val jumpEntity = jumps!![currentPosition]
            // Positions are sent 1-based as a Long, so tapping index 0 reports 1.
            StatisticUtils.statisticNewEventActionC(track, currentPosition + 1.toLong(), jumpEntity)
        }
    }

    /**
     * 轮播图到下一个的切换事件
     * 有一个首个轮播图展示事件
     */
    private fun exposureEvent(currentPosition: Int) {
        if (!CollectionUtils.isEmpty(jumps) && currentPosition >= 0 && currentPosition < jumps!!.size) {
            val jumpEntity = jumps!![currentPosition]
            StatisticUtils.statisticNewEventActionP(track, currentPosition + 1.toLong(), jumpEntity)
        }
    }

    /**
     * 设置banner的滚动状态
     */
    fun setBannerState(isScroll: Boolean) {
        if (banner != null) {
            // Turning starts only when the banner has items; a false isScroll or zero items stops
            // it instead.
            if (isScroll && banner.itemCount > 0) {
                banner.startTurning()
                exposureEvent(banner.currentItem)
            } else {
                banner.stopTurning()
            }
        }
    }
}
