/*
 * Helpers the Robolectric tests call from their setup and test bodies. await polls so that
 * main-looper callbacks posted by background HTTP threads get to run. resetRouter belongs in each
 * @Before so routes bind to that test's Application. login stores a server-issued session through
 * DBUtil.
 */
package com.ralrobex;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qtshe.login.LoginStandInApi;
import com.qtshe.login.LoginStandInUser;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * What the tests share: waiting for the server's answers on the main looper, a fresh router for
 * each test's Application, and a signed-in user.
 */
public final class TestApp {

    private TestApp() {
    }

    /** Idles the main looper until the condition holds (HTTP answers arrive from io threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 20 ms sleep cap the wait at about 10 s; the condition is checked after
        // each idle, so a condition already true returns after one idle without sleeping.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** ARouter keeps the first test's Application; hand the router to this test's one. */
    public static void resetRouter(Application app) throws Exception {
        ARouter.openDebug();
        // Destroying the router and clearing RouterBuilder's private static registered flag by
        // reflection lets the next init start from the unregistered state with the new
        // Application.
        ARouter.getInstance().destroy();
        Field registered = RouterBuilder.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.setBoolean(null, false);
        RouterBuilder.init(app, 0);
    }

    /** Consent given and a user signed in through the server's stand-in login route. */
    public static LoginStandInUser login(Context context, String phone) {
        SPUtil.setPrivacy(context, true);
        // blockingFirst blocks the calling thread until the server answers; every login sends the
        // code 1234.
        LoginStandInUser user = DiscipleHttp.create(LoginStandInApi.class).login(phone, "1234")
                .blockingFirst().body().getData();
        DBUtil.setToken(context, user.token);
        DBUtil.setJwt(context, user.jwt);
        DBUtil.setUserId(context, user.userId);
        DBUtil.setTIMUserId(context, user.imUserId);
        return user;
    }
}
