/*
 * Robolectric tests of the sign-up success page. Each test applies for a job through the real API
 * client against the shared local server, packs the reply into the intent extras the sign-up flow
 * passes, and drives the launched activity. setUp logs in a test account, refetches the remote
 * switches and waits for switch 3, then clears the server's per-user state so contact and apply
 * records start empty. The contacted helper reads that server state to confirm the page reported a
 * contact. A test that changes a switch restores it in a finally block, because the server data
 * outlives the test.
 */
package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.obdatix.common.control.SwitchValueStore;
import com.obdatix.common.util.ClipboardUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.customer.login.util.LoginSwitchUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.ralrobex.TestApp;
import com.ralrobex.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignSuccessActivityTest {
    /**
     * Fetched once for the class, so every test reads and writes the same server data; this is why
     * setUp clears userStates before each test.
     */
    private static LocalServer server;
    private Application app;
    /**
     * Server-side user id as a string, used as the key for server.userState lookups.
     */
    private String user;

    @BeforeClass
    public static void startServer() {
        server = TestServer.get();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.resetRouter(app);
        user = String.valueOf(TestApp.login(app, "13800000011").userId);
        LoginSwitchUtil.getNewSwitchTag(app);
        // The switch fetch is asynchronous, so the test blocks until key 3 has a stored value
        // before any page reads switches.
        TestApp.await(() -> !SwitchValueStore.getSwitchValue(app, 3).isEmpty());
        // Removing userStates after login empties the contacted and applied lists, so the counts
        // asserted later come only from this test's own sign-ups.
        server.data().remove("userStates");
    }

    /** 报名后打开报名成功页，带着报名流程传的那些参数 */
    private SignSuccessActivity signedUp(long partJobId) {
        // The single job id is sent under both the singular and the list key.
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", "" + partJobId);
        params.put("partJobIds", "" + partJobId);
        BaseResponse<ApplyResponseEntity> response = DiscipleHttp.create(JobApiService.class).jobApply(params).blockingFirst().body();
        ApplyResponseEntity apply = response.getData();
        // Only the entity goes into the intent, so the server message travels in its tips field.
        apply.setTips(response.getMsg());
        // Only the first listed job feeds the extras; an empty list would throw here.
        ApplyResponseEntity.PartJobList part = apply.getPartJobList().get(0);
        ChooseDialogInfoEntity dialogInfo = new ChooseDialogInfoEntity();
        dialogInfo.setLogo(part.getCompanyLogo());
        dialogInfo.setDialogName(part.getCompanyName());
        Intent intent = new Intent(app, SignSuccessActivity.class)
                .putExtra("applyResponse", apply)
                .putExtra("dialogInfo", dialogInfo)
                .putExtra("companyUuid", "" + part.getCompanyId())
                .putExtra("mainPartJobId", part.getPartJobId())
                .putExtra("mainPartJobApplyId", part.getPartJobApplyId());
        // setup() carries the activity through to resumed and visible, so views and click
        // listeners exist when the test touches them.
        return Robolectric.buildActivity(SignSuccessActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private boolean contacted(SignSuccessActivity page) {
        // Reads back the apply id this page was opened with; 0 is the default if the extra is
        // absent.
        long applyId = page.getIntent().getLongExtra("mainPartJobApplyId", 0);
        // The server records apply ids as JSON strings, so the id is wrapped as a string
        // primitive; a numeric primitive would not compare equal.
        return server.userState(user, "contactedApplies").getAsJsonArray().contains(new JsonPrimitive(String.valueOf(applyId)));
    }

    @Test
    public void pageOffersTheContactReportsItAndSignsARecommendedJob() throws Exception {
        SignSuccessActivity page = signedUp(101);
        View root = page.getWindow().getDecorView();
        assertEquals("「商场促销员」报名成功", text(root, R.id.sign_success_title));
        assertEquals(page.getString(R.string.contact_add_tips, "QQ"), text(root, R.id.sign_success_content));
        assertEquals("复制QQ号：12345678", text(root, R.id.tv_contact));
        // The tap copies the number at once but reports the contact asynchronously, which is why
        // the clipboard is checked directly and the report is awaited.
        root.findViewById(R.id.btn_contact).performClick();
        assertEquals("12345678", ClipboardUtils.getClipboardContent(app));
        TestApp.await(() -> contacted(page));

        // The recommended list loads after the page opens, so the sign button is looked up only
        // once the item is visible.
        TestApp.await(() -> root.findViewById(R.id.recommend_item).getVisibility() == View.VISIBLE);
        TextView sign = root.findViewById(R.id.recommend_jianzhi_list).findViewById(R.id.tv_sign);
        sign.performClick();
        // The confirm popup is built asynchronously; waiting for cb_protocol ensures the latest
        // popup is the confirm one and not another.
        TestApp.await(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cb_protocol) != null);
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((CheckBox) pop.findViewById(R.id.cb_protocol)).setChecked(true);
        pop.findViewById(R.id.tv_confirm).performClick();
        // Two applies: the one signedUp made and the recommended job just confirmed.
        TestApp.await(() -> server.userState(user, "jobApplies").getAsJsonArray().size() == 2);
        TestApp.await(() -> "已报名".equals(sign.getText().toString()));
        // Signing the recommended job opens a fresh success page, whose intent is reused to build
        // the second activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SignSuccessActivity.class.getName(), next.getComponent().getClassName());
        // the second sign-up: one contact button for every employer
        SignSuccessActivity second = Robolectric.buildActivity(SignSuccessActivity.class, next).setup().get();
        // With more than one employer the button shows a generic contact label instead of a
        // copyable number.
        assertEquals("联系商家", text(second.getWindow().getDecorView(), R.id.tv_contact));
    }

    @Test
    public void phoneContactAsksForCallingOnTheFirstTapThenDialsOrCopies() throws Exception {
        SignSuccessActivity page = signedUp(103);
        page.findViewById(R.id.btn_contact).performClick();
        // Without CALL_PHONE held, the first tap requests the permission instead of dialing.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action;
        // consuming it here keeps it from being read later as the dial intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        // The contact is reported even before the permission is answered.
        TestApp.await(() -> contacted(page));

        // a denial copies the number
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result copies the number to the clipboard.
        assertEquals("13800000000", ClipboardUtils.getClipboardContent(app));
        // a grant dials it
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
        // with the permission held, a tap dials at once
        page.findViewById(R.id.btn_contact).performClick();
        // Once granted, a tap skips the request and dials straight away.
        assertEquals("tel:13800000000", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void backPressOffersARecommendedJobOnlyOnceADay() throws Exception {
        // Switch 19 is set to 2 only for this test and set back to 1 in finally, even if an
        // assertion fails.
        setExitDialogSwitch("2");
        try {
            SignSuccessActivity first = signedUp(102);
            // The first back press shows a dialog and keeps the page open.
            first.onBackPressed();
            TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_work_info).startsWith("商场促销员"));
            assertFalse(first.isFinishing());

            // A second sign-up on the same day: back now finishes at once, and assertSame shows no
            // new dialog was created.
            SignSuccessActivity second = signedUp(104);
            second.onBackPressed();
            assertTrue(second.isFinishing());
            assertSame(dialog, ShadowDialog.getLatestDialog());
        } finally {
            setExitDialogSwitch("1");
        }
    }

    /**
     * Writes the value into the server's switch map, refetches switches, then waits until the
     * local store holds the same value so the page reads it.
     */
    private void setExitDialogSwitch(String value) throws Exception {
        server.map("switches").addProperty("19", value);
        LoginSwitchUtil.getNewSwitchTag(app);
        TestApp.await(() -> value.equals(SwitchValueStore.getSwitchValue(app, 19)));
    }
}
