package com.ralrobex.hired;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.CommonUrlConstants;
import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.MainFragmentActivity;
import com.qtshe.login.LoginStandInActivity;
import com.ralrobex.TestApp;
import com.ralrobex.TestServer;
import com.ralrobex.init.RootInitManager;
import com.ralrobex.init2.TTAdInitTask;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private Application app;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives every test a new Application, so the router is rebound before any
        // navigation happens in the test.
        TestApp.resetRouter(app);
    }

    @Test
    public void firstLaunchAsksConsentAndAgreeingInitsAndGoesOn() throws Exception {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Idling first lets startup messages run before the latest popup is read from the
        // application's shadow.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        TextView content = popup.getContentView().findViewById(R.id.content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(CommonUrlConstants.PROTOCOL_URL, web.getStringExtra("prdUrl"));

        // Cleared first, so the check after agreeing shows that agreeing set this static field.
        TTAdInitTask.appId = "";
        popup.getContentView().findViewById(R.id.positive).performClick();
        assertTrue(SPUtil.getPrivacy(app));
        assertFalse(popup.isShowing());
        assertEquals("5000001", TTAdInitTask.appId);
        // Agreeing also asks for two permissions; the request captured here is answered below with
        // its own request code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));

        // 无论授权与否，结果回来后流程继续：首次启动 2 秒后去登录
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // idleFor runs messages due within 2000 ms of virtual time, the delay before the hand-off
        // to login is expected.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(LoginStandInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingShowsTheDialogWhichReturnsToThePopupOrExits() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();

        popup.getContentView().findViewById(R.id.negative).performClick();
        assertFalse(popup.isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(com.obdatix.mobile.qtsui.R.id.qts_dialog_positive)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.negative).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(com.obdatix.mobile.qtsui.R.id.qts_dialog_negative)).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button finishes the activity, closes the popup and leaves consent unstored.
        assertTrue(activity.isFinishing());
        assertFalse(popup.isShowing());
        assertFalse(SPUtil.getPrivacy(app));
    }

    @Test
    public void firstLaunchHandsOffToLoginWhichSignsInAndOpensMain() throws Exception {
        // With consent already stored no popup appears, and the activity goes straight to its
        // delayed hand-off.
        SPUtil.setPrivacy(app, true);
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        // Robolectric does not start activities on its own, so the captured intent is used to
        // build the login screen.
        LoginStandInActivity login = Robolectric.buildActivity(LoginStandInActivity.class, toLogin).setup().get();

        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000007");
        ((EditText) login.findViewById(R.id.login_code)).setText("1234");
        login.findViewById(R.id.login_submit).performClick();
        // The login finishes only after the HTTP answer is handled on the main looper, hence the
        // polling wait.
        TestApp.await(login::isFinishing);

        // The expected token is read from the server's own data for this phone, so the check does
        // not depend on how tokens are made.
        String token = TestServer.get().data().getAsJsonObject("users").getAsJsonObject("13800000007").get("token").getAsString();
        assertEquals(token, DBUtil.getToken(app));
        assertTrue(activity.isFinishing());
        // isShowedLeading true marks the first launch as done; laterLaunch sets the same flag
        // directly.
        assertTrue(app.getSharedPreferences("LeadingActivity", Context.MODE_PRIVATE).getBoolean("isShowedLeading", false));
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchLoadsAdSourcesShowsTheSplashAdThenOpensMain() throws Exception {
        LocalServer server = TestServer.get();
        // Gives ad number 76 the source 3, which the app is then expected to store as its splash
        // ad source; restoreServer sets it back to 1.
        server.data().getAsJsonObject("adSources").addProperty("76", 3);
        laterLaunch("1");
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TestApp.await(() -> DBUtil.getSplashAdSource(app) == 3);
        // The three ad numbers go out in one batch request, comma-separated.
        assertEquals("76,77,78", server.lastRequest("taskThird/interactive/getAdSourceBath").param("adNums"));
        assertNotNull(server.lastRequest("taskThird/incentive/mjb/screen/adv"));

        // By 1500 ms of virtual time the logo is visible and main has been started; 200 ms more
        // lets the activity finish.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_logo).getVisibility());
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTheSplashAdHiddenMainOpensOnceAfterOneAndAHalfSeconds() {
        laterLaunch("0");
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // 权限结果让流程再走一遍，第二条跳转消息不能再开一次首页
        activity.onRequestPermissionsResult(109, new String[0], new int[0]);
        // Nothing is started by 1400 ms and one start is seen by 1700 ms, so main opens 1.5 s
        // after launch; the last 2000 ms show no repeat.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** 已同意、已走过首次启动；splashAd 为开屏广告开关 28 的值（总开关 11 打开） */
    private void laterLaunch(String splashAd) {
        SPUtil.setPrivacy(app, true);
        // Runs the application init again with consent stored, as a later launch would.
        RootInitManager.initOnApplicationCreate(app);
        app.getSharedPreferences("LeadingActivity", Context.MODE_PRIVATE).edit().putBoolean("isShowedLeading", true).apply();
        // apply() updates the in-memory preferences at once, so the activity built next reads
        // these values.
        app.getSharedPreferences("qts_switch_values", Context.MODE_PRIVATE).edit()
                .putString("11", "1").putString("28", splashAd).apply();
        // The server's switch 28 is set too, so switches fetched during the test match the stored
        // one.
        TestServer.get().data().getAsJsonObject("switches").addProperty("28", splashAd);
    }

    @After
    public void restoreServer() {
        // The server and its data last for the whole run across test classes, so the two changed
        // values are restored after every test.
        TestServer.get().data().getAsJsonObject("switches").addProperty("28", "1");
        TestServer.get().data().getAsJsonObject("adSources").addProperty("76", 1);
    }
}
