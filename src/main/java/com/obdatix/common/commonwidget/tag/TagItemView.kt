/*
 * Renders a one-line rounded label whose text, colors and optional icon come from a LabelStyle.
 * setTagStyle stores the style's fill and stroke colors and icon URL, then refreshTagStyle builds
 * a GradientDrawable background from them. If an icon URL is present, Glide loads it at dp12
 * square and sets it as the left drawable when ready. expectedWidt estimates the rendered width
 * from the padding, the icon space and the measured text, capped at maxWidth.
 */
package com.obdatix.common.commonwidget.tag

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.obdatix.common.R
import com.obdatix.common.component.tag.entity.LabelStyle
import com.obdatix.common.util.DimensionUtil
import com.qtshe.qimageloader.glide.GlideProxy

class TagItemView : AppCompatTextView {

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private var mSolidColor: Int = 0
    private var strokeColor:Int = 0

    private val dp8: Int by lazy { resources.getDimension(R.dimen.dp_8).toInt() }
    private val dp4: Int by lazy { resources.getDimension(R.dimen.dp_4).toInt() }
    private val dp12: Int by lazy { resources.getDimension(R.dimen.dp_12).toInt() }

    init {
        gravity = Gravity.CENTER

        // Default padding is 8dp horizontal and 4dp vertical; setSpace replaces it with caller
        // values.
        setPadding(dp8, dp4, dp8, dp4)
        setIncludeFontPadding(false)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        // Text is capped at 150dp and one line, ellipsized at the end; expectedWidt applies the
        // same cap.
        maxWidth = DimensionUtil.dp2px(context, 150)
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 1
    }

    fun setSpace(vSpace: Int,hSpace: Int){
        setPadding(hSpace,vSpace,hSpace,vSpace)
    }

    constructor(context: Context?) : super(context)

    private var tagIcon: String? = null
    private var radius = resources.getDimension(R.dimen.dp_4)
    private var strokeWidth = resources.getDimension(R.dimen.dp_half).toInt()
    @SuppressLint("CheckResult")
    fun setTagStyle(style: LabelStyle?) {
        // Nothing changes if the context is a destroyed or finishing Activity, or if style is
        // null.
        if (isActivityDestroyed(context)) return
        if (style == null) return
        text = style.labelName
        mSolidColor = style.solidColor
        strokeColor = style.strokeColor
        tagIcon = style.icon
        setTextColor(style.tagColor)
        refreshTagStyle()

        // Clearing the icon and gap first means a style without an icon, or a reused view, shows
        // no stale drawable.
        compoundDrawablePadding = 0
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        if (!TextUtils.isEmpty(tagIcon)) {
            if (!isActivityDestroyed(getContext())) {
                GlideProxy.with(context)
                        .load(tagIcon)
                        .override(dp12, dp12)
                        .into(object : CustomViewTarget<TextView, Drawable>(this){
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                // The 2dp gap is added only once the icon has loaded, so a failed
                                // load leaves no empty space.
                                compoundDrawablePadding = getResources().getDimension(R.dimen.dp_2).toInt()
                                // setCompoundDrawables uses the drawable's own bounds, so they are
                                // set here to the 12dp size requested from Glide.
                                resource.setBounds(0, 0, dp12, dp12)
                                setCompoundDrawables(resource, null, null, null)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                            }

                            override fun onResourceCleared(placeholder: Drawable?) {
                            }
                        })

            }
        }
    }

    private fun isActivityDestroyed(context: Context): Boolean {
        // A context that is not an Activity is never treated as destroyed.
        return context is Activity && (context.isDestroyed || context.isFinishing)
    }

    /**
     * 更新样式
     */
    private fun refreshTagStyle() {
        val gradientDrawable = GradientDrawable()
        if (radius != 0F) {
            gradientDrawable.cornerRadius = radius
        }
        // A color of 0 leaves the fill unset rather than painting it.
        if (mSolidColor != 0) {
            gradientDrawable.setColor(mSolidColor)
        }
        if (strokeWidth > 0) {
            // The stroke is drawn whenever the width is positive, using strokeColor even if it is
            // 0.
            gradientDrawable.setStroke(strokeWidth, strokeColor)
        }
        setBackground(gradientDrawable)
    }

    fun expectedWidt():Int{
        // The icon allowance of dp14 matches the 12dp icon plus the 2dp gap. For example, 16px +
        // 16px of padding, 28px for the icon and 60px of text give 120px, unless maxWidth is
        // smaller.
        var width = paddingStart + paddingEnd
        if (!TextUtils.isEmpty(tagIcon)) {
            width += resources.getDimension(R.dimen.dp_14).toInt()
        }
        width += paint.measureText(text.toString()).toInt()
        return width.coerceAtMost(maxWidth)
    }
}
