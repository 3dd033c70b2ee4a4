// Stand-in for the maker's IM module (com.qtshe.mobile.qtstim): logs into the in-memory IM stand-in.
package com.qtshe.mobile.qtstim;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qtshe.mobile.qtstim.listener.TimEventListener;
import com.qtshe.mobile.qtstim.listener.TimLoginCallback;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TimManager {
    /** IM SDK 的错误码：参数无效 */
    private static final int ERR_INVALID_PARAMETERS = 6017;
    private static final List<TimEventListener> eventListeners = new ArrayList<>();

    /** 登记 IM 事件监听；下线事件只由 forceOffline 产生 */
    public static void addQtsTIMEvent(TimEventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    /** 帐号在其它设备登录（测试用）：当前 IM 用户登出，在主线程通知各监听 */
    public static void forceOffline() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TIMManager.getInstance().setLoginUser("");
                for (TimEventListener listener : new ArrayList<>(eventListeners)) {
                    listener.onForceOffline();
                }
            }
        });
    }

    /** 以 user 登录，回调在主线程；user 为空时失败，pwd 为空（首次登录或签名过期）时发一个新签名作为密码 */
    public static void reallyLogin(final String user, final String pwd, final TimLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(user)) {
                    if (callback != null) {
                        callback.onError(ERR_INVALID_PARAMETERS, "user is empty");
                    }
                    return;
                }
                TIMManager.getInstance().setLoginUser(user);
                if (callback != null) {
                    callback.onSuccess(user, TextUtils.isEmpty(pwd) ? UUID.randomUUID().toString() : pwd);
                }
            }
        });
    }

    public static String getLoginUser() {
        return TIMManager.getInstance().getLoginUser();
    }

    public static int getUnreadTotalCount() {
        return ConversationManagerKit.getInstance().getUnreadTotal();
    }
}
