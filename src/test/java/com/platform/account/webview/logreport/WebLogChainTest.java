/*
 * Runs a web page's log chain through the container's executors: startChain opens a chain,
 * reportLog adds nodes, and closeChain with reportImmediately false stores it. The closed chain is
 * read back from the webview_log_report preferences. Reported nodes come back with source "h5" and
 * a timestamp added. The app config is set before each test. Every executor answers through a
 * callback that records the latest result, and code 0 means accepted.
 */
package com.platform.account.webview.logreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;


import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.platform.account.webview.api.AppConfigHolder;
import com.platform.account.webview.api.config.AppConfig;
import com.platform.account.webview.executor.CloseChainExecutor;
import com.platform.account.webview.executor.ReportLogExecutor;
import com.platform.account.webview.executor.StartChainExecutor;
import com.platform.account.webview.logreport.bean.Chain;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The web page's log chain: startChain, reportLog and closeChain through the container's executors. */
@RunWith(RobolectricTestRunner.class)
public class WebLogChainTest {
    /**
     * A host that returns null for its lambda is enough for these executors.
     */
    private final JsApiHost host = () -> null;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The app config holder is set before the executors run. Only the business id is given.
        AppConfigHolder.setAppConfig(new AppConfig.Builder(context).setBusinessId("account").build());
    }

    private static JsApiParam param(String json) throws Exception {
        return new JsApiParam(new JSONObject(json));
    }

    @Test
    public void closedChainIsKeptWithThePageNodes() throws Exception {
        // A one-slot array holds the latest callback answer, because a lambda cannot assign a
        // local variable.
        JSONObject[] answer = new JSONObject[1];
        new StartChainExecutor().execute(host, param("{}"), r -> answer[0] = r);
        assertEquals(0, answer[0].getInt("code"));
        new ReportLogExecutor().execute(host,
                param("{\"log\":\"[{\\\"nodeName\\\":\\\"login\\\",\\\"status\\\":\\\"ok\\\"}]\"}"), r -> answer[0] = r);
        assertEquals(0, answer[0].getInt("code"));
        // With reportImmediately false, the closed chain stays in preferences where the test can
        // read it.
        new CloseChainExecutor().execute(host, param("{\"reportImmediately\":false}"), r -> answer[0] = r);
        assertEquals(0, answer[0].getInt("code"));

        SharedPreferences prefs = context.getSharedPreferences("webview_log_report", Context.MODE_PRIVATE);
        Map<String, ?> all = prefs.getAll();
        // Exactly one stored entry, the chain just closed.
        assertEquals(1, all.size());
        Chain chain = Chain.fromJson((String) all.values().iterator().next());
        assertEquals(1, chain.getList().size());
        Map<String, String> node = chain.getList().get(0);
        assertEquals("login", node.get("nodeName"));
        // source "h5" and the timestamp were not in the reported node; they are added when the
        // node is recorded.
        assertEquals("h5", node.get("source"));
        assertTrue(Long.parseLong(node.get("timestamp")) > 0);
    }

    @Test
    public void emptyOrBadLogIsRefused() throws Exception {
        JSONObject[] answer = new JSONObject[1];
        // A missing log and an empty array are both refused with a non-zero code.
        new ReportLogExecutor().execute(host, param("{}"), r -> answer[0] = r);
        assertNotEquals(0, answer[0].getInt("code"));
        new ReportLogExecutor().execute(host, param("{\"log\":\"[]\"}"), r -> answer[0] = r);
        assertNotEquals(0, answer[0].getInt("code"));
    }
}
