/*
 * Shows an untitled message dialog with one OK button. setDialogText fills the message and stores
 * a request string, which the OK click sends in a statistics event before dismissing. Back press
 * cancels the dialog, but touching outside does not.
 */
package com.obdatix.common.component.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import com.obdatix.common.R
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.util.StatisticUtils
import com.qtshe.mobile.aop.track.click.ClickAgent

class BlackListDialog(context: Context) : Dialog(context, R.style.BlackListDialog) {
    private var request = ""

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.common_layout_blacklist_dialog)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tvOk).setOnClickListener { view ->
            ClickAgent.onClick(view)
            // request is read when the button is clicked, so it carries whatever setDialogText
            // last stored, or an empty string if it was never called.
            StatisticUtils.statisticEventActionC(TrackPositionIdEntity(2037L, 1001L), 1L, request)
            dismiss()
        }
    }

    fun setDialogText(msg: String, request: String) {
        if (findViewById<View?>(R.id.tvMsg) != null) {
            (findViewById<View>(R.id.tvMsg) as TextView).text = msg
        }
        this.request = request
    }
}
