/*
 * Base row view laid out horizontally and centred vertically. Subclasses inflate their own layout
 * and hand over the title and content TextViews through setTitleView and setContentView. They then
 * apply styled attributes with the TypedArray helpers. Those helpers do nothing for a view not yet
 * handed over.
 */
package com.obdatix.mobile.qtsui.item

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.obdatix.mobile.qtsui.R

/**
 * 设置项的基类：一行横排，标题在左、内容在右。子类填充布局后把标题和内容视图交给这里。
 */
open class QtsItem : LinearLayout {
    /**
     * Every constructor calls setup, so orientation and gravity hold however the view is created.
     */
    constructor(context: Context) : super(context) { setup() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { setup() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { setup() }

    private var mTitleView: TextView? = null
    private var mContentView: TextView? = null

    /**
     * Read-only for subclasses; only the public setters replace the backing views.
     */
    protected val titleView: TextView?
        get() = mTitleView

    protected val contentView: TextView?
        get() = mContentView

    private fun setup() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setTitleView(view: TextView?) {
        mTitleView = view
    }

    fun setContentView(view: TextView?) {
        mContentView = view
    }

    /**
     * 标题左侧的图标，取自 qtsDrawableLeft。
     */
    protected fun TypedArray.loadDrawableLeft() {
        val resId = getResourceId(R.styleable.QtsItem_qtsDrawableLeft, 0)
        // A resource id of 0 means the attribute is absent; this call also clears the title's
        // other compound drawables.
        if (resId != 0) {
            mTitleView?.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
        }
    }

    protected fun TypedArray.initTitleAttrubtes() {
        // A missing attribute leaves the current text untouched.
        getString(R.styleable.QtsItem_qtsTitle)?.let { mTitleView?.text = it }
    }

    protected fun TypedArray.initContentAttributes() {
        getString(R.styleable.QtsItem_qtsContent)?.let { mContentView?.text = it }
    }
}
