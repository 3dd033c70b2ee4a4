/*
 * A list-item row that inflates its own layout with a title, a content text, a right-hand arrow
 * icon and a dot badge, then applies XML attributes to them. Each public property stores its value
 * and pushes it to the matching child view if that view exists. Visibility and dot-text getters
 * read back from the views, with defaults when the view is absent. Showing the dot hides the
 * content text, so the two swap places.
 */
package com.obdatix.mobile.qtsui.item

import android.content.Context
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.obdatix.mobile.qtsui.R

open class QtsItemButton : QtsItem {
    constructor(context: Context) : super(context) { init(context, null) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(context, attrs) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs) }

    private var arrowRightView: ImageView? = null
    /**
     * The setter updates the arrow view at once, so changes after inflation take effect right
     * away.
     */
    var arrowIconSrc: Int = R.drawable.qts_ui_arrow_right
    @DrawableRes set(value) {
        field = value
        arrowRightView?.setImageResource(value)
    }

    private var arrowVisible = VISIBLE
    var isArrowVisible: Int
    get()= arrowRightView?.visibility ?: VISIBLE
    set(value) {
        arrowVisible = value
        arrowRightView?.visibility = value
    }

    private var dotView: AppCompatTextView? = null
    private var dotVisibility = GONE
    var isDotVisible: Int
    get() = dotView?.visibility ?: GONE
    set(value) {
        dotVisibility = value
        // the content text is hidden while the dot is shown
        contentView?.visibility = if (value == VISIBLE) GONE else VISIBLE
        dotView?.visibility = value
    }

    var dotNum: String? = null
    get() = dotView?.text?.toString()
    set(value) {
        field = value
        dotView?.text = value
    }

    @DrawableRes
    var dotBackgroundRes: Int = R.drawable.qts_ui_item_dot_bg
    set(value) {
        field = value
        dotView?.setBackgroundResource(field)
    }

    @ColorInt
    var dotTextColorInt: Int = ContextCompat.getColor(context, android.R.color.white)
    set(value) {
        field = value
        dotView?.setTextColor(field)
    }


    private fun init(context: Context, attrs: AttributeSet?) {
        // Children must be looked up after inflating into this view, or every findViewById below
        // returns null.
        LayoutInflater.from(context).inflate(R.layout.qts_ui_item_button_layout, this, true)
        setTitleView(findViewById(R.id.titleView))
        setContentView(findViewById(R.id.contentView))
        arrowRightView = findViewById(R.id.arrowRightView)
        dotView = findViewById(R.id.dotView)

        // Without attributes the property defaults stay in place.
        if (attrs == null) return

        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.QtsItem)
        val showArrowRight = typeArray.getBoolean(R.styleable.QtsItem_qtsArrowVisible, true)
        val arrowSrc = typeArray.getResourceId(R.styleable.QtsItem_qtsArrowSrc, R.drawable.qts_ui_arrow_right)
        val dotBackgroundResId = typeArray.getResourceId(R.styleable.QtsItem_qtsDotBackground, R.drawable.qts_ui_item_dot_bg)
        // The value is resolved as a resource id, so a literal color in XML falls back to white.
        val colorId = typeArray.getResourceId(R.styleable.QtsItem_qtsDotTextColor, android.R.color.white)

        // These extension calls read from the same typed array, so they must run before recycle.
        typeArray.loadDrawableLeft()
        typeArray.initTitleAttrubtes()
        typeArray.initContentAttributes()

        arrowIconSrc = arrowSrc
        arrowRightView?.visibility = if (showArrowRight) VISIBLE else GONE
        arrowRightView?.setImageResource(arrowSrc)

        dotBackgroundRes = dotBackgroundResId
        dotView?.setBackgroundResource(dotBackgroundResId)
        dotTextColorInt = ContextCompat.getColor(context, colorId)
        dotView?.setTextColor(dotTextColorInt)

        typeArray.recycle()
    }
}
