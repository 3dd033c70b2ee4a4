// Stand-in for TUIKit's C2CChatManagerKit: sends to and receives from the current one-to-one chat, kept by ConversationManagerKit.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class C2CChatManagerKit {
    private static final String TAG = C2CChatManagerKit.class.getSimpleName();
    /** IM SDK 的错误码：未登录 */
    private static final int ERR_NOT_LOGGED_IN = 6014;
    private static final C2CChatManagerKit instance = new C2CChatManagerKit();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ChatInfo currentChatInfo;
    private MessageListener messageListener;

    public static C2CChatManagerKit getInstance() {
        return instance;
    }

    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    /** 进入聊天时设置，离开时传 null；当前会话的消息算已读 */
    public void setCurrentChatInfo(ChatInfo chatInfo) {
        currentChatInfo = chatInfo;
        if (chatInfo != null) {
            ConversationManagerKit.getInstance().setRead(chatInfo.getId());
        }
    }

    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    public List<MessageInfo> getCurrentMessages() {
        return ConversationManagerKit.getInstance().getMessages(currentChatInfo == null ? null : currentChatInfo.getId());
    }

    /** 发给当前会话的对方 */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        final ChatInfo chatInfo = currentChatInfo;
        if (chatInfo == null || TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onError(TAG, ERR_NOT_LOGGED_IN, "not logged in or no chat");
                    }
                }
            });
            return;
        }
        message.setSelf(true);
        // The message is only stored in ConversationManagerKit and reported as sent; TUIKit's
        // C2CChatManagerKit sends it through the IM SDK and reports the server's result.
        ConversationManagerKit.getInstance().addMessage(chatInfo.getId(), message, false);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyChanged(chatInfo.getId());
                if (callBack != null) {
                    callBack.onSuccess(message);
                }
            }
        });
    }

    /** 收到 fromUser 发来的消息（IM 推送到达时）；不在与其聊天时计为未读 */
    public void receiveMessage(final String fromUser, MessageInfo message) {
        message.setSelf(false);
        ChatInfo chatInfo = currentChatInfo;
        boolean chatting = chatInfo != null && TextUtils.equals(chatInfo.getId(), fromUser);
        ConversationManagerKit.getInstance().addMessage(fromUser, message, !chatting);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyChanged(fromUser);
            }
        });
    }

    private void notifyChanged(String peer) {
        if (messageListener != null && currentChatInfo != null && TextUtils.equals(currentChatInfo.getId(), peer)) {
            messageListener.onMessagesChanged();
        }
    }

    public interface MessageListener {
        void onMessagesChanged();
    }
}
