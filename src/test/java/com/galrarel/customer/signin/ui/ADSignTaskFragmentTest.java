/*
 * Robolectric tests for the sign-in task fragment, run against a shared local server seeded from
 * signin-data.json and against ad stubs. setUp logs the test user in to learn its id, records the
 * size of the request log, and swaps the router's custom navigation for a recorder. Routes to
 * pages outside this module then land in lostPaths and lostBundles. open attaches the real
 * fragment to a bare FragmentActivity and waits for the first task row. find searches every window
 * root, so popups and dialogs can be checked like views on the page. Each user's server state is
 * read and edited through state().
 */
package com.galrarel.customer.signin.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrarel.signin.R;
import com.google.gson.JsonObject;
import com.obdatix.common.AppConfig;
import com.obdatix.common.ui.ThirdPartWebActivity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qtshe.login.LoginStandInActivity;
import com.qtshe.login.LoginStandInApi;
import com.ralrobex.TestApp;
import com.ralrobex.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 签到页：头部与模块、每日签到、福袋、任务卡片、翻倍视频、各入口，经真实的 Fragment、服务端替身与广告替身
 */
@RunWith(RobolectricTestRunner.class)
public class ADSignTaskFragmentTest {
    /**
     * Shared by every test in the class; the reseed in setUp resets its data before each test.
     */
    private static LocalServer server;
    private Application app;
    private static final String PHONE = "13800000005";
    /**
     * Id returned by the login in setUp. It is used to read this user's server state and to check
     * the uid in wall URLs.
     */
    private String userId;
    private FragmentActivity activity;
    private ActivityController<FragmentActivity> controller;
    /**
     * Size of the server's request log at the end of setUp; request() ignores every entry before
     * it.
     */
    private int firstRequest;
    /**
     * The router navigation in place before the test. tearDown puts it back so the recorder does
     * not carry over into other tests.
     */
    private Object appNavigation;
    /** 找不到页面的路由（钱包、提现、砸金蛋等不在本工程里）：路径与参数 */
    private final List<String> lostPaths = new ArrayList<>();
    /**
     * Kept in the same order as lostPaths, so index i in both lists describes the same route.
     */
    private final List<Bundle> lostBundles = new ArrayList<>();

    @BeforeClass
    public static void server() {
        server = TestServer.get();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.resetRouter(app);
        // Reseeds and drops userStates, so each test starts from the seeded data rather than from
        // what an earlier test changed.
        server.seed("signin-data.json");
        server.data().remove("userStates");
        // This login is used here only to read the user's id.
        userId = String.valueOf(DiscipleHttp.create(LoginStandInApi.class).login(PHONE, "1234").blockingFirst().body().getData().userId);
        firstRequest = server.requests().size();
        // Saved before it is replaced, so that tearDown can restore it.
        appNavigation = navigationField().get(null);
        RouterBuilder.setCustomNavigation((path, bundle) -> {
            lostPaths.add(path);
            lostBundles.add(bundle);
        });
    }

    @After
    public void tearDown() throws Exception {
        navigationField().set(null, appNavigation);
    }

    private static Field navigationField() throws Exception {
        // Read reflectively both to save and to restore the value.
        Field f = RouterBuilder.class.getDeclaredField("customNavigation");
        f.setAccessible(true);
        return f;
    }

    /** 这个用户在服务端的签到状态 */
    private JsonObject state() {
        // Tests edit this object before open() to shape what the server answers, and read it after
        // actions to check what the server counted.
        return server.userState(userId, "signin").getAsJsonObject();
    }

