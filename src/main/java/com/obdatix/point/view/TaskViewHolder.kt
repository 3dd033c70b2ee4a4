/*
 * Binds one TaskRecordBean to a reusable row of the task list. The row shows the title, subtitle,
 * coin tip, plan and a type-based logo. down and type together choose one of three states: the
 * sign button, the sign-success text or the complete block. Clicks go to the optional
 * clickCallBack with the bound bean. Because RecyclerView reuses holders, render sets or clears
 * every click listener and every visibility it controls on each call.
 */
package com.obdatix.point.view

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obdatix.common.util.StringUtils as StringUtil
import com.obdatix.point.R
import com.obdatix.point.adapter.TaskAdapter
import com.obdatix.point.entity.TaskRecordBean

class TaskViewHolder(parent: ViewGroup, var clickCallBack: TaskAdapter.ClickCallBack?)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.point_item_point_list, parent, false)){

    var logo:ImageView? = itemView.findViewById(R.id.logo)
    var title:TextView? = itemView.findViewById(R.id.title)
    var content:TextView? = itemView.findViewById(R.id.content)
    var tips:TextView? = itemView.findViewById(R.id.tips)
    var sign:TextView? = itemView.findViewById(R.id.sign)
    var subTitle:TextView? = itemView.findViewById(R.id.subTitle)
    var signSuccess:TextView? = itemView.findViewById(R.id.sign_success)
    var complete:LinearLayout? = itemView.findViewById(R.id.complete)

    fun render(taskBean : TaskRecordBean) {
        title?.text = taskBean.title
        content?.text = taskBean.subHead
        // The text is set even when hidden. For example, coin 5 shows "金币 +5", while coin 0 hides
        // the tip.
        tips?.visibility = if (taskBean.coin == 0) View.GONE else View.VISIBLE
        tips?.text = "金币 +${taskBean.coin}"

        // Clearing both listeners first stops a reused row from keeping the clicks of its previous
        // task, such as the whole-row click of a 3001 task.
        itemView.setOnClickListener(null)
        sign?.setOnClickListener(null)

        // When down is 0, the sign button is shown, labelled with downMsg and clickable. Type 3001
        // also makes the whole row clickable.
        if (taskBean.down == 0) {
            sign?.visibility = View.VISIBLE
            signSuccess?.visibility = View.GONE
            complete?.visibility = View.GONE
            if (taskBean.type == 3001) {
                itemView.setOnClickListener {
                    clickCallBack?.run {
                        onClick(taskBean)
                    }
                }
            }
            sign?.setOnClickListener {
                clickCallBack?.run {
                    onClick(taskBean)
                }
            }
            sign?.text = taskBean.downMsg
        } else {
            // Any nonzero down uses INVISIBLE, so the button still keeps its space. Type 3001
            // shows downMsg through the point_icon_str format and keeps the row clickable. Other
            // types show only the complete block, with no click.
            sign?.visibility = View.INVISIBLE
            signSuccess?.visibility = View.GONE
            complete?.visibility = View.GONE
            if (taskBean.type == 3001) {
                signSuccess?.visibility = View.VISIBLE
                signSuccess?.text = itemView.context.getString(R.string.point_icon_str, taskBean.downMsg)
                itemView.setOnClickListener {
                    clickCallBack?.run {
                        onClick(taskBean)
                    }
                }
            } else {
                complete?.visibility = View.VISIBLE
            }

        }
        // A non-empty plan is wrapped in parentheses, so "1/3" becomes "(1/3)". Otherwise the
        // subtitle is INVISIBLE but keeps its space.
        if (!StringUtil.isEmpty(taskBean.plan)) {
            subTitle?.visibility = View.VISIBLE
            subTitle?.text = "(${taskBean.plan})"
        } else {
            subTitle?.visibility = View.INVISIBLE
        }
        // Only these four types set the logo background. Any other type leaves it as it was.
        when (taskBean.type) {
            3001 -> {logo?.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.point_item_icon_a))}
            3003 -> {logo?.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.point_item_icon_b))}
            3004 -> {logo?.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.point_item_icon_d))}
            3005 -> {logo?.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.point_item_icon_e))}
        }
    }
}
