/*
 * Renders one task row with an icon, title, tip line and action button. The tip shows a coin
 * reward in orange when the coin amount is positive, and otherwise the subtitle in grey. The
 * button's background and text colour depend on coin status and task type. The title is rebuilt
 * with finished and total counts when the bean asks for progress.
 */
package com.galrarel.customer.signin.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrarel.customer.signin.entity.TaskListItemBean;
import com.galrarel.signin.R;
import com.qtshe.qimageloader.ImageLoaders;

public class TaskListViewHolder extends RecyclerView.ViewHolder {
    private ImageView icon;
    private TextView title, tip, commit;

    public TaskListViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.item_icon_im);
        title = itemView.findViewById(R.id.item_title_tv);
        tip = itemView.findViewById(R.id.item_tip_tv);
        commit = itemView.findViewById(R.id.item_commit_tv);
    }

    public void render(TaskListItemBean bean) {
        commit.setText(bean.getBtnContext());
        // Zero or negative amounts fall back to the subtitle; a positive amount such as 50 is
        // passed as "50" into the coin string resource.
        if (bean.getCoinAmount() > 0) {
            tip.setText(itemView.getResources().getString(R.string.task_list_item_coin, String.valueOf(bean.getCoinAmount())));
            tip.setTextColor(itemView.getResources().getColor(R.color.c_ff8000));
        } else {
            tip.setText(bean.getSubTitle());
            tip.setTextColor(itemView.getResources().getColor(R.color.c_9c9c9c));
        }
        // Status 1, or types 2, 3 and 10, get the finished style with dark text. Statuses 0 and 2
        // get the unfinished style with orange text. Any other combination leaves the button's
        // earlier background and colour as they were.
        if (bean.getCoinStatus() == 1
                || bean.getType() == 2
                || bean.getType() == 3
                || bean.getType() == 10) {
            commit.setBackgroundResource(R.drawable.sign_in_recommend_item_btn_bg);
            commit.setTextColor(itemView.getResources().getColor(R.color.c_222222));

        } else if (bean.getCoinStatus() == 0
                || bean.getCoinStatus() == 2) {
            title.setText(bean.getTitle());
            commit.setBackgroundResource(R.drawable.sign_in_recommend_item_btn_unfinish_bg);
            commit.setTextColor(itemView.getResources().getColor(R.color.c_ff8000));
        }

        // With progress shown, a title T with 2 of 5 done passes T, "2" and "5" to the progress
        // format string.
        if (bean.isShowCnt()) {
            title.setText(itemView.getResources().getString(R.string.task_list_item_progress, bean.getTitle(), String.valueOf(bean.getFinishCnt()), String.valueOf(bean.getTotalCnt())));
        } else {
            title.setText(bean.getTitle());
        }

        ImageLoaders.getLoader().displayImage(icon, bean.getImage());
    }
}