    private void open(boolean login) throws Exception {
        // With login false, the app keeps whatever login it already has; the reopen steps and the
        // logged-out tests rely on this.
        if (login) {
            TestApp.login(app, PHONE);
        }
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ADSignTaskFragment()).commitNow();
        final RecyclerView list = activity.findViewById(R.id.rv_list);
        // Waits until the adapter has items and row 0 is bound, because clicks by position need a
        // laid-out view holder.
        TestApp.await(() -> list.getAdapter().getItemCount() > 0 && row(0) != null);
    }

    private void close() {
        // Drives the activity to destroy, then idles the main looper so that pending work, such as
        // popup dismissals, runs before the next open.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** 本测试里最后一次到 path 的请求 */
    private Request request(String path) {
        Request last = null;
        List<Request> all = server.requests();
        // Looks only at requests made after setUp. The last match wins, so when a path is hit
        // twice the later request is returned; null if there was none.
        for (Request r : all.subList(firstRequest, all.size())) {
            if (r.path.equals(path)) {
                last = r;
            }
        }
        return last;
    }

    /** 任务卡片第 position 行 */
    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the row is not laid out, in which case clickRowOfType throws a
        // NullPointerException.
        return holder == null ? null : holder.itemView;
    }

    /** 当前显示着的窗口（页面、弹窗、对话框）里 id 对应的 View，后显示的优先 */
    @SuppressWarnings("unchecked")
    private static View find(int id) {
        try {
            // Reads the platform's list of window roots through reflection, so popup and dialog
            // windows are searched as well as the activity's own window.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            // Copied so that a window added during the search does not change the loop.
            List<View> roots = new ArrayList<>((List<View>) views.get(global));
            // Walks from the newest root, so a popup on top wins over the page beneath it; isShown
            // skips hidden views.
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = roots.get(i).findViewById(id);
                if (v != null && v.isShown()) {
                    return v;
                }
            }
            return null;
        } catch (Exception e) {
            // Wraps reflection failures so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static String text(int id) {
        View v = find(id);
        // Returns null when the view is not shown, so tests can assert on null.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static void click(int id) {
        // Fails with the id in the message instead of throwing a NullPointerException on the next
        // line.
        assertNotNull("not shown: " + id, find(id));
        find(id).performClick();
        // Lets click handlers' posted work run before the test continues.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The argument is a row position; the test comments map positions to task types.
     */
    private void clickRowOfType(int position) {
        row(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String sha256(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
            // Lower-case hex, two digits per byte, the form compared with the secretSign the
            // fragment sends.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Commits synchronously and must run before open(), so the fragment sees the value when it
     * starts. The tests that call it expect the fullScreenAward callback.
     */
    private void fullScreenSignAd() {
        app.getSharedPreferences("qts_switch_values", 0).edit().putString("8", "2").commit();
    }

    // ---------------------------------------------------------------- the header and the modules

    @Test
    public void headerAndModulesComeFromTheServer() throws Exception {
        open(true);
        TestApp.await(() -> text(R.id.sign_balance).length() > 0);
        // Header values from the seed: balance 1.50, 120 gold, 0 of 3 signs today.
        assertEquals("余额:1.50元", text(R.id.sign_balance));
        assertEquals("金币:120", text(R.id.sign_gold_tv));
        assertEquals("今日签到 0/3", text(R.id.red_bag_sign_tv));
        // 7 张任务卡片 + 配置宫格；AB 开：3 个小任务
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        RecyclerView smallTasks = activity.findViewById(R.id.daily_earn_money_task_rv);
        assertEquals(3, smallTasks.getAdapter().getItemCount());
        View smallTask = smallTasks.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("浏览兼职30秒", ((TextView) smallTask.findViewById(com.obdatix.customer.task.R.id.tv_task_title)).getText().toString());
        assertEquals("奖励0.10元", ((TextView) smallTask.findViewById(com.obdatix.customer.task.R.id.tv_task_desc)).getText().toString());
        // With the AB flag on, the module request leaves out classifyId.
        assertFalse(request("plate/general/module/list").param("param").contains("classifyId"));
        // AB on: the task wall's top games, from the wall's own address through the host setting
        TestApp.await(() -> find(R.id.sign_game_money_area) != null);
    }

    @Test
    public void smallTaskAbOffAsksForClassFiveAndShowsOnlyTheQuestionnaire() throws Exception {
        // Switched off before open(), so the first module request already sees it.
        state().addProperty("smallTaskAB", false);
        open(true);
        TestApp.await(() -> ((RecyclerView) activity.findViewById(R.id.daily_earn_money_task_rv)).getAdapter().getItemCount() > 0);
        // With the flag off, the module request asks for classify 5 and the small-task list drops
        // from 3 items to 2.
        assertTrue(request("plate/general/module/list").param("param").contains("\"classifyId\":\"5\""));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.daily_earn_money_task_rv)).getAdapter().getItemCount());
        assertNotNull(find(R.id.thrid_question_rl));
        assertNull(find(R.id.task_game_cl));
    }

    // ---------------------------------------------------------------- the daily sign

    @Test
    public void dailySignPlaysTheVideoAndSendsTheSignedCallback() throws Exception {
        fullScreenSignAd();
        open(true);
        TestApp.await(() -> find(R.id.sign_pop_get_tv) != null);
        assertEquals("今日可签到3次", text(R.id.sign_pop_count_tv));
        click(R.id.sign_pop_get_tv);
        TestApp.await(() -> find(R.id.sign_success_title_tv) != null);

        assertEquals("今日已签到1/3次", text(R.id.sign_success_title_tv));
        assertEquals("2", request("taskThird/sign/add").param("adType"));
        Request callback = request("taskThird/sign/callback/fullScreenAward");
        // The sign is the hex SHA-256 of the video id, a colon and the trans_id.
        // rewardCallbackWithAWrongSignIsNotCounted shows that no sign is counted without this
        // callback matching.
        assertEquals(sha256("945000006:" + callback.param("trans_id")), callback.param("secretSign"));
        assertEquals(1, state().get("signedCount").getAsInt());
        // The balance went from 1.50 to 1.80, so one sign paid 0.30.
        assertEquals("1.80", state().get("money").getAsString());

        // 预约明日红包：看视频，只提示预约成功
        click(R.id.sign_success_pre_tv);
        TestApp.await(() -> "明日红包预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // Still 1, because the reservation does not sign a second time.
        assertEquals(1, state().get("signedCount").getAsInt());

        // another user signing in sees their own balance and signs
        close();
        // A second user logs in; open(false) keeps that login, and the header shows that user's
        // own unsigned state.
        TestApp.login(app, "13800000015");
        open(false);
        TestApp.await(() -> "余额:1.50元".equals(text(R.id.sign_balance)));
        assertEquals("今日签到 0/3", text(R.id.red_bag_sign_tv));
    }

    @Test
    public void aSignVideoThatFailsOnTheOtherSourceFallsBackOnTheFirstSignToo() throws Exception {
        fullScreenSignAd();
        // The first sign entry now uses ad source 2 and the stub video fails, yet the sign still
        // completes and is counted.
        state().getAsJsonArray("signList").get(0).getAsJsonObject().addProperty("adSource", 2);
        open(true);
        TestApp.await(() -> find(R.id.sign_pop_get_tv) != null);
        RewardVideoAD.setFailure(5004, "没有广告");
        click(R.id.sign_pop_get_tv);
        TestApp.await(() -> find(R.id.sign_success_title_tv) != null);
        assertEquals(1, state().get("signedCount").getAsInt());
    }

    @Test
    public void signPopupShowsOncePerDay() throws Exception {
        open(true);
        TestApp.await(() -> find(R.id.sign_pop_get_tv) != null);
        close();
        // Reopened on the same day: the header renders, but the sign popup does not return.
        open(false);
        TestApp.await(() -> text(R.id.red_bag_sign_tv) != null && text(R.id.red_bag_sign_tv).length() > 0);
        assertNull(find(R.id.sign_pop_get_tv));
    }

    @Test
    public void rewardCallbackWithAWrongSignIsNotCounted() throws Exception {
        fullScreenSignAd();
        // Changes the signInFullVideo id in the user's server state. The callback is still sent,
        // but the sign is not counted and no success popup appears.
        state().getAsJsonObject("videoIds").addProperty("signInFullVideo", "945999999");
        open(true);
        TestApp.await(() -> find(R.id.sign_pop_get_tv) != null);
        click(R.id.sign_pop_get_tv);
        // Waits for both the detail refresh and the callback, then idles once more so any success
        // popup would have had time to appear.
        TestApp.await(() -> request("taskThird/sign/detail/v2") != null
                && request("taskThird/sign/callback/fullScreenAward") != null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, state().get("signedCount").getAsInt());
        assertNull(find(R.id.sign_success_title_tv));
    }

    // ---------------------------------------------------------------- the lucky bags

    @Test
    public void luckyBagOpensAfterTheVideoAndRefreshesTheDailyBag() throws Exception {
        // One sign already done, so the bag is ready to open.
        state().addProperty("signedCount", 1);
        open(true);
        TestApp.await(() -> "拆福袋".equals(text(R.id.red_bag_open_tv)));
        click(R.id.red_bag_open_tv);
        TestApp.await(() -> find(R.id.red_bag_unpack_tv) != null);
        click(R.id.red_bag_unpack_tv);
        TestApp.await(() -> find(R.id.accept_reward_tips_tv) != null);
        assertEquals("恭喜获得0.25元", text(R.id.accept_reward_tips_tv));
        assertEquals("收下奖励，继续拆福袋", text(R.id.accept_reward_btn_tv));
        assertEquals(1, state().get("bagsOpened").getAsInt());
        // 1.50 plus the 0.25 prize gives 1.75.
        assertEquals("1.75", state().get("money").getAsString());

        click(R.id.accept_reward_btn_tv);
        // Accepting the reward refreshes the header counter to one bag of three.
        TestApp.await(() -> "福袋 1/3".equals(text(R.id.red_bag_bag_tv)));
    }

    @Test
    public void ylhBagIsOpenedAfterTheAppsSignedCallback() throws Exception {
        state().addProperty("signedCount", 1);
        // With bag ad source 2, the app sends the txAdAward callback itself, before the unpack
        // button is pressed.
        state().addProperty("bagAdSource", 2);
        open(true);
        TestApp.await(() -> "拆福袋".equals(text(R.id.red_bag_open_tv)));
        click(R.id.red_bag_open_tv);
        TestApp.await(() -> find(R.id.red_bag_unpack_tv) != null);
        Request callback = request("taskThird/sign/callback/txAdAward");
        // Same sign formula as the sign video, with this source's id.
        assertEquals(sha256("5000000003:" + callback.param("trans_id")), callback.param("secretSign"));
        click(R.id.red_bag_unpack_tv);
        TestApp.await(() -> find(R.id.accept_reward_tips_tv) != null);
        assertEquals(1, state().get("bagsOpened").getAsInt());
    }

    // ---------------------------------------------------------------- the task rows

    @Test
    public void taskRowsDoWhatTheirTypeSays() throws Exception {
        open(true);
        TestApp.await(() -> find(R.id.sign_pop_get_tv) != null);
        // Closes the daily sign popup so that row clicks reach the list.
        click(R.id.sign_pop_close_im);
        // 0 新手任务：完成 → 翻倍信息 → 奖励弹窗
        clickRowOfType(0);
        TestApp.await(() -> find(R.id.reward_pop_title_tv) != null);
        assertEquals("恭喜获得100金币", text(R.id.reward_pop_title_tv));
        assertEquals("看视频再领200金币", text(R.id.reward_pop_btn_tv));
        click(R.id.reward_pop_close_im);
        // 1 砸金蛋，3 答题，4 问卷，5 下载（ACM 配置的包名）
        clickRowOfType(1);
        // Smash egg leads to a page that is not here, so its route is the first one recorded in
        // lostPaths.
        clickRowOfType(3);
        TestApp.await(() -> lostPaths.contains("/signIn/dailyAnswer"));
        clickRowOfType(4);
        TestApp.await(() -> lostPaths.contains("/signIn/dailyQuestionnaire"));
        clickRowOfType(5);
        // Smash egg was the first route recorded, and download the last.
        assertEquals("/signIn/smashEgg", lostPaths.get(0));
        assertEquals("/service/download", lostPaths.get(lostPaths.size() - 1));
        assertEquals("com.example.zqt", lostBundles.get(lostBundles.size() - 1).getString("packageName"));
        // 7 配置宫格：问卷入口查下一份问卷
        RecyclerView grid = row(7).findViewById(R.id.rv_grid);
        // Second grid cell; the wait below needs a questionnaire route recorded after the download
        // route.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestApp.await(() -> lostPaths.lastIndexOf("/signIn/dailyQuestionnaire") > lostPaths.indexOf("/service/download"));
        // 2 签到卡片：未签时去签到
        clickRowOfType(2);
        TestApp.await(() -> find(R.id.sign_success_title_tv) != null);
        assertEquals(1, state().get("signedCount").getAsInt());
    }

    @Test
    public void coinRowPlaysTheVideoAndCountsOneView() throws Exception {
        open(true);
        clickRowOfType(6);
        TestApp.await(() -> find(R.id.reward_pop_btn_tv) != null);
        assertEquals("继续领取", text(R.id.reward_pop_btn_tv));
        // Row 6 counted one view, and the coin balance rose from 120 to 130.
        assertEquals(1, state().getAsJsonArray("taskList").get(6).getAsJsonObject().get("finishCnt").getAsInt());
        assertEquals(130, state().get("coin").getAsInt());
    }

    @Test
    public void exhaustedAnswersShowTheFinishWindowThenTheLeadingWindow() throws Exception {
        // Removing the first answer leaves none for today, so the answer row opens the finish
        // window.
        state().getAsJsonArray("answers").remove(0);
        open(true);
        clickRowOfType(3);
        TestApp.await(() -> find(R.id.question_finish_title_tv) != null);
        assertEquals("今日答题已完成", text(R.id.question_finish_title_tv));
        click(R.id.question_finish_close_im);

        // 金币视频任务也做完了：引导去下载页
        JsonObject coinTask = state().getAsJsonArray("taskList").get(6).getAsJsonObject();
        // With the coin video task also used up, the answer row opens the leading window instead.
        coinTask.addProperty("finishCnt", 3);
        coinTask.addProperty("coinStatus", 2);
        close();
        open(false);
        clickRowOfType(3);
        TestApp.await(() -> find(R.id.leading_btn_tv) != null);
        click(R.id.leading_btn_tv);
        assertEquals("/service/download", lostPaths.get(lostPaths.size() - 1));
    }

    @Test
    public void loggedOutRowsAndEntriesGoToLoginWhereTheCodeSays() throws Exception {
        // An empty token means the user is logged out, and open(false) does not log in.
        DBUtil.setToken(app, "");
        open(false);
        TestApp.await(() -> text(R.id.sign_balance).length() > 0);
        assertEquals("0.00元", text(R.id.sign_balance));
        clickRowOfType(0);
        assertEquals(LoginStandInActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Smash egg routes even when the user is logged out, unlike row 0 and the gold entry.
        clickRowOfType(1);
        assertEquals("/signIn/smashEgg", lostPaths.get(0));
        click(R.id.sign_gold_tv);
        assertEquals(LoginStandInActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void balanceAnsweredWithLoginInvalidShowsNoAmount() throws Exception {
        TestApp.login(app, PHONE);
        // the same phone signs in elsewhere: the server no longer knows the token this app holds
        DiscipleHttp.create(LoginStandInApi.class).login(PHONE, "1234").blockingFirst();
        // Opened by hand instead of with open(), so the waits can start with the refresh request.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ADSignTaskFragment()).commitNow();
        TestApp.await(() -> request("accountCenter/user/information/refresh") != null);
        TestApp.await(() -> ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0);
        // String.valueOf turns a missing view into "null", so the check holds whether the balance
        // view is hidden or shows no amount.
        assertFalse(String.valueOf(text(R.id.sign_balance)).contains("元"));
    }

    // ---------------------------------------------------------------- the double-gold video

    @Test
    public void doubleGoldVideoDeliversTheReward() throws Exception {
        open(true);
        clickRowOfType(0);
        TestApp.await(() -> find(R.id.reward_pop_btn_tv) != null);
        click(R.id.reward_pop_btn_tv);
        TestApp.await(() -> find(R.id.got_reward_coin_tv) != null);
        // the finished task's 100 coins times its multiple 2
        assertEquals("恭喜获得200金币", text(R.id.got_reward_coin_tv));
        // 120 coins plus 100 from the task plus 200 from the video gives 420.
        assertEquals(420, state().get("coin").getAsInt());
    }

    @Test
    public void ylhLoadErrorFallsBackToCsj() throws Exception {
        // Task ad source 2 plus the stub failure: the reward still arrives and gives the same 420.
        state().addProperty("taskAdSource", 2);
        open(true);
        clickRowOfType(0);
        TestApp.await(() -> find(R.id.reward_pop_btn_tv) != null);
        RewardVideoAD.setFailure(5004, "没有广告");
        click(R.id.reward_pop_btn_tv);
        TestApp.await(() -> find(R.id.got_reward_coin_tv) != null);
        assertEquals(420, state().get("coin").getAsInt());
    }

    // ---------------------------------------------------------------- the entries

    @Test
    public void entriesOpenWalletWithdrawAndTheWallsWithSignedParameters() throws Exception {
        open(true);
        click(R.id.sign_balance);
        assertEquals("/common/qtuanbao", lostPaths.get(0));
        // The wallet URL ends with the user's token and the app key.
        assertTrue(lostBundles.get(0).getString("prdUrl").endsWith(DBUtil.getToken(app) + "&appKey=" + AppConfig.APP_KEY));
        click(R.id.sign_gold_tv);
        assertEquals("/point/gold_withdraw", lostPaths.get(1));

        // Granted before the try-game click, which opens a web page whose URL carries the uid and
        // a sign.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(R.id.task_try_game_ll);
        // peek waits without consuming the intent, so the getNext call that follows still receives
        // it.
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(ThirdPartWebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("targetUrl");
        assertTrue(url, url.startsWith("https://web.devlog360.com/index.html#/thirdparty?") && url.contains("uid=qts_cuid_" + userId) && url.contains("sign="));
        click(R.id.task_game_money_ll);
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(WoWanTaskListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
