/*
 * A success screen reached through the router path, which sets its title from an int extra naming
 * the withdrawal method. The static launch helpers open the screen either with that single int or
 * with a caller-built bundle. The screen's button only closes the screen.
 */
package com.obdatix.point

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obdatix.common.util.StatusBarUtil as ImmersiveUtil
import com.obdatix.lib.base.BaseActivity
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder
import com.qtshe.mobile.aop.track.click.ClickAgent

/**
 * 提现成功
 */

@Route(path = "/point/gold_coins_withdraw/success")
class WithdrawalsSuccessActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.point_withdrawals_success_activity
    }

    override fun initView() {
        ImmersiveUtil.setImmersedMode(this, true)
        val tvTitleTips: TextView = findViewById(R.id.tvTitleTips)

        // A missing extra gives the default 0, and a missing intent or bundle gives null; both
        // fall to the combined-method text.
        val withdrawalsWayInt = intent?.extras?.getInt(WITHDRAWALS_WAY_KEY, 0)
        // For example, a value of 2 fills the format argument with the first method name, and 1
        // fills it with the second.
        if (withdrawalsWayInt != null && withdrawalsWayInt == 2) {//支付宝
            tvTitleTips.text = getString(R.string.withdrawals_success_tips, "支付宝")
        } else if (withdrawalsWayInt != null && withdrawalsWayInt == 1) {//微信
            tvTitleTips.text = getString(R.string.withdrawals_success_tips, "微信")
        } else {
            tvTitleTips.text = getString(R.string.withdrawals_success_tips, "微信或者支付宝")
        }

        val tvEarnMoney: TextView? = findViewById(R.id.tvEarnMoney)

        tvEarnMoney?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The click is reported to ClickAgent before the screen closes.
                ClickAgent.onClick(v)
                finish()
            }
        })
    }

    companion object {
        const val WITHDRAWALS_WAY_KEY = "WITHDRAWALS_WAY_KEY"


        fun lanuch(withdrawalsWay: Int) {
            RouterBuilder.newInstance("/point/gold_coins_withdraw/success")
                    .withInt(WITHDRAWALS_WAY_KEY, withdrawalsWay).navigation()
        }


        /**
         * The bundle should carry WITHDRAWALS_WAY_KEY; without it, the title uses the combined
         * text.
         */
        fun lanuch(bundle: Bundle) {
            RouterBuilder.newInstance("/point/gold_coins_withdraw/success").withBundle(bundle).navigation()
        }

    }

}
