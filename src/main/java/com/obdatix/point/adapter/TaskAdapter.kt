/*
 * Shows task records in a RecyclerView and turns a tap into a presenter action. Every view holder
 * gets the same click callback. Binding hands the record at that position to the holder's render.
 * The callback picks the presenter action from the record's type code.
 */
package com.obdatix.point.adapter

import android.view.ViewGroup
import com.obdatix.common.adapter.RecyclerViewBaseAdapter
import com.obdatix.point.contract.PointTaskListContract.IPointTaskListPresenter
import com.obdatix.point.entity.TaskRecordBean
import com.obdatix.point.view.TaskViewHolder

class TaskAdapter : RecyclerViewBaseAdapter<TaskViewHolder, TaskRecordBean>() {
    /**
     * The callback reads this on every click, so it can be set after holders exist; while it is
     * null, clicks do nothing.
     */
    var taskPresent: IPointTaskListPresenter? = null

    // Dispatches a clicked task to the presenter according to its type
    private var clickCallBack: ClickCallBack? = object : ClickCallBack {
        override fun onClick(taskBean: TaskRecordBean?) {
            taskBean?.let {
                // A null record or a type code not listed here, such as 3002, falls through and is
                // ignored.
                when (it.type) {
                    3001 -> taskPresent?.performSign()
                    3003 -> {
                        val coin = it.coin
                        // The video ad action receives the record's coin value as text.
                        taskPresent?.performVideoAD(coin.toString())
                    }
                    3004 -> taskPresent?.performWinCoin()
                    3005 -> taskPresent?.performGoldEgg()
                    else -> {
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        return TaskViewHolder(parent, clickCallBack)
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = mDataSet[position]
        holder.render(data)
    }

    interface ClickCallBack {
        fun onClick(taskBean: TaskRecordBean?)
    }
}
