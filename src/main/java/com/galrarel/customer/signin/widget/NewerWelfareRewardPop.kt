/*
 * Popup that shows how close a new user is to a cash-withdrawal target and offers a next step.
 * initView must run before render, because render writes into the lateinit views that initView
 * binds. render fills the texts, the progress bar and the button label from a
 * NewerWelfareRewardBean, and it keeps nextTaskType and remainMoney for later clicks and tracing.
 * Tapping the commit button records a click, hands nextTaskType to onCommitClickListener and
 * dismisses the popup. The close icon only dismisses it, and every dismiss stops the button
 * animation.
 */
package com.galrarel.customer.signin.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.galrarel.customer.signin.entity.NewerWelfareRewardBean
import com.galrarel.signin.R
import com.obdatix.common.anim.btn.BtnAnimateHelperTypeC
import com.obdatix.common.component.BaseQtsPopupWindow
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.util.TraceDataUtil
import com.obdatix.common.util.SpanUtils as SpanUtil

/**
 * @Description 新人提现奖励弹窗
 *
 */
class NewerWelfareRewardPop(context: Context) : BaseQtsPopupWindow(context), View.OnClickListener {
    private lateinit var commitTv: TextView
    private lateinit var tipsTv: TextView
    private lateinit var moneyTv: TextView
    private lateinit var bagTv: TextView
    private lateinit var prb: ProgressBar
    private lateinit var closeIm: ImageView
    var onCommitClickListener: OnCommitClickListener? = null
    private var animHelp: BtnAnimateHelperTypeC? = null
    /**
     * Stays "0" until render sets it, and onClick forwards this stored value.
     */
    private var nextTaskType: String = "0"
    private var remainMoney: String = "0"
    /**
     * Trace positions shared by the exposure event and the click event of the watch-video button.
     */
    private var trackWatchAd: TraceData = TraceData().apply {
        positionFir = 1481
        positionSec = 1007
        positionThi = 1
    }

    override fun getLayoutId(): Int {
        return R.layout.newer_welfare_reward_pop
    }

    override fun initView(view: View?) {
        view?.let {
            commitTv = it.findViewById(R.id.newer_welfare_reward_commit_tv)
            tipsTv = it.findViewById(R.id.newer_welfare_reward_money_tips_tv)
            moneyTv = it.findViewById(R.id.newer_welfare_reward_money_tv)
            bagTv = it.findViewById(R.id.newer_welfare_reward_bag_tv)
            prb = it.findViewById(R.id.newer_welfare_reward_prb)
            closeIm = it.findViewById(R.id.newer_welfare_reward_close)
            commitTv.setOnClickListener(this)
            closeIm.setOnClickListener(this)
        }

    }


    fun render(data: NewerWelfareRewardBean) {
        startBtnAnimate()
        nextTaskType = data.nextTaskType
        remainMoney = data.remainMoney

        //已达到提现金额
        if (data.remainMoney.toDouble() == 0.0) {
            val tipsText =
                "现在可提现" + data.targetMoney + "元啦～"
            tipsTv.text = SpanUtil.changeKeywordColorAndBold(
                context.resources.getColor(R.color.c_e33030),
                tipsText, data.targetMoney, 14
            )
        } else {
            val tipsText = "距离提现" + data.targetMoney + "元只差 " + data.remainMoney + " 元 "
            tipsTv.text = SpanUtil.changeKeywordColorAndBold(
                context.resources.getColor(R.color.c_e33030),
                tipsText, data.remainMoney, 14
            )
        }
        //可提现余额
        moneyTv.text = SpanUtil.changeKeywordSize(data.money + "元", "元", 14)

        bagTv.text = data.targetMoney + "元"

        // Percent of the target already covered, truncated by toInt: target "10" with remain "3"
        // gives (10-3)/10*100 = 70.
        prb.progress =
            1f.times(data.targetMoney.toDouble() - data.remainMoney.toDouble()).div(
                data.targetMoney.toDouble()
            ).times(100).toInt()

        // A reached target overrides the task type, and any unknown nextTaskType gets the same
        // label as "0".
        val buttonText = when {
            data.remainMoney.toDouble() == 0.0 -> "去提现"
            else -> {
                when (nextTaskType) {
                    "0" -> "明日再来"
                    "1" -> "继续观看视频赚钱"
                    "2" -> "继续查看岗位赚钱"
                    else -> "明日再来"
                }
            }
        }
        commitTv.text = buttonText

        // Records the exposure for the state that was just rendered.
        btnTrace(1)
    }

    private fun startBtnAnimate() {
        // The helper is created once per popup and pointed at commitTv again on every render.
        if (animHelp == null) {
            animHelp = BtnAnimateHelperTypeC(commitTv)
        }
        animHelp?.setTarget(commitTv)
        animHelp?.startBtnAnimate()
    }

    private fun btnTrace(traceType: Int) {
        //达到提现条件，不进行埋点
        if (remainMoney.toDouble() == 0.0) return
        // Only type "1" sends events, and types "0", "2" and any other type send nothing.
        when (nextTaskType) {
            "0" -> {

            }
            "1" -> {
                // 1 is the exposure from render, and any other value, such as 2 from onClick, is a
                // click.
                if (traceType == 1)
                    TraceDataUtil.traceExposureEvent(trackWatchAd)
                else
                    TraceDataUtil.traceClickEvent(trackWatchAd)
            }
            "2" -> {

            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v) {
            commitTv -> {
                // The click is traced before dismiss, using the remainMoney and nextTaskType from
                // the last render.
                btnTrace(2)
                onCommitClickListener?.onClick(nextTaskType)
                dismiss()
            }
            closeIm -> {
                dismiss()
            }
        }
    }


    override fun dismiss() {
        super.dismiss()
        // animHelp stays non-null after destroy, so the next render reuses it instead of creating
        // a new helper.
        animHelp?.destroy()
    }

    interface OnCommitClickListener {
        //点击确认按钮
        fun onClick(nextTaskType: String)
    }

}
