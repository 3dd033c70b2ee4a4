package com.obdatix.customer.message.im.conversation;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 消息页签（会话列表，页面内容不在本代码中）
 */
public class ConversationFragment extends Fragment {

    /**
     * 会话列表的兼职信息随会话页一起加载，会话页不在本代码中
     */
    public static void loadConversationPartjobId(Context context) {
    }
}
