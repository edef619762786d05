/*
 * Starts a local ShopServer, uses its address as the account server, and registers the notice
 * provider's route by hand. It then builds UCNetworkManager's normal OkHttp client with a base URL
 * on localhost port 1. A request tagged with business_type "account" reaches the ShopServer even
 * though its URL names localhost:1. Untagged requests go to the host they name: the server's own
 * address answers, and localhost:1 fails to connect. tearDown clears the install and the server
 * property so that no environment is left for other tests.
 */
package com.platform.usercenter.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.notification.api.NoticeProvider;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.rm.store.env.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The account network layer: the OkHttp client UCNetworkManager builds sends a request marked
 * with a business type to that business's host (the account server, here the loopback stand-in),
 * with the account headers added on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class UCNetworkManagerTest {
    /**
     * The local HTTP server whose address becomes the account server for this test.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApp.init(app);
        server = ShopServer.start();
        server.reset();
        // Copies the server's address from the ShopServer property, so the account host resolves
        // to this test's server.
        System.setProperty(AccountUrlProvider.PROPERTY_SERVER, System.getProperty(ShopServer.PROPERTY));
        AccountScreens.plainHttpEnvironment();
        ARouter.init(app);
        // Under Robolectric ARouter finds no route tables in the APK's dex files: the notices'
        // service the request headers read is added through ARouter's own API instead.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/ucBusiness/notice",
                RouteMeta.build(RouteType.PROVIDER, NoticeProvider.class, "/ucBusiness/notice",
                        "ucBusiness", null, -1, Integer.MIN_VALUE)));
    }

    @After
    public void tearDown() {
        EnvConstantManager.getInstance().setInstall(null);
        System.clearProperty(AccountUrlProvider.PROPERTY_SERVER);
    }

    @Test
    public void aBusinessRequestGoesToTheAccountServer() throws Exception {
        server.answer("api/ping", "{\"success\":true}");
        // The base URL names localhost:1, where nothing listens, so any request that reaches the
        // server must have had its host replaced.
        OkHttpClient client = UCNetworkManager.getNetworkBuilder("http://localhost:1/").build()
                .provideNormalOkHttpClient();

        // The host the request names is replaced by the account server's for business "account".
        try (Response response = client.newCall(new Request.Builder()
                .url("http://localhost:1/api/ping").header("business_type", "account").build()).execute()) {
            assertEquals(200, response.code());
            assertEquals("{\"success\":true}", response.body().string());
        }
        // The server recorded "/api/ping", showing that the path survives when only the host is
        // swapped.
        assertTrue(server.asked().contains("/api/ping"));

        // Without a business type the request keeps its own host.
        server.answer("api/other", "{}");
        // An untagged request to the server's own address succeeds, so untagged requests are sent
        // as written.
        try (Response response = client.newCall(new Request.Builder()
                .url(System.getProperty(ShopServer.PROPERTY) + "api/other").build()).execute()) {
            assertEquals(200, response.code());
        }
        // An untagged request to localhost:1 must end in an IOException; getting a response would
        // mean the host was rewritten anyway, and the error names the URL that was reached.
        try (Response response = client.newCall(new Request.Builder()
                .url("http://localhost:1/api/other").build()).execute()) {
            throw new AssertionError("reached " + response.request().url());
        } catch (java.io.IOException expected) {
            // localhost:1 has no server
        }
    }
}
