/*
 * Robolectric check of the withdrawal success screen reached through the router. Navigating to its
 * route with way 2 starts the activity, whose title then names the payout account, and tapping
 * tvEarnMoney closes the screen. setUp resets the router for each test so the route resolves
 * against this application.
 */
package com.obdatix.point;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.ralrobex.TestApp;
import com.ralrobex.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointScreensTest {
    private Application app;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.resetRouter(app);
    }

    @Test
    public void withdrawalSuccessNamesTheWay() {
        // The router starts the activity through the application, so the intent is read from the
        // app's shadow instead of being built by hand.
        RouterBuilder.newInstance("/point/gold_coins_withdraw/success").withInt(WithdrawalsSuccessActivity.WITHDRAWALS_WAY_KEY, 2).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        WithdrawalsSuccessActivity activity = Robolectric.buildActivity(WithdrawalsSuccessActivity.class, intent).setup().get();
        assertEquals("提现申请已提交，将转入你的支付宝账户", ((TextView) activity.findViewById(R.id.tvTitleTips)).getText().toString());
        View earn = activity.findViewById(R.id.tvEarnMoney);
        earn.performClick();
        // The earn button only finishes this screen; no further navigation is asserted.
        assertTrue(activity.isFinishing());
    }
}
