// Stand-in for TUIKit's ConversationManagerKit: keeps every conversation's messages and unread count in memory.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tim.uikit.base.IQUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationManagerKit {
    private static final ConversationManagerKit instance = new ConversationManagerKit();

    /**
     * Conversations exist only in this in-memory map, filled by addMessage and lost with the
     * process; TUIKit's ConversationManagerKit loads them from the IM SDK.
     */
    private final Map<String, List<MessageInfo>> conversations = new LinkedHashMap<>();
    private final Map<String, Integer> unreadCounts = new HashMap<>();
    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    public synchronized void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
    }

    /** 回调 onSuccess 的 data 为会话对方 IM 账号的列表 */
    public void loadConversation(final IQUIKitCallBack callBack) {
        final List<String> ids;
        synchronized (this) {
            ids = new ArrayList<>(conversations.keySet());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(ids);
                }
            }
        });
    }

    public synchronized int getUnreadTotal() {
        int total = 0;
        for (Integer count : unreadCounts.values()) {
            total += count;
        }
        return total;
    }

    public synchronized List<MessageInfo> getMessages(String peer) {
        List<MessageInfo> messages = conversations.get(peer);
        return messages == null ? new ArrayList<MessageInfo>() : new ArrayList<>(messages);
    }

    /** 加入一条消息，unread 为 true 时该会话未读数加一 */
    public void addMessage(String peer, MessageInfo info, boolean unread) {
        synchronized (this) {
            List<MessageInfo> messages = conversations.get(peer);
            if (messages == null) {
                messages = new ArrayList<>();
                conversations.put(peer, messages);
            }
            messages.add(info);
            if (!unread) {
                return;
            }
            Integer count = unreadCounts.get(peer);
            unreadCounts.put(peer, count == null ? 1 : count + 1);
        }
        notifyUnread();
    }

    public void setRead(String peer) {
        synchronized (this) {
            if (unreadCounts.remove(peer) == null) {
                return;
            }
        }
        notifyUnread();
    }

    private void notifyUnread() {
        final int total = getUnreadTotal();
        final List<MessageUnreadWatcher> watchers;
        synchronized (this) {
            watchers = new ArrayList<>(unreadWatchers);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MessageUnreadWatcher watcher : watchers) {
                    watcher.updateUnread(total);
                }
            }
        });
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
