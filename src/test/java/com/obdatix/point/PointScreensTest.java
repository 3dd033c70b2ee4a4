package com.obdatix.point;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdatix.common.control.SwitchInfoBean;
import com.obdatix.common.control.SwitchValueStore;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.point.view.PointSignFragment;
import com.qtshe.login.LoginStandInUser;
import com.ralrobex.TestApp;
import com.ralrobex.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointScreensTest {
    private static LocalServer server;
    private Application app;

    @BeforeClass
    public static void server() {
        server = TestServer.get();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.resetRouter(app);
    }

    private static SwitchInfoBean on(int key) {
        SwitchInfoBean bean = new SwitchInfoBean();
        bean.setKey(key);
        bean.setValue("1");
        return bean;
    }

    @Test
    public void pointSignSignsInAndDoublesTheCoinsWithAVideo() throws Exception {
        LoginStandInUser user = TestApp.login(app, "13800000611");
        List<SwitchInfoBean> switches = new ArrayList<>();
        switches.add(on(11));
        switches.add(on(12));
        SwitchValueStore.saveSwitchValues(app, switches);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PointSignFragment fragment = new PointSignFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView signButton = fragment.getView().findViewById(R.id.sign_bt);
        TestApp.await(() -> "签到".contentEquals(signButton.getText()));
        assertEquals("已签到0天", ((TextView) fragment.getView().findViewById(R.id.sign_count)).getText().toString());

        signButton.performClick();
        TestApp.await(() -> "查看其它任务".contentEquals(signButton.getText()));
        assertEquals("已签到1天", ((TextView) fragment.getView().findViewById(R.id.sign_count)).getText().toString());
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertEquals("获得10金币", ((TextView) pop.getContentView().findViewById(R.id.icon_value)).getText().toString());

        // the video: a 1.5 s loading, the reward video, then the award for this sign order
        pop.getContentView().findViewById(R.id.ad_bt).performClick();
        TestApp.await(() -> "获得奖励30".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject orders = server.data().getAsJsonObject("pointSignUsers").getAsJsonObject(String.valueOf(user.userId))
                .getAsJsonObject("orders");
        assertTrue(orders.entrySet().iterator().next().getValue().getAsBoolean());

        // signed today: the button leads to the point detail and closes the page
        signButton.performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void withdrawalSuccessNamesTheWay() {
        RouterBuilder.newInstance("/point/gold_coins_withdraw/success").withInt(WithdrawalsSuccessActivity.WITHDRAWALS_WAY_KEY, 2).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        WithdrawalsSuccessActivity activity = Robolectric.buildActivity(WithdrawalsSuccessActivity.class, intent).setup().get();
        assertEquals("提现申请已提交，将转入你的支付宝账户", ((TextView) activity.findViewById(R.id.tvTitleTips)).getText().toString());
        View earn = activity.findViewById(R.id.tvEarnMoney);
        earn.performClick();
        assertTrue(activity.isFinishing());
    }
}
