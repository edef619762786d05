/*
 * Drives UcConfigManager's map update against a local HTTP server and checks what is kept. A
 * successful answer is returned, can be read through getValue, and is stored by ConfigBizSpHelper,
 * while a failed answer or a 404 leaves the stored values in place. setUp points the account
 * server property at ShopServer, registers the notice provider route, empties OldBizMapConfigIm's
 * static cache and rebuilds the manager, so each test starts from the server's answer or the
 * stored preferences and not from a cached map. update() turns the asynchronous callback into a
 * return value.
 */
package com.platform.usercenter.configcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.im.map.OldBizMapConfigIm;
import com.platform.usercenter.configcenter.util.ConfigBizSpHelper;
import com.platform.usercenter.notification.api.NoticeProvider;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.rm.store.env.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The account's cloud configuration: UcConfigManager merges the business configuration, fetched
 * from the account server through the account network layer (UCNetworkManager), with the cloud
 * configurations (whose gateway is not here, so they keep their caches). The account server is
 * the loopback stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UcConfigManagerTest {
    /**
     * Request path of the business configuration; server.answer registers a reply for it, and
     * server.asked lists the paths requested, each with a leading slash.
     */
    private static final String PATH = "api/config/system-configurations";

    private Application app;
    /**
     * Local server whose replies each test sets; the reset in setUp drops replies left by an
     * earlier test.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BaseApp.init(app);
        server = ShopServer.start();
        server.reset();
        // The account server address is copied from the property ShopServer sets, so requests
        // reach the local server; tearDown clears it again.
        System.setProperty(AccountUrlProvider.PROPERTY_SERVER, System.getProperty(ShopServer.PROPERTY));
        AccountScreens.plainHttpEnvironment();
        ARouter.init(app);
        // Under Robolectric ARouter finds no route tables in the APK's dex files: the notices'
        // service the request headers read is added through ARouter's own API instead.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/ucBusiness/notice",
                RouteMeta.build(RouteType.PROVIDER, NoticeProvider.class, "/ucBusiness/notice",
                        "ucBusiness", null, -1, Integer.MIN_VALUE)));
        // The business configuration cache is a process-wide map.
        Field cache = OldBizMapConfigIm.class.getDeclaredField("cacheMap");
        // The field is static, so get(null) returns the shared map, and clearing it stops values
        // cached by an earlier test from answering reads in this one.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Every test gets a newly built manager carrying the custom map brand=test.
        new UcConfigManager.Builder().setCustomMap(Collections.singletonMap("brand", "test")).build(app);
    }

    @After
    public void tearDown() {
        // Both the install setting and the server property are process-wide, so they are undone
        // for later tests.
        EnvConstantManager.getInstance().setInstall(null);
        System.clearProperty(AccountUrlProvider.PROPERTY_SERVER);
    }

    private ConfigCommonResponse<Map<String, String>> update() throws InterruptedException {
        // The callback may run on another thread. The AtomicReference hands the response to the
        // test thread, and the latch blocks until it arrives, failing after 20 seconds instead of
        // hanging.
        AtomicReference<ConfigCommonResponse<Map<String, String>>> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        UcConfigManager.getInstance().updateMapConfig(response -> {
            result.set(response);
            done.countDown();
        });
        assertTrue("the configurations answer", done.await(20, TimeUnit.SECONDS));
        // The response is set before countDown, so it is already present once await returns true.
        return result.get();
    }

    @Test
    public void updateFetchesTheBusinessConfigurationAndKeepsIt() throws Exception {
        // The server answers success with loginLimit "5", which the test then finds in the
        // response, in getValue and in the stored business configuration.
        server.answer(PATH, "{\"success\":true,\"data\":{\"grayEnv\":\"\",\"loginLimit\":\"5\"}}");

        ConfigCommonResponse<Map<String, String>> response = update();

        assertTrue(server.asked().contains("/" + PATH));
        assertTrue(response.isSuccess());
        assertEquals("5", response.data.get("loginLimit"));
        // getValue converts the stored string "5" to the requested Integer 5; a missing key would
        // return the default 0 instead.
        assertEquals(Integer.valueOf(5), UcConfigManager.getInstance().getValue("loginLimit", 0, Integer.class));
        assertEquals("5", ConfigBizSpHelper.getInstance().getBizConfig(app).get("loginLimit"));
    }

    @Test
    public void aFailedFetchKeepsTheStoredConfiguration() throws Exception {
        // loginLimit 3 is stored first. The server then answers success false with error 1101, and
        // the stored 3 must survive that answer.
        ConfigBizSpHelper.getInstance().setBizConfig(app, Collections.singletonMap("loginLimit", "3"));
        server.answer(PATH, "{\"success\":false,\"error\":{\"code\":1101,\"message\":\"busy\"}}");

        update();

        assertEquals("3", UcConfigManager.getInstance().getValue("loginLimit", "none", String.class));
        assertEquals("3", ConfigBizSpHelper.getInstance().getBizConfig(app).get("loginLimit"));

        // After reset no reply is registered, so the request fails a second way, and the stored
        // value must still be 3.
        server.reset(); // the server now answers 404
        update();
        assertEquals("3", ConfigBizSpHelper.getInstance().getBizConfig(app).get("loginLimit"));
        // A key absent from the configuration returns the default the caller passed.
        assertEquals("none", UcConfigManager.getInstance().getValue("missingKey", "none", String.class));
    }

    @Test
    public void theOldPreferenceIsReadOnlyWithoutTheNewerStorage() throws Exception {
        // With only the old preference key set, getConfig must return the entries of its JSON.
        SPreferenceCommonHelper.setString(app, "usercenter_system_config", "{\"legacy\":\"old\",\"limit\":\"1\"}");
        Map<String, String> fromOld = new OldBizMapConfigIm().getConfig();
        assertEquals("old", fromOld.get("legacy"));

        // The static cache is emptied between the two reads so that the second read goes to
        // storage again.
        Field cache = OldBizMapConfigIm.class.getDeclaredField("cacheMap");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Once the newer storage holds a map, getConfig returns it: limit is 2 and legacy is
        // absent, even though the old preference is still set.
        ConfigBizSpHelper.getInstance().setBizConfig(app, Collections.singletonMap("limit", "2"));
        Map<String, String> fromNew = new OldBizMapConfigIm().getConfig();
        assertEquals("2", fromNew.get("limit"));
        assertNull(fromNew.get("legacy"));
        assertFalse(fromNew.isEmpty());
    }

    @Test
    public void anAreaCodeWithoutACustomMapIsKept() {
        // Building with an area code and no custom map must still record SA in initParam.
        new UcConfigManager.Builder().setAreaCode(AreaCode.SA).build(app);

        assertEquals(AreaCode.SA, UcConfigManager.getInstance().initParam.areaCode);
    }
}
