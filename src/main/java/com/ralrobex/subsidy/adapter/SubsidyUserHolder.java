/*
 * Holds one row in the list of users who withdrew a task reward: an avatar, a place-and-phone line
 * and a withdrawal line. bindData fills all three from a DrawUserEntity.
 */
package com.ralrobex.subsidy.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.hired.R;
import com.ralrobex.subsidy.entity.DrawUserEntity;
import com.qtshe.qimageloader.ImageLoaders;

public class SubsidyUserHolder extends RecyclerView.ViewHolder {

    private ImageView avatarView;
    private TextView userInfoView;
    private TextView withdrawalView;

    public static SubsidyUserHolder newInstance(ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_finish_task_user_layout, viewGroup, false);
        return new SubsidyUserHolder(view);
    }

    public SubsidyUserHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        userInfoView = itemView.findViewById(R.id.tv_user_info);
        withdrawalView = itemView.findViewById(R.id.tv_withdrawal);
    }

    public void bindData(DrawUserEntity draw) {
        ImageLoaders.getLoader().displayCircleImage(avatarView, draw.headImg);
        // Empty parts are skipped. For example, townName "A" with suffix "1234" gives "A用户
        // 尾号1234", while a missing townName leaves the leading space, as in " 尾号1234".
        StringBuilder userInfo = new StringBuilder();
        if(!TextUtils.isEmpty(draw.townName)) {
            userInfo.append(draw.townName).append("用户");
        }

        if (!TextUtils.isEmpty(draw.phoneNoSuffix)) {
            userInfo.append(" 尾号").append(draw.phoneNoSuffix);
        }

        userInfoView.setText(userInfo);
        // With drawAmount "5" the line reads "完成任务提现5元"; without an amount, both the number and
        // the unit are dropped.
        if (!TextUtils.isEmpty(draw.drawAmount)) {
            withdrawalView.setText("完成任务提现" + draw.drawAmount + "元");

        } else {
            withdrawalView.setText("完成任务提现");
        }
    }
}
