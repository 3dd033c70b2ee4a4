/*
 * Shows a sign-in reward popup in one of two modes: a sign-in button, or a success state that
 * closes itself. render must run after initView has bound the views, because it reads the lateinit
 * commitTv. render stores the mode and starts the button animation. showAtLocation then uses that
 * mode to set the exposure position and, in success mode, schedules a dismissal. A commit click
 * logs a click event, notifies onCommitClickListener and dismisses, while every dismissal stops
 * the animation.
 */
package com.galrarel.customer.signin.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galrarel.signin.R
import com.obdatix.common.anim.btn.BtnAnimateHelperTypeC
import com.obdatix.common.component.BaseQtsPopupWindow
import com.obdatix.common.dataengine.util.TraceDataUtil
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.util.SpanUtils as SpanUtil

class NewerWelfareSignInPop(context: Context) : BaseQtsPopupWindow(context), View.OnClickListener {

    private lateinit var commitTv: TextView
    private lateinit var moneyTv: TextView
    private lateinit var closeIm: ImageView

    var onCommitClickListener: OnCommitClickListener? = null

    /**
     * true为签到成功状态，false为去签到状态
     */
    private var isSignIn = false
    private var animHelp: BtnAnimateHelperTypeC? = null

    override fun getLayoutId(): Int {
        return R.layout.newer_welfare_sign_in_pop
    }

    override fun initView(root: View?) {
        root?.let {
            commitTv = it.findViewById(R.id.newer_welfare_sign_in_commit_tv)
            moneyTv = it.findViewById(R.id.newer_welfare_sign_in_money_tv)
            closeIm = it.findViewById(R.id.newer_welfare_sign_in_close_im)

            commitTv.setOnClickListener(this)
            closeIm.setOnClickListener(this)
        }
    }

    /**
     * Call before showing the popup so the exposure event uses the right mode; the animation
     * starts even when the button is hidden.
     */
    fun render(isSignIn: Boolean, signMoney: String) {
        startBtnAnimate()
        this@NewerWelfareSignInPop.isSignIn = isSignIn
        commitTv.visibility = if (isSignIn) {
            View.GONE

        } else {
            View.VISIBLE
        }
        // For signMoney "5" the text becomes "5元", with 12 passed as the size for the "元" keyword.
        moneyTv.text = SpanUtil.changeKeywordSize("${signMoney}元","元",12)

    }

    /**
     * Creates the helper only once and reuses it, pointing it at commitTv again on each render.
     */
    private fun startBtnAnimate() {
        if (animHelp == null) {
            animHelp = BtnAnimateHelperTypeC(commitTv)
        }
        animHelp?.target = commitTv
        animHelp?.startBtnAnimate()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        if (isSignIn) {
            trackSignIn.positionThi = 2
            TraceDataUtil.traceExposureEvent(trackSignIn)
            // In success mode the popup closes itself after 3000 ms.
            parent?.postDelayed({
                dismiss()
            }, 3*1000.toLong())
        } else {
            trackSignIn.positionThi = 1
            TraceDataUtil.traceExposureEvent(trackSignIn)
        }

    }

    override fun dismiss() {
        super.dismiss()
        animHelp?.destroy()
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v) {
            commitTv -> {
                trackSignIn.positionThi = 1
                TraceDataUtil.traceClickEvent(trackSignIn)
                onCommitClickListener?.onClick()
                dismiss()
            }
            closeIm -> {
                dismiss()
            }
        }
    }

    interface OnCommitClickListener {
        fun onClick()
    }

    /**
     * One shared trace object: positionThi is set before each event, 1 for the sign-in state and
     * its click, 2 for the success exposure.
     */
    private val trackSignIn: TraceData = TraceData().apply {
        positionFir = 1481
        positionSec = 1001
    }

}
