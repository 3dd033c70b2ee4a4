/*
 * Opens a one-to-one chat screen and hosts a ChatFragment inside it. start() packs a ChatInfo and
 * two job ids into an intent. Once the IM SDK reports a logged-in user, the activity passes the
 * whole extras bundle to a ChatFragment placed in the empty_view container. Because start()
 * launches with CLEAR_TOP and SINGLE_TOP, a running instance gets later launches through
 * onNewIntent, which rebuilds the fragment from the new extras. Activity results with request code
 * 11, and all permission results, are forwarded to the current fragment.
 */
package com.obdatix.customer.message.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.event.ChatPageOpenEvent;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.message.R;
import com.obdatix.lib.base.BaseBackActivity;
import com.qtshe.qeventbus.QEventBus;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

@Route(path = "/message/p2pMessage")
public class StudentP2PMessageActivity extends BaseBackActivity {
    private static final String className = StudentP2PMessageActivity.class.getSimpleName();
    private ChatFragment chatFragment;
    private ChatInfo chatInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    protected void initView() {
        setupChatFragment();
    }

    /**
     * Called from initView and from onNewIntent. The activity finishes when there are no extras,
     * when the IM login user is empty (a toast asks to log in again first), or when there is no
     * "chatInfo" serializable. The fragment receives the full bundle, so partJobId and
     * partJobApplyId set by start() reach it too. replace() swaps out any fragment from an earlier
     * intent.
     */
    private void setupChatFragment() {
        Bundle args = getIntent().getExtras();
        if (args == null) {
            finish();
            return;
        }

        // The login check runs before chatInfo is read, so a logged-out session never builds a
        // fragment, even with valid extras.
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            ToastUtils.showShortStr("请重新登录");
            finish();
            return;
        }

        chatInfo = (ChatInfo) args.getSerializable("chatInfo");
        if (chatInfo == null) {
            finish();
            return;
        }

        chatFragment = new ChatFragment();
        chatFragment.setArguments(args);
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved, instead of throwing.
        getFragmentManager().beginTransaction()
                .replace(R.id.empty_view, chatFragment)
                .commitAllowingStateLoss();
    }

    /**
     * A null context or chatInfo returns before anything happens, including the event post.
     * Activity contexts launch with startActivityForResult and request code 102; any other context
     * uses a plain startActivity.
     */
    public static void start(Context context, ChatInfo chatInfo, long partJobId, long partJobApplyId) {
        if (context == null || chatInfo == null) return;

        QEventBus.getEventBus().post(new ChatPageOpenEvent());
        Intent intent = new Intent();
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("partJobApplyId", partJobApplyId);
        intent.putExtra("partJobId", partJobId);
        intent.setClass(context, StudentP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 102);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * start() brings an open chat forward with the new intent, so its contact replaces the one
     * shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because setupChatFragment reads getIntent(); without it the fragment
        // would be rebuilt from the previous contact's extras.
        setIntent(intent);
        setupChatFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with non-null data is forwarded; other codes, including the 102
        // used by start(), stop here.
        if (requestCode == 11 && data != null && chatFragment != null) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // chatFragment stays null when setupChatFragment finished the activity early, so the
        // forward is skipped in that case.
        if (chatFragment != null) {
            chatFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
