/*
 * Exercises, under Robolectric and against the local test server, three things: how the HTTP
 * client picks a base URL per request, how a response reaches a subscriber as data or as a typed
 * error, and path routing with extras plus the handoff of unknown route names. The server is
 * fetched once for the class before any test runs. setUp gives every test the current application
 * and a reset router. The outcome helper subscribes the way screens do, through DefaultTransformer
 * and a ToastObserver, and waits until either data or an error is recorded, so each assertion
 * inspects a single returned object.
 */
package com.obdatix.common;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.api.IncentiveApi;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qtshe.login.LoginStandInActivity;
import com.qtshe.login.LoginStandInApi;
import com.ralrobex.TestApp;
import com.ralrobex.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import localserver.LocalServer;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedBaseTest {

    /**
     * The Multi-Domain-Name header value probe is the key the first test registers with
     * DiscipleHttp, so this header, not a fixed base URL, decides which host the ping reaches.
     */
    interface Probe {
        @Headers("Multi-Domain-Name:probe")
        @GET("ping")
        Observable<Response<BaseResponse<Object>>> ping();
    }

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
    public void domainHeaderPicksTheBaseUrlRegisteredUnderItsKey() {
        LocalServer server = TestServer.get();
        // Registers the server URL plus a probe/ prefix under the header's key, so the ping must
        // reach the server as probe/ping; blockingFirst waits for the response before the request
        // log is checked.
        DiscipleHttp.getInstance().addBaseUrl("probe", server.url() + "probe/");
        DiscipleHttp.create(Probe.class).ping().blockingFirst();
        assertNotNull(server.lastRequest("probe/ping"));
    }

    @Test
    public void responsesReachTheObserverAsDataOrAsTheirError() throws Exception {
        LoginStandInApi login = DiscipleHttp.create(LoginStandInApi.class);
        // This login is expected to succeed, so the data arrives through onNext as a BaseResponse
        // rather than as an error.
        assertTrue(outcome(login.login("13800000001", "1234")) instanceof BaseResponse);

        // This login must fail as a business error: a BusinessException that is not a
        // LoginException, with code 4001, and because ToastObserver.onError still runs, its
        // message must be the latest toast.
        Object business = outcome(login.login("123", "1234"));
        assertTrue(business instanceof BusinessException && !(business instanceof LoginException));
        assertEquals(4001, (int) ((BusinessException) business).getCode());
        assertEquals(((BusinessException) business).getMsg(), ShadowToast.getTextOfLatestToast());

        // a token the login didn't issue
        TestApp.login(app, "13800000001");
        // Overwriting the stored token after a real login makes the next authenticated call be
        // rejected, which must surface as a LoginException instead of data.
        DBUtil.setToken(app, "not-issued");
        assertTrue(outcome(DiscipleHttp.create(IncentiveApi.class).getCpaUserInfo(new HashMap<String, String>()))
                instanceof LoginException);
        // In this test Probe's ping must come back as a BadNetException, a network-level failure,
        // rather than as a response.
        assertTrue(outcome(DiscipleHttp.create(Probe.class).ping()) instanceof BadNetException);
    }

    @Test
    public void routesByPathWithExtrasAndHandsLostNamesToTheCustomNavigation() throws Exception {
        // A registered path starts its activity directly, and the string extra set on the builder
        // must travel in the started intent.
        RouterBuilder.newInstance("/login/login").withString("from", "test").navigation(app);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginStandInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("test", login.getStringExtra("from"));

        Bundle bundle = new Bundle();
        bundle.putString("url", "https://landing.example/tuia");
        // TUIA is not a registered path, so the router passes it to the custom navigation, which
        // must open BaseWebActivity with the bundle's url carried as prdUrl; that start comes
        // later, hence the polling below.
        RouterBuilder.newInstance("TUIA").withBundle(bundle).navigation();
        final AtomicReference<Intent> web = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in the reference instead of being read again.
        TestApp.await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                web.set(next);
            }
            return web.get() != null;
        });
        assertEquals(BaseWebActivity.class.getName(), web.get().getComponent().getClassName());
        assertEquals("https://landing.example/tuia", web.get().getStringExtra("prdUrl"));
    }

    /** Subscribes as the screens do and returns the data's response or the error reported. */
    private <T extends BaseResponse> Object outcome(Observable<Response<T>> call) throws Exception {
        // Stays null until onNext or onError fires; TestApp.await polls on that, so the helper
        // returns whichever result was recorded first.
        final AtomicReference<Object> result = new AtomicReference<>();
        call.compose(new DefaultTransformer<T>(app)).subscribe(new ToastObserver<T>(app) {
            @Override
            public void onNext(T t) {
                result.set(t);
            }

            @Override
            public void onError(Throwable e) {
                // Calling super keeps ToastObserver's own error handling, which the business-error
                // toast assertion depends on.
                result.set(e);
                super.onError(e);
            }

            // Overridden with an empty body so ToastObserver's completion handling does not run
            // after onNext.
            @Override
            public void onComplete() {
            }
        });
        TestApp.await(() -> result.get() != null);
        return result.get();
    }
}
