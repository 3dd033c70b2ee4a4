/*
 * Checks the application startup wiring. The manifest application must be QtsTinkerApplication.
 * RootInitManager's main group must run at boot while its consent-gated tasks wait for
 * PrivacyInitializer. The HTTP client must reach the local server, and init must refuse to run off
 * the main thread. Tests call initOnApplicationCreate again themselves, so they first reset the
 * static fields they check. That way each assertion reflects that call, not the boot.
 */
package com.ralrobex.init;

import android.app.Application;

import com.microquation.linkedme.android.LinkedME;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.http.ExtraCommonParamEntity;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.SPUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.ralrobex.QtsTinkerApplication;
import com.ralrobex.QtsTinkerApplicationLike;
import com.ralrobex.TestApp;
import com.ralrobex.TestServer;
import com.ralrobex.api.AdApi;
import com.ralrobex.init2.TTAdInitTask;
import com.ralrobex.init2.YlhAdInitTask;
import com.ralrobex.ui.MiddleActivity;
import com.ralrobex.untils.ForegroundMonitor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;
import localserver.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void bootsFromManifestThroughTinkerAndRunsBothGroups() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof QtsTinkerApplication);
        // The application-like delegate's static instance must be the very object Robolectric
        // created from the manifest.
        assertSame(app, QtsTinkerApplicationLike.getInstance());
        // main group: HTTP, router, foreground monitor; Walle has no channel, so the fallback applies
        assertNotNull(DiscipleHttp.getInstance());
        assertNotNull(ForegroundMonitor.get());
        assertEquals("999", AppConfig.channel);

        // secondary group: DeviceInfoInit runs once consent is stored, on the next launch's dispatch
        ExtraCommonParamEntity.romInfoCold = null;
        SPUtil.setPrivacy(app, true);
        RootInitManager.initOnApplicationCreate(app);
        assertNotNull(ExtraCommonParamEntity.romInfoCold);
    }

    @Test
    public void consentGatesTheSdkTasksUntilPrivacyInitializerRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = TestServer.get();
        TTAdInitTask.appId = "";
        YlhAdInitTask.appId = "";
        // Requests recorded before this index are left out, so a switch-list request made at boot
        // or by another test does not count.
        int before = server.requests().size();

        RootInitManager.initOnApplicationCreate(app);
        assertEquals("", TTAdInitTask.appId);
        assertEquals("", YlhAdInitTask.appId);
        assertNull(requestAfter(server, before, "resourceCenter/applet/switch/list"));
        // Before consent no switch list has been requested and switch 5 reads as hidden.
        assertTrue(ModuleControl.isHidden(app, ModuleControl.SWITCH_5));

        SPUtil.setPrivacy(app, true);
        PrivacyInitializer.initAfterAgreePrivacy(app);
        assertEquals("5000001", TTAdInitTask.appId);
        assertEquals("1100000001", YlhAdInitTask.appId);
        // The consent-gated init also sets MiddleActivity as the activity that handles incoming
        // links.
        assertEquals(MiddleActivity.class.getName(), LinkedME.getInstance().getHandleActivity());
        // the switches the server serves reach the store the screens read
        TestApp.await(() -> !ModuleControl.isHidden(app, ModuleControl.SWITCH_5));
        assertNotNull(requestAfter(server, before, "resourceCenter/applet/switch/list"));
    }

    @Test
    public void registeredBaseUrlsPointAtTheSetting() {
        LocalServer server = TestServer.get();
        Map<String, String> params = new HashMap<>();
        params.put("url", "https://landing.example/x");
        // The server answers with the url parameter it received as its data, so both the response
        // and the recorded request carry the same value.
        BaseResponse<String> response = DiscipleHttp.create(AdApi.class).requestTuiJumpUrl(params).blockingFirst().body();
        assertEquals("https://landing.example/x", response.getData());
        assertEquals("https://landing.example/x", server.lastRequest("taskThird/tuia/get/jumpUrl").param("url"));
    }

    @Test
    public void initMustRunOnTheMainThread() throws Exception {
        final AtomicReference<Throwable> error = new AtomicReference<>();
        // Anything thrown is kept in the AtomicReference, because an exception on another thread
        // would not fail the test by itself.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RootInitManager.initOnApplicationCreate(RuntimeEnvironment.getApplication());
                } catch (Throwable t) {
                    error.set(t);
                }
            }
        });
        thread.start();
        thread.join();
        // Passes only for IllegalStateException; a normal return leaves null and fails, as does
        // any other throwable.
        if (!(error.get() instanceof IllegalStateException)) {
            fail("expected IllegalStateException off the main thread, got " + error.get());
        }
    }

    /**
     * Returns the first request to path among those recorded at index after or later, or null; an
     * after beyond the list size throws from subList.
     */
    private static Request requestAfter(LocalServer server, int after, String path) {
        List<Request> all = server.requests();
        for (Request r : all.subList(after, all.size())) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }
}
