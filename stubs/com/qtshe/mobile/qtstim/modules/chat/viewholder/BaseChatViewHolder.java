// Stand-in for the maker's IM module chat view holder (com.qtshe.mobile.qtstim): a chat row that renders a custom message.
package com.qtshe.mobile.qtstim.modules.chat.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder {

    public BaseChatViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void render(CustomCommonMessage data);
}
