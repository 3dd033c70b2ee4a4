/*
 * Hosts the home job tab fragment in a plain FragmentActivity under Robolectric and checks it
 * against the local test server. It covers the section layout and paging of the job list, quick
 * sign-up with consent asked per employer, the clipboard red packet, home popups that show once
 * each, remote section order and sign-up result codes. setUp waits for switch values to load,
 * sends unknown routes into lostRoutes and clears per-user server state. startHome builds a host,
 * commits the fragment and waits for the end section. sections, section, row and find read the
 * vlayout DelegateAdapter and the view tree so tests can reach sections by class and rows by
 * title.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.obdatix.common.control.SwitchValueStore;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.util.ClipboardUtils;
import com.obdatix.common.util.PreferenceUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.popwindow.RecommendTaskPopupWindow;
import com.obdatix.customer.jobs.job.adapter.AtHomeHeadAdapter;
import com.obdatix.customer.jobs.job.adapter.AtHomePerfectAdapter;
import com.obdatix.customer.jobs.job.adapter.EndAdapter;
import com.obdatix.customer.jobs.job.adapter.JobListAdapter2;
import com.obdatix.customer.jobs.job.adapter.NewResAdapter;
import com.obdatix.customer.jobs.job.adapter.ResAdapter;
import com.obdatix.customer.jobs.job.adapter.TitleAdapter;
import com.obdatix.customer.jobs.job.adapter.TodayAdapter;
import com.obdatix.customer.jobs.job.dialog.ActivityDialog;
import com.obdatix.customer.jobs.job.dialog.SubsidyDialog;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.login.util.LoginSwitchUtil;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qtshe.login.LoginStandInActivity;
import com.qtshe.mobile.config.ConfigManager;
import com.qtshe.login.LoginStandInUser;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import localserver.LocalServer;
import localserver.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AtHomeJobFragmentTest {
    private static LocalServer server;
    private Application app;
    private ActivityController<FragmentActivity> host;
    private final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();
    private AtHomeJobFragment fragment;
    /**
     * Paths the router could not resolve, recorded by the custom navigation installed in setUp;
     * tests assert on this list instead of on started activities.
     */
    private final List<String> lostRoutes = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = TestServer.get();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.resetRouter(app);
        // Installed after resetRouter, so this collector is what receives unknown paths in these
        // tests.
        RouterBuilder.setCustomNavigation((path, bundle) -> lostRoutes.add(path));
        SPUtil.setPrivacy(app, true);
        LoginSwitchUtil.getNewSwitchTag(app);
        // Waits until switch 52 has a value, taken as the sign that the switch request finished
        // before any fragment reads switches.
        TestApp.await(() -> !SwitchValueStore.getSwitchValue(app, 52).isEmpty());
        // Drops sign-ups, consents and help commits recorded by earlier tests, so each test starts
        // with none of them.
        server.data().remove("userStates");
        server.data().remove("helpCommits");
    }

    /**
     * Glide 跨测试存活：等本测试的图片加载回调完、关掉宿主后再拆掉，免得回调落到下一个测试
     */
    @After
    public void tearDown() throws Exception {
        // The sleep gives background image loads time to post their callbacks, and the idle runs
        // them while the hosts are still alive.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        for (ActivityController<FragmentActivity> started : hosts) {
            started.pause().stop().destroy();
        }
        Glide.tearDown();
    }

    /** 首页 tab 放进一个普通的宿主 Activity，等首屏数据回来 */
    private void startHome() throws Exception {
        // Only create runs at first, so commitNow attaches the fragment synchronously into the
        // content view before the host goes through start, resume and focus.
        host = Robolectric.buildActivity(FragmentActivity.class).create();
        hosts.add(host);
        fragment = new AtHomeJobFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "HOME_TAB").commitNow();
        host.start().resume().visible().windowFocusChanged(true);
        // EndAdapter is the last section, so its presence means the first screen's sections are in
        // place.
        TestApp.await(() -> sections().contains(EndAdapter.class));
    }

    private RecyclerView list() {
        return fragment.getView().findViewById(R.id.rv_list);
    }

    /**
     * Finds the position of the type's class in sections() and fetches the adapter there, so it
     * returns the first section of that class.
     */
    private DelegateAdapter.Adapter section(Class<?> type) {
        return ((DelegateAdapter) list().getAdapter()).findAdapterByIndex(sections().indexOf(type));
    }

    private List<Class<?>> sections() {
        DelegateAdapter adapter = (DelegateAdapter) list().getAdapter();
        List<Class<?>> out = new ArrayList<>();
        for (int i = 0; i < adapter.getAdaptersCount(); i++) {
            out.add(adapter.findAdapterByIndex(i).getClass());
        }
        return out;
    }

    /** 首页上标题为 title、带 button 按钮的行（兼职列表 tv_sign，今日热门 bt） */
    private View row(String title, int button) {
        // Starts at the top and scrolls 200 px at a time for up to 100 steps, idling between steps
        // because RecyclerView binds only visible rows; after 100 misses the test fails.
        RecyclerView rv = list();
        rv.scrollToPosition(0);
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            View found = find(rv, title, button);
            if (found != null) {
                return found;
            }
            rv.scrollBy(0, 200);
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Depth-first search for a TextView with id title and the given text whose direct parent also
     * holds the button id; the first match in child order wins.
     */
    private static View find(View view, String title, int button) {
        if (view instanceof TextView && view.getId() == R.id.title && title.contentEquals(((TextView) view).getText())) {
            View parent = (View) view.getParent();
            // A title whose parent lacks the button returns null, so the caller's loop goes on to
            // the next sibling instead of stopping.
            return parent.findViewById(button) != null ? parent : null;
        }
        if (view instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                View found = find(((ViewGroup) view).getChildAt(c), title, button);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int jobCount() {
        return section(JobListAdapter2.class).getItemCount();
    }

    @Test
    public void feedShowsTheServerSectionsInOrderAndPagesTheJobList() throws Exception {
        startHome();
        TestApp.await(() -> sections().contains(AtHomePerfectAdapter.class));
        assertEquals(Arrays.asList(AtHomeHeadAdapter.class, NewResAdapter.class, ResAdapter.class,
                AtHomePerfectAdapter.class, TodayAdapter.class, TitleAdapter.class, JobListAdapter2.class,
                EndAdapter.class), sections());
        // The resource section must hold three items, and page one of the job list must hold 20
        // jobs.
        assertEquals(3, section(ResAdapter.class).getItemCount());
        assertEquals(20, jobCount());

        // Request count before paging, so the final refresh can be shown to have made new
        // requests.
        int before = server.requests().size();
        // A scroll far past the end reaches the bottom of the list and triggers loading of the
        // next page.
        list().scrollBy(0, 100000);
        TestApp.await(() -> jobCount() > 20);
        // The list request sends its arguments as one JSON string in the param field, so these
        // checks match substrings of it.
        assertTrue(server.lastRequest("jobCenter/general/module/list").param("param").contains("\"pageNum\":\"2\""));
        // page 2 leaves out the today rows the app already shows, yet no job falls between the pages
        assertTrue(server.lastRequest("jobCenter/general/module/list").param("param").contains("101,102,103"));
        // After page two every server job is shown, so the count equals the size of the server's
        // job list.
        assertEquals(server.list("jobs").size(), jobCount());
        // Scrolling past the last page must show the end text rather than ask for another page.
        list().scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.jobs_list_end), ((TextView) list().findViewById(R.id.tv_end)).getText().toString());

        // the refreshed page 1 leaves out the three today rows
        fragment.onRefresh();
        // Page one drops the three today rows on refresh, so 20 becomes 17; also requiring more
        // than two requests since before shows this count comes from a new load.
        TestApp.await(() -> jobCount() == 17 && server.requests().size() > before + 2);
    }

    @Test
    public void quickSignUpFromAJobRowAsksConsentThenOpensTheSuccessPage() throws Exception {
        startHome();
        // Signed out, the sign button opens the login screen instead of signing up.
        row("商场促销员", R.id.tv_sign).findViewById(R.id.tv_sign).performClick();
        assertEquals(LoginStandInActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LoginStandInUser user = TestApp.login(app, "13800000001");
        View row = row("商场促销员", R.id.tv_sign);
        row.findViewById(R.id.tv_sign).performClick();
        // Signed in, the consent popup must appear with confirm disabled until the checkbox is
        // ticked.
        TestApp.await(() -> fragment.protocolPopup != null && fragment.protocolPopup.isShowing());
        View pop = fragment.protocolPopup.getContentView();
        assertFalse(pop.findViewById(R.id.tv_confirm).isEnabled());
        ((CheckBox) pop.findViewById(R.id.cb_protocol)).setChecked(true);
        pop.findViewById(R.id.tv_confirm).performClick();

        // The success page is started for a result only after the apply request completes, hence
        // the wait on the host.
        TestApp.await(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals(SignSuccessActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101L, intent.getLongExtra("mainPartJobId", 0));
        ApplyResponseEntity apply = (ApplyResponseEntity) intent.getSerializableExtra("applyResponse");
        // The apply id passed as an extra must match the first part job in the serialized
        // response.
        assertEquals(intent.getLongExtra("mainPartJobApplyId", 0), apply.getPartJobList().get(0).getPartJobApplyId());
        assertEquals("「商场促销员」报名成功", apply.getTips());
        // Server state must record this employer's consent and the application for job 101, and
        // the row's button must change to its signed-up text.
        assertEquals("boss900", userList(user, "agreedProtocols").get(0).getAsString());
        assertEquals(101, userList(user, "jobApplies").get(0).getAsJsonObject().get("partJobId").getAsInt());
        assertEquals("已报名", ((TextView) row.findViewById(R.id.tv_sign)).getText().toString());

        // another employer's job: its own consent is asked and saved, and this is the user's second sign-up
        shadowOf(host.get()).clearNextStartedActivities();
        row("奶茶店店员", R.id.tv_sign).findViewById(R.id.tv_sign).performClick();
        // Reuses pop from the first sign-up, so this relies on the fragment showing the same
        // content view again; the started activities were cleared just before so only this
        // sign-up's page is found.
        TestApp.await(() -> fragment.protocolPopup.isShowing());
        ((CheckBox) pop.findViewById(R.id.cb_protocol)).setChecked(true);
        pop.findViewById(R.id.tv_confirm).performClick();
        TestApp.await(() -> shadowOf(host.get()).peekNextStartedActivityForResult() != null);
        ApplyResponseEntity second = (ApplyResponseEntity) shadowOf(host.get()).getNextStartedActivityForResult().intent
                .getSerializableExtra("applyResponse");
        assertEquals(102L, second.getPartJobList().get(0).getPartJobId());
        assertEquals(2, second.getSuccessCount());
        assertEquals("boss901", userList(user, "agreedProtocols").get(1).getAsString());

        // a second user sees none of these sign-ups
        TestApp.login(app, "13800000004");
        // A fresh host for another user must show the first job's button in its unsigned state.
        startHome();
        assertEquals("立即报名", ((TextView) row("商场促销员", R.id.tv_sign).findViewById(R.id.tv_sign)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aConsentTheServerFailsToSaveStillLetsTheSignUpGoOn() throws Exception {
        // Reads the server's private routes map by reflection and swaps in a consent-save handler
        // that fails with code 5000; put returns the old handler, which the finally restores.
        Field field = LocalServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, LocalServer.Handler> routes = (Map<String, LocalServer.Handler>) field.get(server);
        LocalServer.Handler save = routes.put("jobCenter/signProtocol/save", r -> {
            throw new LocalServer.Failure(5000, "保存失败");
        });
        try {
            TestApp.login(app, "13800000003");
            startHome();
            row("商场促销员", R.id.tv_sign).findViewById(R.id.tv_sign).performClick();
            TestApp.await(() -> fragment.protocolPopup != null && fragment.protocolPopup.isShowing());
            View pop = fragment.protocolPopup.getContentView();
            ((CheckBox) pop.findViewById(R.id.cb_protocol)).setChecked(true);
            pop.findViewById(R.id.tv_confirm).performClick();
            // Even though saving the consent failed, confirming must still lead to the success
            // page.
            TestApp.await(() -> shadowOf(host.get()).peekNextStartedActivityForResult() != null);
            assertEquals(SignSuccessActivity.class.getName(),
                    shadowOf(host.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            routes.put("jobCenter/signProtocol/save", save);
        }
    }

    @Test
    public void clipboardRedPacketIsOfferedAndCommittedForASignedInUser() throws Exception {
        TestApp.login(app, "13800000002");
        // The clipboard holds a fixed prefix, a pipe and then the des output of JSON naming red
        // packet RP1001.
        ClipboardUtils.copyToCutBoard(app, "复制口令打开APP|" + des("{\"redParticipate\":\"RP1001\"}"));
        // Subsidy info requests before start, so the test can show that accepting the red packet
        // adds none.
        int subsidyRequests = count("jobCenter/cashSubsidy/info");
        startHome();
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must show the sharer with a masked number and the first amount.
        assertEquals("好友138****0000分享的口令红包", ((TextView) dialog.findViewById(R.id.tv_share_title)).getText().toString());
        assertEquals("8.88", ((TextView) dialog.findViewById(R.id.tv_first_price)).getText().toString());

        // Confirming must commit RP1001 to the server, route to help-make-cash through lostRoutes,
        // clear the saved redParticipate preference and send no subsidy info request.
        dialog.findViewById(R.id.tv_confirm).performClick();
        TestApp.await(() -> lostRoutes.contains("/signIn/helpMakeCash"));
        assertEquals("RP1001", server.list("helpCommits").get(0).getAsString());
        assertEquals("", PreferenceUtils.getString(app, "redParticipate", "", "qtsprf"));
        assertEquals(subsidyRequests, count("jobCenter/cashSubsidy/info"));
    }

    @Test
    public void homePopupsTakeTurnsAndEachShowsOnlyOnce() throws Exception {
        // A complete local job profile, which the later starts upload and use for the
        // recommendation request.
        CustomJobResp profile = new CustomJobResp();
        profile.setSex("1");
        profile.setBirthday("2002-05-01");
        profile.setProfession(2);
        SPUtil.setCustomJobInfo(app, profile);
        // Baseline counts, so later assertions compare only requests made in this test.
        int saves = count("accountCenter/userResume/resume/mjb/save");
        int recommends = count("jobCenter/customJob/recommend");

        // 当天第一次：补贴入口排在新资源位最前，并弹出补贴弹窗
        startHome();
        // Each startHome builds another host, and popups already shown are remembered, so
        // successive starts show subsidy, then activity, then recommendation, then nothing.
        TestApp.await(() -> shadowOf(app).getLatestPopupWindow() instanceof SubsidyDialog);
        assertEquals("现金补贴", ((NewResAdapter) section(NewResAdapter.class)).getData().get(0).title);
        // 补贴弹过了：活动弹窗
        startHome();
        TestApp.await(() -> shadowOf(app).getLatestPopupWindow() instanceof ActivityDialog);
        // 活动也弹过了：同步自助下单资料，再弹推荐兼职
        startHome();
        TestApp.await(() -> shadowOf(app).getLatestPopupWindow() instanceof RecommendTaskPopupWindow);
        // Both the resume save and the recommend request must carry profession 2 from the local
        // profile.
        assertEquals("2", server.lastRequest("accountCenter/userResume/resume/mjb/save").param("profession"));
        assertEquals("2", server.lastRequest("jobCenter/customJob/recommend").param("profession"));
        PopupWindow recommend = shadowOf(app).getLatestPopupWindow();
        assertTrue(recommend.isShowing());
        // The recommendation popup's title image must have a background, showing the image load
        // ran.
        assertNotNull(recommend.getContentView().findViewById(R.id.title_iv).getBackground());
        // 推荐也弹过了：什么都不再弹
        recommend.dismiss();
        startHome();
        // The fourth start still saves the profile, making saves plus 2, but sends no second
        // recommend request and creates no popup, since the latest is still the dismissed one.
        TestApp.await(() -> count("accountCenter/userResume/resume/mjb/save") == saves + 2);
        ShadowLooper.idleMainLooper();
        assertEquals(recommends + 1, count("jobCenter/customJob/recommend"));
        assertSame(recommend, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void taoCommandIsCopiedAndTheMakeMoneyIconOpensSignIn() throws Exception {
        startHome();
        // The server supplies a command that start copies to the clipboard, and the wait ends once
        // that exact text is there.
        TestApp.await(() -> "￥JOBS2024￥".equals(ClipboardUtils.getClipboardContent(app)));
        fragment.getView().findViewById(R.id.iv_make_money).performClick();
        // The icon's route is not registered, so it must be the only entry in lostRoutes.
        assertEquals(Arrays.asList("/signIn/home"), lostRoutes);
    }

    @Test
    public void sectionOrderFollowsTheRemoteConfig() throws Exception {
        // One remote value per section: res 2, perfect 3, today 1 puts today first, then
        // resources, then perfect; the finally restores 1, 2, 3.
        setSort("2", "3", "1");
        try {
            startHome();
            TestApp.await(() -> sections().contains(AtHomePerfectAdapter.class));
            // subList(2, 5) skips the head and new-resource sections, which keep positions 0 and 1
            // whatever the sort values are.
            assertEquals(Arrays.asList(TodayAdapter.class, ResAdapter.class, AtHomePerfectAdapter.class),
                    sections().subList(2, 5));
        } finally {
            setSort("1", "2", "3");
        }
    }

    @Test
    public void signUpResultCodes() throws Exception {
        setSwitch("51", "11"); // 今日热门的按钮直接报名
        LoginStandInUser user = TestApp.login(app, "13800000003");
        // This server flag makes the next apply fail as an incomplete profile; the finally resets
        // it and switch 51 for the other tests.
        server.data().addProperty("profileComplete", false);
        try {
            startHome();
            TextView button = row("奶茶店店员", R.id.bt).findViewById(R.id.bt);
            button.performClick();
            // 4064：资料不全，去完善
            TestApp.await(() -> lostRoutes.contains("/jobs/register_edit"));
            assertTrue(ShadowToast.showedToast("请先完善基本信息"));
            // The refused attempt must leave no application in server state.
            assertEquals(0, userList(user, "jobApplies").size());

            server.data().addProperty("profileComplete", true);
            // With the profile complete the same button signs up, starts the success page, which
            // is read from the application here, and changes to its signed-up text.
            button.performClick();
            TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(SignSuccessActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertEquals("已报名", button.getText().toString());

            // 4015：已报名过
            button.performClick();
            // A third click must be refused with the already-applied toast, leaving exactly one
            // application.
            TestApp.await(() -> ShadowToast.showedToast("你已报名该兼职"));
            assertEquals(1, userList(user, "jobApplies").size());
        } finally {
            server.data().addProperty("profileComplete", true);
            setSwitch("51", "1");
        }
    }

    /**
     * Reads a per-user array from server state, keyed by the user id as a string.
     */
    private static JsonArray userList(LoginStandInUser user, String key) {
        return server.userState(String.valueOf(user.userId), key).getAsJsonArray();
    }

    /**
     * Counts every logged request with exactly this path, so tests compare it against a baseline
     * taken first.
     */
    private int count(String path) {
        int n = 0;
        for (Request r : server.requests()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Changes a switch on the server, asks the app to refetch, and waits until the local store
     * holds the new value; key must parse as an int.
     */
    private void setSwitch(String key, String value) throws Exception {
        server.map("switches").addProperty(key, value);
        LoginSwitchUtil.getNewSwitchTag(app);
        TestApp.await(() -> value.equals(SwitchValueStore.getSwitchValue(app, Integer.parseInt(key))));
    }

    /**
     * Writes all three sort values, refetches the config, and waits on homeTodaySort, the last one
     * written, as the sign the new config has arrived.
     */
    private void setSort(String res, String perfect, String today) throws Exception {
        server.map("remoteConfig").addProperty("homeResSort", res);
        server.map("remoteConfig").addProperty("homePerfectSort", perfect);
        server.map("remoteConfig").addProperty("homeTodaySort", today);
        ConfigManager.getVersionControl(app);
        TestApp.await(() -> today.equals(ConfigManager.getValue("homeTodaySort", "")));
    }

    /** 分享方的 App 放进剪贴板的口令：DES 加密、Base64 */
    private static String des(String plain) throws Exception {
        // DES in ECB mode with PKCS5 padding, and NO_WRAP Base64 so the result has no line breaks
        // and stays on the line after the pipe.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("YOUR_DES_KEY".getBytes(StandardCharsets.UTF_8))));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
