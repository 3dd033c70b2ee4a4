/*
 * Exercises screens reached through the router. The main one is the browse-jobs subsidy screen,
 * with its list, pull to refresh, job-detail results and daily counter; the test page and the
 * helper tools page are covered too. Each test signs in or navigates with RouterBuilder and takes
 * the intent recorded as started. It then builds that activity itself and reads views by id, while
 * request counts come from the shared server. openBrowseJobs maps the job-detail route to a plain
 * Activity before navigating and waits until five rows are bound.
 */
package com.ralrobex.subsidy.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.obdatix.common.dataengine.dev.HelperActivity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.switchEnv.SwitchEnvDialog;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.ralrobex.TestApp;
import com.ralrobex.TestServer;
import com.ralrobex.hired.R;
import com.ralrobex.subsidy.entity.CurrentTaskSubsidyEntity;
import com.ralrobex.ui.TempTesActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Routed screens: browse jobs for a subsidy, the test page, the helper tools.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RoutedScreensTest {
    private Application app;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test gets a new Application, so the router is rebound before navigating.
        TestApp.resetRouter(app);
    }

    @Test
    public void browseJobsCountsAFinishedBrowseOnceAndWarnsOnAnEarlyReturn() throws Exception {
        // A different phone number per test gives each test its own user on the shared server.
        TestApp.login(app, "13900000901");
        LocalServer server = TestServer.get();
        BrowserJobsSubsidyActivity activity = openBrowseJobs(1, 3);
        assertEquals("每日任务领补贴", text(activity, com.obdatix.common.R.id.base_back_title));
        // These texts come from the task built in openBrowseJobs: 1 of 3 finished and an allowance
        // of "2.5".
        assertEquals("浏览3个兼职，领2.5元补贴", text(activity, R.id.tv_browser_info));
        assertEquals("2.5元", text(activity, R.id.tv_subsidy_amount));
        assertEquals("已浏览(1/3)", text(activity, R.id.tv_browser_count));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter holds one item per job in the server's subsidyJobs array.
        assertEquals(server.data().getAsJsonArray("subsidyJobs").size(), list.getAdapter().getItemCount());
        assertEquals("超市理货员", text(row(list, 0), R.id.jianzhi_title));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.company_coupon_tag).getVisibility());

        // pull to refresh asks the server again
        int lists = count(server, "activityCenter/subsidy/browse/job/list");
        SwipeRefreshLayout refresh = activity.findViewById(com.obdatix.point.R.id.swipe_refresh_layout);
        // A refresh cannot be fired without a swipe gesture, so the private mListener field is
        // read and its onRefresh called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The refresh counts as done once the server has seen one more list request and the
        // spinner has stopped.
        TestApp.await(() -> count(server, "activityCenter/subsidy/browse/job/list") > lists && !refresh.isRefreshing());

        // a row opens the job detail for a result, with the 10 s count-down
        ShadowActivity shadow = shadowOf(activity);
        row(list, 0).performClick();
        ShadowActivity.IntentForResult detail = shadow.getNextStartedActivityForResult();
        // For a job not browsed today the detail is opened with request code 100 and a 10000 ms
        // count-down.
        assertEquals(100, detail.requestCode);
        assertEquals(3001L, detail.intent.getLongExtra("partJobId", 0));
        assertEquals(10000L, detail.intent.getLongExtra("count_down_time", 0));

        // back too early: a toast, nothing reported
        shadow.receiveResult(detail.intent, Activity.RESULT_OK, new Intent().putExtra("count_down_time", 4000L).putExtra("partJobId", 3001L));
        assertEquals("浏览满10秒才算完成任务哦", ShadowToast.getTextOfLatestToast());

        // browsed long enough: reported, counted on the screen and kept as browsed today
        shadow.receiveResult(detail.intent, Activity.RESULT_OK, new Intent().putExtra("count_down_time", 0L).putExtra("partJobId", 3001L));
        assertEquals("今日浏览岗位数+1", ShadowToast.getTextOfLatestToast());
        TestApp.await(() -> "已浏览(2/3)".equals(text(activity, R.id.tv_browser_count)));
        assertEquals("3001", server.lastRequest("activityCenter/subsidy/browse/job/finish").param("partJobId"));
        assertEquals("3001", SPUtil.getTodayHasBrowserJobs(activity));

        // the same job again today: no count-down asked, no second report
        row(list, 0).performClick();
        // A job already browsed today is opened with a count-down of 0, and its result below is
        // neither toasted nor reported.
        assertEquals(0L, shadow.getNextStartedActivityForResult().intent.getLongExtra("count_down_time", -1));
        // Toasts are cleared so the null check below shows this result made no toast.
        ShadowToast.reset();
        shadow.receiveResult(detail.intent, Activity.RESULT_OK, new Intent().putExtra("count_down_time", 0L).putExtra("partJobId", 3001L));
        assertNull(ShadowToast.getTextOfLatestToast());

        // objectType 2 follows its own jump
        row(list, 3).performClick();
        Intent jump = shadow.getNextStartedActivity();
        assertEquals("3001", jump.getStringExtra("partJobId"));
        assertFalse(jump.hasExtra("count_down_time"));
    }

    @Test
    public void aReachedTargetAsksNoCountDownAndStopsTheCounterAtIt() throws Exception {
        TestApp.login(app, "13900000902");
        // Starting at 1 of 2 means one completed browse reaches the target.
        BrowserJobsSubsidyActivity activity = openBrowseJobs(1, 2);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ShadowActivity shadow = shadowOf(activity);
        row(list, 1).performClick();
        Intent detail = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("count_down_time", 0L).putExtra("partJobId", 3002L));
        TestApp.await(() -> "已浏览(2/2)".equals(text(activity, R.id.tv_browser_count)));

        row(list, 2).performClick();
        // Once the target is reached the detail opens without a count-down extra; the finished job
        // is still added to today's list, comma-joined, while the counter stays at 2/2.
        assertFalse(shadow.getNextStartedActivityForResult().intent.hasExtra("count_down_time"));
        shadow.receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("count_down_time", 0L).putExtra("partJobId", 3003L));
        TestApp.await(() -> "3002,3003".equals(SPUtil.getTodayHasBrowserJobs(activity)));
        assertEquals("已浏览(2/2)", text(activity, R.id.tv_browser_count));
        // an early return once the target is reached stays silent
        ShadowToast.reset();
        // A result with time left and no partJobId, after the target is met, shows no toast.
        shadow.receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("count_down_time", 4000L));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testPageShowsItsLayout() {
        // Navigating with the Application as context records the started intent on the
        // application's shadow, where the test picks it up.
        RouterBuilder.newInstance("/service/tes").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TempTesActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(TempTesActivity.class, intent).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case;
        // exactly one must match.
        activity.getWindow().getDecorView().findViewsWithText(shown, "测试页", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void helperToolsListBothToolsAndOpenThem() {
        RouterBuilder.newInstance("/common/helptool").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        HelperActivity activity = Robolectric.buildActivity(HelperActivity.class, intent).setup().get();
        // its onCreate finishes it at once, after building the list
        assertTrue(activity.isFinishing());
        RecyclerView list = activity.findViewById(com.obdatix.common.R.id.recyclerView);
        // Idling lets the list lay out its rows before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals("切换网络环境", text(row(list, 0), com.obdatix.common.R.id.tv_tool_name));
        assertEquals("埋点数据可视化窗口", text(row(list, 1), com.obdatix.common.R.id.tv_tool_name));

        row(list, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SwitchEnvDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // no overlay permission yet: its settings page is asked for a result
        row(list, 1).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // Without the overlay permission, the second tool asks for this package's overlay settings
        // page with request code 999.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        assertEquals(999, settings.requestCode);
    }

    /** Opens the screen through its route, as the task tab does; the missing job detail gets a plain activity. */
    @SuppressWarnings("unchecked")
    private BrowserJobsSubsidyActivity openBrowseJobs(int finished, int target) throws Exception {
        // Warehouse.routes is ARouter's private static route table; adding /jobs/workdetail mapped
        // to a plain Activity lets a row click navigate to something that can be built.
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<String, RouteMeta>) routes.get(null)).put("/jobs/workdetail",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/jobs/workdetail", "jobs", null, -1, Integer.MIN_VALUE));
        CurrentTaskSubsidyEntity task = new CurrentTaskSubsidyEntity();
        task.finishCnt = finished;
        task.bizCnt = target;
        task.allowance = "2.5";
        // The task goes in as a Serializable extra under task_info, and the screen shows its
        // counts and allowance from it.
        RouterBuilder.newInstance("/subsidy/browserJob").withSerializable("task_info", task).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<BrowserJobsSubsidyActivity> controller = Robolectric.buildActivity(BrowserJobsSubsidyActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // The wait ends when five rows are attached; row() needs bound rows, since
        // findViewHolderForAdapterPosition returns null for a position with no bound holder.
        TestApp.await(() -> list.getChildCount() == 5);
        return controller.get();
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException if the position has no bound view holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Counts requests to path over the whole run, not only this test, so callers compare against a
     * count taken earlier.
     */
    private static int count(LocalServer server, String path) {
        int n = 0;
        for (localserver.Request r : server.requests()) {
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }
}
