/*
 * Drives the main tabbed activity under Robolectric against the local test server. It covers tab
 * visibility and switching from stored switch values, the once-only red-packet popups and the
 * double-back exit, and the unread badge that adds server and IM counts. It also covers APK
 * download through the event bus, city lookup, start-up syncing, push extras and forced IM logout.
 * setUp replays the post-consent initialisation and clears static state left by earlier tests.
 * start builds and records each activity so destroyStarted can tear it down, and the helpers seed
 * switch preferences, count unread server messages and reset private static fields by reflection.
 */
package com.obdatix.customer;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obdatix.common.event.DownloadEvent;
import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.util.CityLocator;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.LoginUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.me.ui.MineFragment;
import com.obdatix.customer.task.common.CpaConfig;
import com.qtshe.login.LoginStandInUser;
import com.qtshe.mobile.qtstim.TimManager;
import com.qtshe.qeventbus.QEventBus;
import com.ralrobex.TestApp;
import com.ralrobex.TestServer;
import com.ralrobex.hired.R;
import com.ralrobex.init.RootInitManager;
import com.ralrobex.view.DownloadPopup;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    /**
     * A fresh directory per test, used as external storage by the download tests so a saved APK
     * never carries over into another run.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Application app;
    private LocalServer server;
    /**
     * Every controller built by start, including the second activity some tests open, so all of
     * them are destroyed after the test.
     */
    private final List<ActivityController<MainFragmentActivity>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.get();
        TestApp.resetRouter(app);
        // 首页只在同意之后打开：像同意后的启动一样跑一遍初始化
        SPUtil.setPrivacy(app, true);
        RootInitManager.initOnApplicationCreate(app);
        // 跨测试留下的静态状态：定位单例持有上个测试的 Application，返回键的"再按一次"标记，计价 cuid，IM 登录
        setStatic(CityLocator.class, "instance", null);
        setStatic(MainFragmentActivity.class, "exitPending", false);
        CpaConfig.cuid = null;
        TIMManager.getInstance().setLoginUser("");
    }

    /** 首页注册在全局的事件总线上：结束时销毁，免得下个测试的事件也送到它 */
    @After
    public void destroyStarted() {
        // Each controller is paused, stopped and destroyed in that order, the reverse of what
        // setup drove it through, so the activity's destroy-time cleanup runs.
        for (ActivityController<MainFragmentActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tabsFollowTheSwitchesAndMeShowsTheDailyRedPacketOnce() {
        // Key and value pairs for the switch preferences; with these stored, the tabs that start
        // hidden become clickable, while the next test, which stores none, sees them GONE.
        switches("1", "1", "5", "1", "6", "1", "11", "1", "21", "1");
        MainFragmentActivity activity = start(null);
        activity.findViewById(R.id.rv_me).performClick();
        // Idles the main looper so work posted by the click, such as the tab change and the popup,
        // has run before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("ME_TAB", activity.tabHost.getCurrentTabTag());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ME_TAB") instanceof MineFragment);
        // Opening the me tab for the first time must raise the daily red-packet popup with its
        // title text.
        PopupWindow redPacket = shadowOf(app).getLatestPopupWindow();
        assertTrue(redPacket.isShowing());
        assertEquals("您还有签到红包待领取",
                ((TextView) redPacket.getContentView().findViewById(R.id.tv_red_package_title)).getText().toString());
        // After closing it and returning to the tab, the latest popup must still be this same
        // instance and no longer showing, which proves no second one was created.
        redPacket.getContentView().findViewById(R.id.iv_red_package_close).performClick();

        activity.findViewById(R.id.rv_homepage).performClick();
        activity.findViewById(R.id.rv_me).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("ME_TAB", activity.tabHost.getCurrentTabTag());
        assertSame(redPacket, shadowOf(app).getLatestPopupWindow());
        assertFalse(redPacket.isShowing());

        // Tab ids and expected tags are paired by index, so each click must select the tag at the
        // same position.
        int[] tabs = {R.id.rv_task, R.id.rv_featured, R.id.rv_sign_in, R.id.rv_message};
        String[] tags = {"TASK_TAB", "FEATURED_TAB", "SIGN_IN_TAB", "MESSAGE_TAB"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(tags[i], activity.tabHost.getCurrentTabTag());
        }
    }

    @Test
    public void hiddenModulesDropTheirTabsAndTheOthersStillSwitch() {
        MainFragmentActivity activity = start(null);
        // No switch values are stored here, so these three tabs stay GONE, while message and me
        // still switch without any looper idling.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_task).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_featured).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_sign_in).getVisibility());
        activity.findViewById(R.id.rv_message).performClick();
        assertEquals("MESSAGE_TAB", activity.tabHost.getCurrentTabTag());
        activity.findViewById(R.id.rv_me).performClick();
        assertEquals("ME_TAB", activity.tabHost.getCurrentTabTag());
    }

    @Test
    public void backShowsTheCashRedPacketOnceThenExitsOnASecondBackWithinTwoSeconds() {
        // With these two pairs stored, the first back press must offer the cash red packet instead
        // of exiting.
        switches("11", "1", "20", "1");
        MainFragmentActivity activity = start(null);
        // Lets five seconds of delayed main-thread work run before the first back press.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Back-press sequence: the first press shows the cash popup; after it is dismissed, the
        // next press shows the press-again toast; 2.5 s later the 2 s window has passed, so a
        // press only rearms the toast; a press right after that finishes the activity; the cash
        // popup is never created again.
        back(activity);
        PopupWindow cash = shadowOf(app).getLatestPopupWindow();
        assertEquals("您还有现金红包未领取",
                ((TextView) cash.getContentView().findViewById(R.id.tv_red_package_title)).getText().toString());
        cash.dismiss();
        back(activity);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2500));
        back(activity);
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
        assertSame(cash, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void badgeAddsServerAndImUnreadAndFollowsTheImWatcher() throws Exception {
        TestApp.login(app, "13800000011");
        MainFragmentActivity activity = start(null);
        TextView badge = activity.findViewById(R.id.tv_message_unread);
        // The expected value is the number of unread server messages, and the wait polls because
        // the activity's request completes asynchronously.
        String serverUnread = String.valueOf(unreadOnServer());
        TestApp.await(() -> serverUnread.equals(badge.getText().toString()));

        MessageInfo info = new MessageInfo();
        // Adding one unread IM message for a peer must raise the badge to the server count plus
        // one; the finally marks that peer read so later tests do not inherit the extra unread.
        ConversationManagerKit.getInstance().addMessage("t7_peer", info, true);
        try {
            String withIm = String.valueOf(unreadOnServer() + 1);
            TestApp.await(() -> withIm.equals(badge.getText().toString()));
        } finally {
            ConversationManagerKit.getInstance().setRead("t7_peer");
        }
    }

    @Test
    public void badgeStopsAt99Plus() throws Exception {
        // server.list hands back the live array, so adding to it changes what the server returns;
        // the deep copy is put back in finally to restore the original list.
        JsonArray messages = server.list("messages");
        JsonArray saved = messages.deepCopy();
        // A hundred extra unread messages make the total at least 100, above 99, so the badge must
        // switch to the capped 99+ text instead of a number.
        for (int i = 0; i < 100; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("messageId", 9000 + i);
            m.addProperty("box", "other");
            m.addProperty("read", false);
            messages.add(m);
        }
        try {
            TestApp.login(app, "13800000012");
            TextView badge = start(null).findViewById(R.id.tv_message_unread);
            TestApp.await(() -> "99+".equals(badge.getText().toString()));
        } finally {
            server.data().add("messages", saved);
        }
    }

    @Test
    public void downloadEventDownloadsWithProgressThenInstalls() throws Exception {
        // Points external storage at the temporary folder, where the download must be written.
        ShadowEnvironment.setExternalStorageDirectory(temp.getRoot().toPath());
        MainFragmentActivity activity = start(null);
        // The test shows a DownloadPopup itself; the download flow is expected to drive its
        // progress bar and dismiss it when the file is saved.
        DownloadPopup popup = new DownloadPopup(activity, new Bundle());
        popup.showAtLocation(activity.tabHost, Gravity.CENTER, 0, 0);
        DownloadEvent event = new DownloadEvent();
        // The event key carries the full download URL on the local server.
        event.key = server.url() + "download/task.apk";
        QEventBus.getEventBus().post(event);

        // On success the popup closes with progress at 100, the window alpha is back to 1, an
        // ACTION_VIEW intent with the APK MIME type starts, and no notification is left behind.
        TestApp.await(() -> !popup.isShowing());
        assertEquals(100, ((ProgressBar) popup.getContentView().findViewById(com.obdatix.point.R.id.pb_download)).getProgress());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Files.walk searches the whole temp tree because the subdirectory the APK lands in is not
        // fixed by this test; the file must hold the server's body unchanged.
        File saved = Files.walk(temp.getRoot().toPath()).filter(f -> f.toString().endsWith(".apk")).findFirst().get().toFile();
        assertEquals("PK task app package", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void failedDownloadShowsTheNetworkDialog() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(temp.getRoot().toPath());
        MainFragmentActivity activity = start(null);
        DownloadEvent event = new DownloadEvent();
        // A path the server does not serve makes the download fail, which must show the network
        // dialog and start no install.
        event.key = server.url() + "download/missing.apk";
        QEventBus.getEventBus().post(event);
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络不给力，下载应用失败！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void locationFindsTheTownOnTheServerOrFallsBackToTheAssetRegions() throws Exception {
        // The system property supplies the city the location step reports; it is cleared in
        // finally so other tests never see it.
        System.setProperty("qts.location.city", "上海市");
        try {
            start(null);
            // Id 2 must come from the server's town lookup, and that request must send the city
            // name without its last character.
            TestApp.await(() -> SPUtil.getLocationCityId(app) == 2);
            assertEquals("上海", server.lastRequest("misc/town/findTown").param("cityName"));

            // 服务端没有宁波：取 assets/region.json 里的 townId
            System.setProperty("qts.location.city", "宁波市");
            // A second activity is started so the location step runs again with the new city.
            start(null);
            TestApp.await(() -> SPUtil.getLocationCityId(app) == 4);
        } finally {
            System.clearProperty("qts.location.city");
        }
    }

    @Test
    public void startSyncsCpaCustomJobAdDiagnoseAndImLogin() throws Exception {
        LoginStandInUser user = TestApp.login(app, "13800000013");
        // Ad-diagnosis reports already stored, so the later checks count only what this test's
        // starts send.
        int diagnoses = server.list("adDiagnoses").size();
        // A server-side job profile with all three fields filled lets the first start download it,
        // after which the local copy must report complete.
        server.data().add("customJob", customJob("1", "2000-01-01", 2));
        try {
            start(null);
            // The three syncs finish asynchronously, so one wait covers the cuid built as cpa plus
            // the user id, the complete job info and the ad-diagnose flag.
            TestApp.await(() -> ("cpa" + user.userId).equals(SPUtil.getCuid(app))
                    && SPUtil.getCustomJobInfo(app).isComplete() && SPUtil.getAdDiagnose(app));
            assertEquals("cpa" + user.userId, CpaConfig.cuid);
            assertEquals(diagnoses + 1, server.list("adDiagnoses").size());
            assertEquals(user.imUserId, TimManager.getLoginUser());

            // 再次启动：岗位信息已完整，改为上传；广告诊断不再发
            server.data().add("customJob", new JsonObject());
            // With the server profile emptied and the local copy complete, this start must upload;
            // the wait ends when the server map gains sex, profession must be 2 from the local
            // copy, and the diagnosis count must stay the same.
            start(null);
            TestApp.await(() -> server.map("customJob").has("sex"));
            assertEquals("2", server.map("customJob").get("profession").getAsString());
            assertEquals(diagnoses + 1, server.list("adDiagnoses").size());
        } finally {
            // Resets the server profile so other tests start from an empty one.
            server.data().add("customJob", new JsonObject());
        }
    }

    @Test
    public void pushExtraOpensTheLinkPageAndTheJumpKeyRoute() throws Exception {
        Bundle extras = new Bundle();
        // The push payload is a JSON string whose param field is itself an escaped JSON array
        // string; it describes a link page with its own URL and title plus a jump-key route whose
        // prdUrl comes from param.
        extras.putString("extra", "{\"type\":\"LINK_TEMPLATE\",\"dataId\":5,\"targetUrl\":\"https://qts.example/a\","
                + "\"title\":\"活动\",\"jumpKey\":\"/common/baseweb\",\"param\":\"[{\\\"key\\\":\\\"prdUrl\\\",\\\"value\\\":\\\"https://qts.example/b\\\"}]\"}");
        MainFragmentActivity activity = start(extras);

        // 后开的先取出：先是 jumpKey 的路由，再是 LINK_TEMPLATE 的网页
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("https://qts.example/b", jump.getStringExtra("prdUrl"));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://qts.example/a", link.getStringExtra("prdUrl"));
        assertEquals("活动", link.getStringExtra("title"));
        // The click report is sent asynchronously and must carry the push's dataId, 5.
        TestApp.await(() -> server.lastRequest("pushCenter/push/msgClick/addClick") != null);
        assertEquals("5", server.lastRequest("pushCenter/push/msgClick/addClick").param("dataId"));
    }

    @Test
    public void forceOfflineLogsTheUserOut() throws Exception {
        TestApp.login(app, "13800000014");
        start(null);
        // Waits until start has logged into IM, so the forced offline has a session to end.
        TestApp.await(() -> !TimManager.getLoginUser().isEmpty());
        // Forcing offline must log the app user out, clear the stored IM user id and show the
        // other-device toast.
        TimManager.forceOffline();
        ShadowLooper.idleMainLooper();
        assertTrue(LoginUtils.isLogout(app));
        assertEquals("", DBUtil.getTIMUserId(app));
        assertTrue(ShadowToast.showedToast("该帐号已在其它设备登录"));
    }

    /**
     * setup runs the activity through create, start and resume; the controller is recorded for
     * teardown, and the looper is idled so posted start-up work has run before the caller looks.
     */
    private MainFragmentActivity start(Bundle extras) {
        Intent intent = new Intent(app, MainFragmentActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup();
        started.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private void back(MainFragmentActivity activity) {
        // Calls onKeyDown directly with a back ACTION_DOWN event, then idles so any popup or toast
        // the press posts is visible.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the arguments as alternating key and value strings, so an odd count throws on the last
     * key; apply updates the in-memory preferences at once even though the disk write is
     * asynchronous.
     */
    private void switches(String... keyValues) {
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences("qts_switch_values", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        editor.apply();
    }

    /**
     * Counts entries whose read flag is false, rereading the live list on every pass; an entry
     * without read would throw.
     */
    private int unreadOnServer() {
        int count = 0;
        for (int i = 0; i < server.list("messages").size(); i++) {
            if (!server.list("messages").get(i).getAsJsonObject().get("read").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds the server-side job profile with sex, birthday and profession.
     */
    private static JsonObject customJob(String sex, String birthday, int profession) {
        JsonObject job = new JsonObject();
        job.addProperty("sex", sex);
        job.addProperty("birthday", birthday);
        job.addProperty("profession", profession);
        return job;
    }

    /**
     * Sets a static field by name, private or not, through reflection; a value of the wrong type
     * makes set throw.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
