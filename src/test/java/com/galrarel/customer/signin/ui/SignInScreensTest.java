/*
 * Robolectric tests that drive the sign-in module's screens against the LocalServer from
 * TestServer.get(): the help-for-cash page, its share flows, the third-party web wall and the
 * wowan task walls. The tests check view text, dialogs, toasts, started intents and the requests
 * the server recorded. Each test edits server.data() in place to shape what a screen receives, so
 * setUp resets the mustHelp block, clears ShareAction.SHARED and blanks WoWanCommonParams.cuid
 * before every test. Navigation by route name is captured into routed. Each help-cash page opened
 * through openHelpCash is kept in pages so tearDown can dispose its login subscription. Tests wait
 * on conditions through TestApp.await instead of asserting straight after a click.
 */
package com.galrarel.customer.signin.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galrarel.customer.signin.wowan.WoWanCommonParams;
import com.galrarel.signin.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obdatix.common.event.DownloadEvent;
import com.obdatix.common.event.LoginSuccessEvent;
import com.obdatix.common.share.QtsShare;
import com.obdatix.common.ui.ThirdPartWebActivity;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.share.entity.ShareType;
import com.obdatix.share.media.QMImage;
import com.qtshe.login.LoginStandInUser;
import com.qtshe.qeventbus.QEventBus;
import com.ralrobex.TestApp;
import com.ralrobex.TestServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import localserver.LocalServer;
import localserver.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {
    /**
     * Set once for the whole class and shared by every test, so edits one test makes to its data
     * stay for later tests, except the parts setUp resets.
     */
    private static LocalServer server;
    private Application app;
    /**
     * Route names recorded by the navigation hook installed in setUp. It starts empty in each test
     * because JUnit builds a new test instance for every test method.
     */
    private final List<String> routed = new ArrayList<>();
    /**
     * Every page opened through openHelpCash, including pages a test has already finished, so
     * tearDown can reach each of them.
     */
    private final List<HelpMustGetCashActivity> pages = new ArrayList<>();

    @BeforeClass
    public static void server() {
        server = TestServer.get();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // After the router reset, each navigation by name is appended to routed. The first test
        // checks that list for the wallet route.
        TestApp.resetRouter(app);
        RouterBuilder.setCustomNavigation((name, bundle) -> routed.add(name));
        // mustHelp is edited in place. Emptying users means no round left by an earlier test is
        // found for a user, and actStatus 1 undoes the pause the first test sets with 0.
        JsonObject act = server.data().getAsJsonObject("mustHelp");
        act.add("users", new JsonObject());
        act.addProperty("actStatus", 1);
        // SHARED collects shares across tests. The share tests read it by index 0, 1, 2 and so on,
        // which only holds if it starts empty.
        ShareAction.SHARED.clear();
        // wallCallsCarryTheSignedParameters assigns cuid directly; blanking it here keeps that
        // value out of the tests that follow.
        WoWanCommonParams.cuid = "";
    }

    /** The bus stand-in outlives each test's Application: drop the pages' login subscriptions, as the page's end would. */
    @After
    public void tearDown() throws Exception {
        // The field is private, so it is reached by reflection. If it is renamed, getDeclaredField
        // throws NoSuchFieldException and every test's teardown fails.
        Field subscription = HelpMustGetCashActivity.class.getDeclaredField("eventSubscription");
        subscription.setAccessible(true);
        // Pages are built with setup() only and are never destroyed through their controller, so
        // their own end never runs here and each subscription is disposed by hand.
        for (HelpMustGetCashActivity page : pages) {
            ((Disposable) subscription.get(page)).dispose();
        }
    }

    private HelpMustGetCashActivity openHelpCash() throws Exception {
        // setup() takes the page through create, start, resume and visible. Its server data may
        // still be pending when it returns, which is why callers wait on text.
        HelpMustGetCashActivity page = Robolectric.buildActivity(HelpMustGetCashActivity.class).setup().get();
        pages.add(page);
        return page;
    }

    /**
     * Reads this user's round under mustHelp.users, keyed by the decimal user id. It returns null
     * when the server holds no entry for that id, so callers open the page first.
     */
    private JsonObject round(LoginStandInUser user) {
        return server.data().getAsJsonObject("mustHelp").getAsJsonObject("users").getAsJsonObject(String.valueOf(user.userId));
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // activity has no view with that id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void awaitText(Activity a, int id, String expected) throws Exception {
        // The lambda reads the view again each time it is evaluated, so it tracks text that
        // changes after the call. expected must not be null.
        TestApp.await(() -> expected.equals(text(a, id)));
    }

    @Test
    public void helpMustGetCashRunsARoundFromStartToRewardAndRestart() throws Exception {
        // Logging in first makes the start dialog's button begin a round; the logged-out test
        // below shows the same button sending to login instead.
        LoginStandInUser user = TestApp.login(app, "13800000601");
        HelpMustGetCashActivity activity = openHelpCash();
        awaitText(activity, R.id.tv_invite_btn_desc, "开始赚钱");
        // first visit: the start dialog; the banners and the five empty invite slots
        Dialog start = ShadowDialog.getLatestDialog();
        assertTrue(start.isShowing());
        RecyclerView resources = activity.findViewById(R.id.rv_resource);
        // The resource list fills after the page's data arrives, so it is awaited. rv_invite is
        // asserted without a wait, so its five slots are already present once the label shows.
        TestApp.await(() -> resources.getAdapter().getItemCount() == 1);
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rv_invite)).getAdapter().getItemCount());
        assertEquals(2, ((ViewFlipper) activity.findViewById(R.id.vf_flipper)).getChildCount());
        start.findViewById(R.id.iv_start).performClick();
        assertFalse(start.isShowing());

        // the expiry countdown ticks every second
        String before = text(activity, R.id.tv_invite_desc);
        assertTrue(before, before.startsWith("距离活动结束还剩2"));
        // (a late answer of the page's data request may reset it once: give it a few ticks)
        for (int i = 0; i < 3 && before.equals(text(activity, R.id.tv_invite_desc)); i++) {
            // Each pass moves the main looper's clock on by one second. There are at most three
            // passes, and the loop stops as soon as the text differs from before.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertNotEquals(before, text(activity, R.id.tv_invite_desc));

        activity.findViewById(R.id.iv_rule).performClick();
        assertEquals("邀请5位好友助力，即可领取20元现金", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_rule)).getText().toString());
        // Dismissing the rule dialog keeps it from being mistaken for a later latest dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // five friends helped: a login refresh shows the reward, which goes to the wallet
        JsonArray invites = round(user).getAsJsonArray("inviteList");
        // Five friends are written straight into the server's round, matching the five invite
        // slots and the count the rule text gives.
        for (int i = 0; i < 5; i++) {
            JsonObject friend = new JsonObject();
            friend.addProperty("name", "好友" + i);
            invites.add(friend);
        }
        // Posted on the same QEventBus instance the page subscribed to when it was created;
        // tearDown later disposes that subscription.
        QEventBus.getInstance().post(new LoginSuccessEvent());
        awaitText(activity, R.id.tv_invite_btn_desc, "领取20元奖励");
        activity.findViewById(R.id.iv_invite).performClick();
        // Clicking iv_invite in the reward state claims the reward; the page then labels the
        // bottom button for the wallet and shows ll_container.
        awaitText(activity, R.id.tv_botom_btn, "打开钱包");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_container).getVisibility());
        activity.findViewById(R.id.tv_botom_btn).performClick();
        // routed holds the route name captured by the hook from setUp; the list is printed if the
        // assertion fails.
        assertTrue(routed.toString(), routed.contains("/common/qtuanbao"));

        // restart: the start dialog again, then a new round
        activity.findViewById(R.id.tv_restart).performClick();
        // The very Dialog object from the first visit is showing again, so the page reuses a
        // single start dialog.
        assertTrue(start.isShowing());
        start.findViewById(R.id.iv_start).performClick();
        awaitText(activity, R.id.tv_invite_btn_desc, "开始赚钱");
        // Starting the new round leaves restartsLeft at 0 in the user's stored round.
        assertEquals(0, round(user).get("restartsLeft").getAsInt());

        // paused activity: the invite button only shows the pause dialog
        server.data().getAsJsonObject("mustHelp").addProperty("actStatus", 0);
        QEventBus.getInstance().post(new LoginSuccessEvent());
        TestApp.await(() -> text(activity, R.id.tv_invite_desc).equals("活动暂停中，明天10:00开启"));
        activity.findViewById(R.id.iv_invite).performClick();
        assertEquals("明天10:00开放名额", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void helpCashStartDialogSendsALoggedOutUserToLogin() throws Exception {
        // No login is done in this test, so the page runs for a logged-out user.
        HelpMustGetCashActivity activity = openHelpCash();
        awaitText(activity, R.id.tv_invite_btn_desc, "开始赚钱");
        Dialog start = ShadowDialog.getLatestDialog();
        start.findViewById(R.id.iv_start).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(com.qtshe.login.LoginStandInActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries fromMustHelp, and the start dialog stays showing while login is
        // launched.
        assertTrue(login.getBooleanExtra("fromMustHelp", false));
        assertTrue(start.isShowing());
    }

    @Test
    public void code102003EndsThePageOnLoadButOnlyWarnsOnRestart() throws Exception {
        LoginStandInUser user = TestApp.login(app, "13800000602");
        // The first open makes the server create the user's round. Without it, round(user) below
        // would be null and the property writes would throw.
        openHelpCash().finish();
        // took part in an earlier round: the toast, then the page closes after 2 s
        round(user).addProperty("actId", 11);
        HelpMustGetCashActivity old = openHelpCash();
        TestApp.await(() -> "您已参加过助力活动".equals(ShadowToast.getTextOfLatestToast()));
        // Moving the looper's clock on two seconds runs the delayed close; before that,
        // isFinishing would still be false.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(old.isFinishing());

        // a failed round with no restarts left: the same code only warns
        round(user).addProperty("actId", 12);
        round(user).addProperty("status", 5);
        round(user).addProperty("restartsLeft", 0);
        HelpMustGetCashActivity failed = openHelpCash();
        // Status 5 with no restarts left shows the retry label. Clicking it opens the start
        // dialog, whose start button sends the restart.
        awaitText(failed, R.id.tv_invite_btn_desc, "重新挑战");
        failed.findViewById(R.id.iv_invite).performClick();
        // Resetting drops the toast from earlier in this test, so the wait below only matches a
        // toast raised by the restart.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_start).performClick();
        TestApp.await(() -> "您已参加过助力活动".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After the same two seconds, the page is still open: on restart, the same message only
        // warns.
        assertFalse(failed.isFinishing());
    }

    @Test
    public void invitingSharesTheMiniProgramCardAndTheMomentsPoster() throws Exception {
        LoginStandInUser user = TestApp.login(app, "13800000603");
        HelpMustGetCashActivity activity = openHelpCash();
        awaitText(activity, R.id.tv_invite_btn_desc, "开始赚钱");
        // The start dialog is closed without starting. redId is still readable on the next line,
        // so the round already exists on the server.
        ShadowDialog.getLatestDialog().dismiss();
        String redId = round(user).get("redId").getAsString();

        activity.findViewById(R.id.iv_invite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        // While no package named com.tencent.mm is installed, the WeChat choice only raises a
        // toast and nothing reaches SHARED.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(ShareAction.SHARED.isEmpty());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager makes it appear installed to the
        // page's check.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        activity.findViewById(R.id.iv_invite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        ShareAction card = ShareAction.SHARED.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, card.getPlatform());
        UMMin mini = (UMMin) card.getMedia();
        // The mini-program path carries the redId of the user's round, so the round's redId and
        // the shared path must match.
        assertEquals("/activity/shareFission/index?redId=" + redId, mini.getPath());
        assertEquals("帮我点一下，一起领20元现金", mini.getTitle());
        assertEquals("https://img.example/must_help_share.png", mini.getThumbImage().toUrl());

        // Moments: the poster with the mini-program code drawn on it, both loaded by Glide
        activity.findViewById(R.id.iv_invite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pyq).performClick();
        // The poster share arrives later than the click, so the count is awaited before index 1 is
        // read.
        TestApp.await(() -> ShareAction.SHARED.size() == 2);
        ShareAction poster = ShareAction.SHARED.get(1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, poster.getPlatform());
        assertEquals("帮我点一下，一起领20元现金", poster.getText());
        assertTrue(poster.getMedia() instanceof UMImage);
        // lastRequest returns the latest request to that path. The code drawn on the poster was
        // requested with scene set to redId= plus the round's id.
        assertEquals("redId=" + redId, server.lastRequest("accountCenter/weixin/smallProgram/app/getQRCodeLimit").param("scene"));
    }

    @Test
    public void eachShareTypeGetsItsMedia() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // A bare FragmentActivity hosts the shares, so QtsShare is exercised on its own without
        // the help-cash page.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.obdatix.common.share.ShareParams web = new com.obdatix.common.share.ShareParams().withType(ShareType.WEB)
                .withPlatform(com.obdatix.share.entity.SharePlatform.WEIXIN_CIRCLE).withTitle("兼职").withWebUrl("https://h5.example/job")
                .withImgUrl("https://cdn.qiniu.example/a.png").withDesc("");
        QtsShare.getInstance().jumpToShare(activity, web);
        UMWeb umWeb = (UMWeb) ShareAction.SHARED.get(0).getMedia();
        assertEquals("https://h5.example/job", umWeb.toUrl());
        // Worked example: the thumbnail a.png gains the suffix ?imageView2/3/w/500/h/400, while
        // the page URL is passed through unchanged.
        assertEquals("https://cdn.qiniu.example/a.png?imageView2/3/w/500/h/400", umWeb.getThumbImage().toUrl());
        // a mini-program share without its path shares nothing
        QtsShare.getInstance().jumpToShare(activity, new com.obdatix.common.share.ShareParams().withType(ShareType.MINIAPP)
                .withPlatform(com.obdatix.share.entity.SharePlatform.WEIXIN).withWebUrl("https://h5.example/job"));
        // Still one entry: the MINIAPP share without a mini-program path added nothing to SHARED.
        assertEquals(1, ShareAction.SHARED.size());

        // the mixed-image sheet: WeChat gets the card with its own mini image, Moments the composed image
        QtsShare.getInstance().withType(ShareType.MIXIMAGE).withTargetUrl("https://h5.example/job").withTitle("兼职")
                .withPath("/pages/job?id=1").withQmImage(new QMImage("https://img.example/main.png"))
                .withMiniImage(new QMImage("https://img.example/mini.png"))
                .withImageCreator(callback -> callback.createFinish(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)))
                .build(activity);
        // build(activity) shows a sheet dialog. The image creator calls createFinish at once with
        // a 10 by 10 bitmap, so the composed image needs no loading.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(com.obdatix.common.R.id.layWeChat).performClick();
        // Index 1 is the WeChat card from this sheet; its thumbnail is the mini image, not the
        // main image.
        assertEquals("https://img.example/mini.png", ShareAction.SHARED.get(1).getMedia().getThumbImage().toUrl());
        sheet.findViewById(com.obdatix.common.R.id.layCircle).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.SHARED.get(2).getPlatform());
        assertTrue(ShareAction.SHARED.get(2).getMedia() instanceof UMImage);

        // an image, or a mini-program card with its path, is shared without a page address too
        QtsShare.getInstance().jumpToShare(activity, new com.obdatix.common.share.ShareParams().withType(ShareType.IMAGE)
                .withPlatform(com.obdatix.share.entity.SharePlatform.WEIXIN).withImgUrl("https://img.example/main.png"));
        assertTrue(ShareAction.SHARED.get(3).getMedia() instanceof UMImage);
        QtsShare.getInstance().jumpToShare(activity, new com.obdatix.common.share.ShareParams().withType(ShareType.MINIAPP)
                .withPlatform(com.obdatix.share.entity.SharePlatform.WEIXIN).withTitle("兼职").withDesc("").withMiniProgramPath("/pages/job?id=1"));
        assertTrue(ShareAction.SHARED.get(4).getMedia() instanceof UMMin);
    }

    @Test
    public void thirdPartWallOpensItsPageWithTheJsBridge() throws Exception {
        // as the sign-in tab opens the ZB wall
        RouterBuilder.newInstance("/common/third_part_web").withString("targetUrl", "https://web.example/index.html#/thirdparty?uid=1")
                .withBoolean("visible", false).withInt("thirdPartJsType", 0).navigation();
        // navigation() only records the start. The intent is taken from the application's queue
        // and given to a new controller, because Robolectric does not launch activities on its
        // own.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ThirdPartWebActivity<?> activity = Robolectric.buildActivity(ThirdPartWebActivity.class, intent).setup().get();
        // The WebView is taken as the first child of ll_webview_container rather than found by id.
        WebView web = (WebView) ((LinearLayout) activity.findViewById(com.obdatix.common.R.id.ll_webview_container)).getChildAt(0);
        assertEquals("https://web.example/index.html#/thirdparty?uid=1", shadowOf(web).getLastLoadedUrl());
        // visible=false in the route hides the title bar.
        assertEquals(View.GONE, activity.findViewById(com.obdatix.common.R.id.layTitle).getVisibility());
        // With thirdPartJsType 0, the activity itself is registered under the name partyMethod.
        assertEquals(activity, shadowOf(web).getJavascriptInterface("partyMethod"));

        // The bridge's class is not imported here, so callHandler is looked up and invoked by
        // reflection with a handler name, JSON arguments and a callback id.
        Object bridge = shadowOf(web).getJavascriptInterface("QtsJsBridge");
        java.lang.reflect.Method call = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        call.invoke(bridge, "obtainDeviceNo", "{}", "cb1");
        // Idling runs the handler's posted work. The answer comes back as a javascript: URL loaded
        // into the WebView that calls QtsJsBridgeCallback with the id cb1.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:QtsJsBridgeCallback('cb1','"));
        List<DownloadEvent> downloads = new ArrayList<>();
        // Downloads are collected before showDownload is invoked, so the DownloadEvent it posts is
        // caught.
        QEventBus.getInstance().toObservable(this, DownloadEvent.class).subscribe(downloads::add);
        call.invoke(bridge, "showDownload", "{\"url\":\"https://dl.example/game.apk\"}", "cb2");
        ShadowLooper.idleMainLooper();
        // The event's key is the url field from the JSON argument.
        assertEquals("https://dl.example/game.apk", downloads.get(0).key);
    }

    @Test
    public void theWallsAppCallsAnswerOnlyPagesOfTheWallsOwnOrigin() throws Exception {
        // With thirdPartJsType 1, the activity is registered under the name android, which is read
        // back below.
        RouterBuilder.newInstance("/common/third_part_web").withString("targetUrl", "https://web.example/index.html")
                .withInt("thirdPartJsType", 1).navigation();
        ThirdPartWebActivity<?> activity = Robolectric.buildActivity(ThirdPartWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((LinearLayout) activity.findViewById(com.obdatix.common.R.id.ll_webview_container)).getChildAt(0);
        ThirdPartWebActivity<?> bridge = (ThirdPartWebActivity<?>) shadowOf(web).getJavascriptInterface("android");
        // a link on the wall leads to another site, whose script calls the bridge
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/page.html", null);
        bridge.Browser("https://dl.example/game.apk");
        // While the current page is on another origin, Browser starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // back on the wall's own pages the same call opens the download
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://web.example/index.html#/task", null);
        bridge.Browser("https://dl.example/game.apk");
        // The same call from a web.example page starts an intent whose data is the download URL.
        assertEquals("https://dl.example/game.apk", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void wowanWallsListTheGamesAndMyTasksAndOpenTheDetail() throws Exception {
        // straight after sign-in: the wall fetches its user id with the login's jwt; the user plays two of its games
        LoginStandInUser user = TestApp.login(app, "13800000604");
        JsonArray playing = new JsonArray();
        playing.add("5001");
        playing.add("5002");
        // Under mine, the server lists the games each wall user id plays, keyed as qts_cuid_ plus
        // the user id. This user gets the two ids 5001 and 5002.
        server.map("wowan").getAsJsonObject("mine").add("qts_cuid_" + user.userId, playing);
        // a game whose reward text is empty lists with the unit alone
        server.map("wowan").getAsJsonArray("tasks").get(0).getAsJsonObject().addProperty("EGGSMSG", "");
        // The first task's EGGSMSG is emptied above; row 0 is asserted below to show only the
        // unit.
        RouterBuilder.newInstance("/signIn/WoWanTaskListAct").navigation();
        Activity wall = Robolectric.buildActivity(WoWanTaskListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView types = wall.findViewById(R.id.task_type);
        RecyclerView tasks = wall.findViewById(R.id.recyclerView);
        // The type list has no adapter until its data arrives, so null is checked before counting
        // three types.
        TestApp.await(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 3);
        // At least 20 tasks is a lower bound, not an exact count.
        TestApp.await(() -> tasks.getAdapter().getItemCount() >= 20);
        // The count 2 matches the two game ids added to mine above.
        TestApp.await(() -> "正在试玩的游戏 2 个".equals(text(wall, R.id.tv_task_number)));
        ShadowLooper.idleMainLooper();
        assertEquals("元", ((TextView) tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_settle)).getText().toString());
        tasks.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(wall).getNextStartedActivity();
        assertEquals(WoWanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping row 0 opens the detail with that game's id, 5001, as adid in the URL.
        assertEquals("https://m.playmy.cn/View/Wall_Adinfo.aspx?adid=5001&issdk=1&sdkver=1.0", detail.getStringExtra("url"));
        assertEquals("3348", detail.getStringExtra("cid"));
        // The detail page is built from the captured intent only to show that it starts from it
        // without failing.
        Robolectric.buildActivity(WoWanDetailActivity.class, detail).setup();

        wall.findViewById(R.id.cl_my_task).performClick();
        Intent mine = shadowOf(app).getNextStartedActivity();
        Activity myTasks = Robolectric.buildActivity(WoWanUserTaskActivity.class, mine).setup().get();
        RecyclerView myList = myTasks.findViewById(R.id.recyclerView);
        TestApp.await(() -> myList.getAdapter().getItemCount() == 2);
        // The my-tasks list asks the list endpoint with action getadlistmine.
        assertEquals("getadlistmine", server.lastRequest("Controller/Wall_AdList.ashx").param("action"));
    }

    @Test
    public void wallCallsCarryTheSignedParameters() throws Exception {
        TestApp.login(app, "13800000605");
        // cuid is set by hand, so the list request is made for this id and the keycode below is
        // built from it.
        WoWanCommonParams.cuid = "qts_cuid_10001";
        Activity myTasks = Robolectric.buildActivity(WoWanUserTaskActivity.class).setup().get();
        RecyclerView myList = myTasks.findViewById(R.id.recyclerView);
        TestApp.await(() -> myList.getAdapter().getItemCount() == 2);
        Request r = server.lastRequest("Controller/Wall_AdList.ashx");
        // keycode is the MD5 of t, cid, cuid, deviceid and unixt joined as a query string, with
        // the key appended and no separator. deviceid and unixt are read back from the request
        // itself.
        String plain = "t=2&cid=YOUR_WOWAN_CID&cuid=qts_cuid_10001&deviceid=" + r.param("deviceid") + "&unixt=" + r.param("unixt") + "YOUR_WOWAN_APP_KEY";
        // %032x keeps the leading zeros that BigInteger drops, giving 32 lower-case hex digits.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"))));
        assertEquals(md5, r.param("keycode"));
        assertEquals("1", r.param("pageno"));
        assertEquals("YOUR_WOWAN_APP_KEY", r.param("key"));
        // unixt is compared with System.currentTimeMillis, so it is in milliseconds and must be
        // within one minute of the test's clock.
        assertTrue(Math.abs(Long.parseLong(r.param("unixt")) - System.currentTimeMillis()) < 60000);

        // another user id: the wall has no tasks for it and the empty view shows
        WoWanCommonParams.cuid = "qts_cuid_other";
        Activity empty = Robolectric.buildActivity(WoWanUserTaskActivity.class).setup().get();
        TestApp.await(() -> empty.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // The empty view's button opens the game list and finishes this page.
        empty.findViewById(R.id.button).performClick();
        assertEquals(WoWanTaskListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(empty.isFinishing());
    }
}
