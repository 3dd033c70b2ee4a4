/*
 * Shows one horizontal row of tag views built from LabelStyle entries and drops the tags that do
 * not fit the row's width. setTagDatas sets visibility at once and posts the rebuild to run later.
 * The rebuild clears the children, reuses a cached TagItemView for each index and adds them while
 * their total width, margins included, fits. The margins come from XML attributes and are shared
 * by every child.
 */
package com.obdatix.common.commonwidget.tag

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.obdatix.common.R
import com.obdatix.common.component.tag.entity.LabelStyle
import com.obdatix.common.util.CollectionUtils

class TagSingleLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Tag views cached by position and restyled on each rebuild, so later calls reuse the same
     * view objects instead of creating new ones; entries are never removed.
     */
    private val tagViews = SparseArray<TagItemView>()
    private var usedWidth = 0
    /**
     * One params object is passed to every addView, so all tags share the same margins; they stay
     * zero when no attributes were supplied.
     */
    private val itemLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    var itemMarginStart = 0f
    var itemMarginEnd = 0f
    var itemMarginTop = 0f
    var itemMarginBottom = 0f

    init {
        orientation = HORIZONTAL
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagSingleLayout)
            itemMarginStart = typedArray.getDimension(R.styleable.TagSingleLayout_item_margin_start, 0f)
            itemMarginEnd = typedArray.getDimension(R.styleable.TagSingleLayout_item_margin_end, 0f)
            itemMarginTop = typedArray.getDimension(R.styleable.TagSingleLayout_item_margin_top, 0f)
            itemMarginBottom = typedArray.getDimension(R.styleable.TagSingleLayout_item_margin_bottom, 0f)
            typedArray.recycle()
            // Margins are truncated to whole pixels, so 4.7px becomes 4, while the float values
            // are still used in the width sum.
            itemLayoutParams.marginStart = itemMarginStart.toInt()
            itemLayoutParams.marginEnd = itemMarginEnd.toInt()
            itemLayoutParams.topMargin = itemMarginTop.toInt()
            itemLayoutParams.bottomMargin = itemMarginBottom.toInt()
        }
    }

    fun setTagDatas(tags: ArrayList<LabelStyle>?) {
        if (CollectionUtils.isEmpty(tags)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }
        // Posting puts the rebuild on a later main-thread message, so width is read after the
        // layout has had a chance to measure rather than at call time.
        post { setDataUtilUi(tags) }
    }

    // Adds tags while they fit in one row; the first tag is always added.
    private fun setDataUtilUi(tags: ArrayList<LabelStyle>?) {
        removeAllViews()
        usedWidth = 0
        if (CollectionUtils.isEmpty(tags)) return
        for (i in tags!!.indices) {
            val itemView = createTagView(i, tags[i])
            // The sum includes the tag being tested. With a width of 300, no padding, 100px tags
            // and margins of 10+10, the running totals are 120 and 240 (both added), then 360,
            // which breaks the loop.
            usedWidth += (itemView.expectedWidt() + itemMarginStart + itemMarginEnd).toInt()
            if (i <= 0 || usedWidth <= width - paddingLeft - paddingRight) {
                addView(itemView, itemLayoutParams)
            } else {
                break
            }
        }
    }

    private fun createTagView(position: Int, style: LabelStyle): TagItemView {
        // SparseArray returns null for an index never cached, so a new view is created only the
        // first time that position is used.
        var tagItemView: TagItemView? = tagViews[position]
        if (tagItemView == null) {
            tagItemView = TagItemView(context)
            tagViews.put(position, tagItemView)
        }
        tagItemView?.setTagStyle(style)
        return tagItemView!!
    }
}
