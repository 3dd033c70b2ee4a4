/*
 * Robolectric tests of the student chat screen and of the sign-up path that leads into it, run
 * against the shared TestServer with a user logged in afresh for each test. signIn logs in and
 * runs ImInitTask, then performs the IM login, storing the account and password its callback
 * returns through DBUtil, and idles the main looper before any test runs. Tests place messages in
 * a conversation with C2CChatManagerKit.receiveMessage before the chat opens. The helpers build
 * the chat through StudentP2PMessageActivity.start and hand the intent it records to a Robolectric
 * controller. Assertions read bound list rows, toasts, dialogs, started intents, the clipboard and
 * the server's recorded requests and per-user state.
 */
package com.obdatix.customer.message.im.chat;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.obdatix.common.control.SwitchInfoBean;
import com.obdatix.common.control.SwitchValueStore;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.customer.jobs.job.ui.SignSuccessActivity;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.ContactExchangeMessage;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.qtshe.mobile.qtstim.TimManager;
import com.qtshe.mobile.qtstim.listener.TimLoginCallback;
import com.ralrobex.TestApp;
import com.ralrobex.TestServer;
import com.ralrobex.init2.ImInitTask;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private Application app;
    private LocalServer server;
    /**
     * Decimal user id of the logged-in user, used to read that user's state on the server.
     */
    private String user;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.get();
        // Removing userStates clears per-user state on the shared server, such as contactedApplies
        // left by earlier tests.
        server.data().remove("userStates");
        TestApp.resetRouter(app);
        user = String.valueOf(TestApp.login(app, "13900000008").userId);
        ImInitTask.checkPrivacyAndInit(app);
        // IM 登录与首页 initImSdk 相同：记下 IM 发回的账号和密码
        TimManager.reallyLogin(DBUtil.getTIMUserId(app), DBUtil.getTIMPassword(app), new TimLoginCallback() {
            @Override
            public void onSuccess(String user, String pwd) {
                DBUtil.setTIMUserId(app, user);
                DBUtil.setTIMPassword(app, pwd);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        // Runs main-thread work posted during sign-in before the test body starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signingUpForAListedJobWithOnlineChatOpensTheEmployersChat() throws Exception {
        // 展会礼仪 (106) is listed on the home tab; its employer is reached by online chat (contact way 0)
        ApplyResponseEntity apply = signUpFor106();
        // The apply id from the sign-up response is the one the chat intent must carry.
        long applyId = apply.getPartJobList().get(0).getPartJobApplyId();
        final SignSuccessActivity signSuccess = openSignSuccess(106L, apply);
        // The sign-up page closes itself after the employer lookup; the started chat is read only
        // after that.
        TestApp.await(() -> signSuccess.isFinishing());

        ShadowActivity.IntentForResult started = shadowOf(signSuccess).getNextStartedActivityForResult();
        // The chat is started for a result with request code 102.
        assertEquals(102, started.requestCode);
        Intent chat = started.intent;
        assertEquals(StudentP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // company_im_905 is the IM id the server gives for job 106's employer.
        assertEquals("company_im_905", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        assertEquals(106L, chat.getLongExtra("partJobId", 0));
        assertEquals(applyId, chat.getLongExtra("partJobApplyId", 0));

        StudentP2PMessageActivity activity = Robolectric.buildActivity(StudentP2PMessageActivity.class, chat).setup().get();
        ShadowLooper.idleMainLooper();
        // The chat fragment is looked up in the empty_view container through the platform fragment
        // manager.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.empty_view) instanceof ChatFragment);
        assertEquals("展会礼仪商家", ((TextView) activity.findViewById(com.obdatix.common.R.id.base_back_title)).getText().toString());
    }

    @Test
    public void aFailedEmployerLookupClosesTheSignUpPage() throws Exception {
        // the sign-up names a job the server no longer lists, so its employer can't be looked up
        final SignSuccessActivity signSuccess = openSignSuccess(999L, signUpFor106());
        TestApp.await(() -> signSuccess.isFinishing());
        assertEquals("此商家暂时无法进行在线聊天", ShadowToast.getTextOfLatestToast());
        // The page closes having started nothing.
        assertNull(shadowOf(signSuccess).getNextStartedActivity());
    }

    @Test
    public void chatShowsTheConversationAndSendsWhatIsTyped() {
        // Received before the chat opens, so it is row 0 when the list binds.
        C2CChatManagerKit.getInstance().receiveMessage("peer_text", MessageInfoUtil.buildTextMessage("你好，明天能来吗"));
        StudentP2PMessageActivity activity = openChat("peer_text", 1L);
        RecyclerView list = activity.findViewById(R.id.rv_chat_message);
        assertEquals("你好，明天能来吗", text(list, 0, R.id.tv_chat_text));

        ((EditText) activity.findViewById(R.id.et_chat_input)).setText("可以的");
        activity.findViewById(R.id.tv_chat_send).performClick();
        // Idling lets the sent text bind as row 1; the input is cleared after sending.
        ShadowLooper.idleMainLooper();
        assertEquals("可以的", text(list, 1, R.id.tv_chat_text));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_chat_input)).getText().toString());
    }

    @Test
    public void chatNeedsTheImLoginUser() {
        // With an empty login user, the chat shows a toast and finishes before adding its
        // fragment.
        TIMManager.getInstance().setLoginUser("");
        StudentP2PMessageActivity activity = openChat("peer_nologin", 1L);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(activity.getFragmentManager().findFragmentById(R.id.empty_view));
    }

    @Test
    public void startingAnotherContactsChatOverAnOpenOneShowsTheNewContact() {
        ActivityController<StudentP2PMessageActivity> chat = chatController("peer_first", 1L);
        StudentP2PMessageActivity activity = chat.get();
        ChatInfo next = new ChatInfo();
        next.setId("peer_next");
        next.setChatName("peer_next");
        StudentP2PMessageActivity.start(activity, next, 1001L, 2L);
        // the flags bring the open chat forward, so the system hands it the new intent
        chat.newIntent(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals("peer_next", ((TextView) activity.findViewById(com.obdatix.common.R.id.base_back_title)).getText().toString());
        // The fragment now holds partJobApplyId 2 from the second start, not the 1 it was opened
        // with.
        assertEquals(2L, activity.getFragmentManager().findFragmentById(R.id.empty_view).getArguments().getLong("partJobApplyId"));
    }

    @Test
    public void exchangeRequestAnswersWithTheUsersNumberCard() throws Exception {
        // Type 104 with contact way 5 is a phone request card; its green label matches the fifth
        // request label in cardButtonsFollowTypeAndContactWay.
        receiveCard("peer_swap", 104, 5, "对方想和你交换电话", "");
        StudentP2PMessageActivity activity = openChat("peer_swap", 8801L);
        RecyclerView list = activity.findViewById(R.id.rv_chat_message);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("发送电话", ((TextView) card.findViewById(R.id.tv_green_btn)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_gray_btn).getVisibility());

        // The gray button agrees to swap: the app calls swapnumber, and a card with the user's own
        // number is appended as row 1.
        card.findViewById(R.id.ll_gray_btn).performClick();
        TestApp.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("peer_swap", server.lastRequest("imCenter/student/app/swapnumber").param("toTengxunAccountId"));
        // 8801 comes from the chat's intent, not from the card.
        assertEquals("8801", server.lastRequest("imCenter/student/app/swapnumber").param("partJobApplyId"));
        assertEquals("我的电话：13800000000 有事情随时联系", text(list, 1, R.id.tv_content));
        // 自己发的卡片没有操作按钮
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_action_btn).getVisibility());
    }

    @Test
    public void qqRequestSendsTheNumberTheCardCarries() {
        // On a request card, contactNo is the number the reply sends, here 10001.
        receiveCard("peer_qq", 104, 1, "对方想要你的QQ", "10001");
        StudentP2PMessageActivity activity = openChat("peer_qq", 1L);
        RecyclerView list = activity.findViewById(R.id.rv_chat_message);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_green_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("我的QQ号码：10001 有事情随时联系", text(list, 1, R.id.tv_content));
    }

    @Test
    public void receivedPhoneCardCopiesDialsAndReportsContacted() throws Exception {
        // Type 103 is a card carrying the peer's contact; with way 5, its green button is the call
        // button.
        receiveCard("peer_phone", 103, 5, "商家电话：13911112222", "13911112222");
        StudentP2PMessageActivity activity = openChat("peer_phone", 9902L);
        RecyclerView list = activity.findViewById(R.id.rv_chat_message);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        TextView green = card.findViewById(R.id.tv_green_btn);
        assertEquals("立即拨打", green.getText().toString());

        green.performClick();
        ShadowLooper.idleMainLooper();
        // The number is on the clipboard before the confirm dialog is answered.
        assertEquals("13911112222", clipboard());
        // Confirming the dialog starts ACTION_DIAL with a tel: URI built from the card's number.
        ShadowDialog.getLatestDialog().findViewById(com.obdatix.common.R.id.qts_image_dialog_positive).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911112222", dial.getDataString());
        // The apply id 9902 is reported as contacted, and the server stores it as a string in the
        // user's contactedApplies.
        TestApp.await(() -> server.userState(user, "contactedApplies").getAsJsonArray().contains(new JsonPrimitive("9902")));
    }

    @Test
    public void cardButtonsFollowTypeAndContactWay() {
        // Both label arrays are indexed by contactWay minus 1, for ways 1 to 5.
        String[] requestLabels = {"发送QQ", "发送微信", "发送QQ群", "发送公众号", "发送电话"};
        String[] cardLabels = {"复制加好友", "复制加好友", "复制加群", "复制并关注", "立即拨打"};
        for (int way = 1; way <= 5; way++) {
            // Each way adds a request and then a card, so way w sits at rows 2w-2 and 2w-1. For
            // example, way 3 gives rows 4 and 5, and the type-105 message lands at row 10.
            receiveCard("peer_rules", 104, way, "请求" + way, "");
            receiveCard("peer_rules", 103, way, "卡片" + way, "n" + way);
        }
        receiveCard("peer_rules", 105, 1, "其它类型", "");
        StudentP2PMessageActivity activity = openChat("peer_rules", 1L);
        RecyclerView list = activity.findViewById(R.id.rv_chat_message);
        for (int way = 1; way <= 5; way++) {
            View request = row(list, 2 * way - 2);
            assertEquals(requestLabels[way - 1], ((TextView) request.findViewById(R.id.tv_green_btn)).getText().toString());
            assertEquals(View.VISIBLE, request.findViewById(R.id.ll_gray_btn).getVisibility());
            View card = row(list, 2 * way - 1);
            assertEquals(cardLabels[way - 1], ((TextView) card.findViewById(R.id.tv_green_btn)).getText().toString());
            // Cards hide the gray button while requests show it, for every way.
            assertEquals(View.GONE, card.findViewById(R.id.ll_gray_btn).getVisibility());
        }
        // 不是 103/104 的自定义消息按文本行显示
        assertNull(row(list, 10).findViewById(R.id.tv_green_btn));
    }

    @Test
    public void withTheImSwitchesOffTheCardCopiesOnLongPress() {
        // Switch key 3 is saved with value 4 before the chat opens, so the cards bind with that
        // switch in place.
        setSignInJumpSwitch("4");
        receiveCard("peer_long", 103, 2, "商家微信：wx_boss", "wx_boss");
        StudentP2PMessageActivity activity = openChat("peer_long", 1L);
        View card = ((RecyclerView) activity.findViewById(R.id.rv_chat_message)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, card.findViewById(R.id.ll_action_btn).getVisibility());

        // A long press on the card root shows a popup whose first child is the copy item.
        card.findViewById(R.id.ll_card_root).performLongClick();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView copy = (TextView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals("复制", copy.getText().toString());
        copy.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("wx_boss", clipboard());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // Copying puts contactNo on the clipboard, shows a toast and closes the popup.
        assertFalse(popup.isShowing());
    }

    /**
     * blockingFirst waits for the sign-up call, so the response is ready before any page opens; a
     * failed call throws here.
     */
    private static ApplyResponseEntity signUpFor106() {
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", "106");
        params.put("partJobIds", "106");
        return DiscipleHttp.create(JobApiService.class).jobApply(params).blockingFirst().body().getData();
    }

    private SignSuccessActivity openSignSuccess(long partJobId, ApplyResponseEntity apply) {
        // The sign-up page gets the main job id, the first job's apply id and the whole response
        // as extras.
        Intent intent = new Intent(app, SignSuccessActivity.class).putExtra("mainPartJobId", partJobId)
                .putExtra("mainPartJobApplyId", apply.getPartJobList().get(0).getPartJobApplyId()).putExtra("applyResponse", apply);
        return Robolectric.buildActivity(SignSuccessActivity.class, intent).setup().get();
    }

    private void setSignInJumpSwitch(String value) {
        SwitchInfoBean bean = new SwitchInfoBean();
        // Saves a single switch under key 3 with the given value.
        bean.setKey(3);
        bean.setValue(value);
        SwitchValueStore.saveSwitchValues(app, Collections.singletonList(bean));
    }

    /**
     * Wraps a ContactExchangeMessage in a custom message of the given type and delivers it as
     * received from peer.
     */
    private static void receiveCard(String peer, int type, int contactWay, String content, String contactNo) {
        ContactExchangeMessage message = new ContactExchangeMessage();
        message.contactWay = contactWay;
        message.contactNo = contactNo;
        message.content = content;
        C2CChatManagerKit.getInstance().receiveMessage(peer, MessageInfoUtil.buildQtsCustomMessage(type, message));
    }

    private StudentP2PMessageActivity openChat(String peer, long partJobApplyId) {
        StudentP2PMessageActivity activity = chatController(peer, partJobApplyId).get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ActivityController<StudentP2PMessageActivity> chatController(String peer, long partJobApplyId) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(peer);
        chatInfo.setChatName(peer);
        // A plain Activity calls start, so the captured intent is exactly what start builds, flags
        // and extras included.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StudentP2PMessageActivity.start(host, chatInfo, 1001L, partJobApplyId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The controller is returned, not the activity, so a test can hand it a new intent.
        return Robolectric.buildActivity(StudentP2PMessageActivity.class, intent).setup();
    }

    /** A row bound by the chat's own adapter, for lists longer than the screen. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder of the row's view type is created and bound directly, so it is never
        // attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Only for rows on screen: findViewHolderForAdapterPosition returns null for other rows,
        // which throws here.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private String clipboard() {
        // Throws if nothing has been copied, because getPrimaryClip is then null.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }
}
