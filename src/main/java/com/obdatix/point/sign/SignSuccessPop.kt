/*
 * Shows a popup after a successful sign-in that reports the coins earned and, unless ads are
 * hidden, offers a button for a video ad. initView must run first to bind the views and wire back
 * and close, which both dismiss the popup and log a click. render then fills the coin text and the
 * ad button. A tap on the ad button logs the caller's traceData and hands the result's orderId to
 * the presenter.
 */
package com.obdatix.point.sign

import android.content.Context
import android.view.View
import android.widget.TextView
import com.obdatix.common.component.BaseQtsPopupWindow
import com.obdatix.common.control.ModuleControl
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.visibility.ExposureTracker
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.point.R
import com.obdatix.point.contract.PointSignContract.IPointSignPresenter
import com.obdatix.point.entity.SignResultResp

class SignSuccessPop(context: Context?,private val presenter: IPointSignPresenter) : BaseQtsPopupWindow(context) {
    /**
     * Position reported by both the back and close clicks.
     */
    private var trackPositionIdEntity = TrackPositionIdEntity(2030L,1002L);

    var iconView:TextView? = null
    var adBt:TextView? = null

    var close : View? = null
    var back : View? = null

    override fun getLayoutId(): Int {
        return R.layout.point_pop_sign_success
    }

    override fun initView(view: View?) {
        iconView = view?.findViewById(R.id.icon_value)
        adBt = view?.findViewById(R.id.ad_bt)
        close = view?.findViewById(R.id.close)
        back = view?.findViewById(R.id.back)

        back?.let {
            it.setOnClickListener {
                dismiss()
                ExposureTracker.TraceEngine.traceClickEvent(trackPositionIdEntity,12L)
            }
        }

        close?.let {
            it.setOnClickListener {
                dismiss()
                ExposureTracker.TraceEngine.traceClickEvent(trackPositionIdEntity,12L)
            }
        }
    }

    /**
     * Needs the views from initView. A null resp changes nothing, so earlier text and listeners
     * stay. count fills the placeholder in the button label.
     */
    fun render(resp: SignResultResp?,count:Int,traceData: TraceData) {
        resp?.let {
            iconView?.text = "获得${resp.coin}金币"

            // When isHiddenAd returns true, the button is removed from the layout. Otherwise it is
            // shown with its label and a fresh listener.
            if (ModuleControl.isHiddenAd(context, 12)) {
                adBt?.visibility = View.GONE
            } else {
                adBt?.visibility = View.VISIBLE
                adBt?.text = context.getString(R.string.point_sign_success_bt_str,count)
                adBt?.setOnClickListener {
                    ExposureTracker.TraceEngine.traceClickEvent(traceData)
                    presenter.performVideoAd(resp.orderId)
                }
            }
        }
    }
}
