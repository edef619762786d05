package com.platform.usercenter.uws.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.UwsCommonResponse;
import com.platform.usercenter.uws.executor.account.GetTokenExecutor;
import com.platform.usercenter.uws.executor.account.IsLoginExecutor;
import com.platform.usercenter.uws.executor.data.UwsOperateSpExecutor;
import com.platform.usercenter.uws.executor.statistic.StatisticsExecutor;
import com.platform.usercenter.uws.manager.UwsServiceManager;
import com.platform.usercenter.uws.service.interfaces.IUwsAccountService;
import com.platform.usercenter.uws.service.interfaces.IUwsStatisticService;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The uws page calls that go to the services a product registers (UwsAgent.Builder hands them to
 * UwsServiceManager.setServiceImpl): a product's page gets its own product's answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UwsServiceExecutorsTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /** A page of a product that registered no account service. */
    public static class NoAccountPage extends UwsWebExtFragment {
        @Override
        public String getProductId() {
            return "no-account-product";
        }
    }

    /** A page of the product "shop". */
    public static class ShopPage extends UwsWebExtFragment {
        @Override
        public String getProductId() {
            return "shop";
        }
    }

    static class Answer implements IJsApiCallback {
        JSONObject data;
        Integer failCode;

        @Override
        public void success(JSONObject data) {
            this.data = data;
        }

        @Override
        public void fail(int code, String message) {
            failCode = code;
        }
    }

    /** The account the product's host knows, or a failed lookup. */
    static class Account implements IUwsAccountService {
        final UwsCommonResponse<JSONObject> response;

        Account(UwsCommonResponse<JSONObject> response) {
            this.response = response;
        }

        @Override
        public LiveData<UwsCommonResponse<JSONObject>> getUserEntity(Context context) {
            MutableLiveData<UwsCommonResponse<JSONObject>> data = new MutableLiveData<>();
            data.postValue(response);
            return data;
        }

        @Override
        public void jump2LoginPage(Context context) {
        }

        @Override
        public void jump2ReSignPage(Context context) {
        }
    }

    static class Events implements IUwsStatisticService {
        String eventId;
        Map<String, String> logMap;

        @Override
        public void onStatistic(String logTag, String eventId, Map<String, String> logMap, boolean upLoadNow) {
            this.eventId = eventId;
            this.logMap = logMap;
        }

        @Override
        public void printLog(String msg) {
        }
    }

    private UwsWebExtFragment page;

    @Before
    public void setUp() {
        UwsServiceManager.getInstance().init();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        page = new ShopPage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    private static Answer call(UwsBaseExecutor executor, UwsWebExtFragment page, JSONObject args) {
        Answer answer = new Answer();
        executor.execute(page, new JsApiObject(args), answer);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void pageGetsTheSignedInAccountOfItsProduct() throws Exception {
        JSONObject entity = new JSONObject().put("isLogin", true).put("ssoid", "1001").put("authToken", "tk");
        UwsServiceManager.getInstance().setServiceImpl("shop", new Account(UwsCommonResponse.successCreate(entity)),
                null, null, null, null, null);

        Answer token = call(new GetTokenExecutor(), page, new JSONObject());
        Answer login = call(new IsLoginExecutor(), page, new JSONObject());

        assertNull(token.failCode);
        assertEquals("1001", token.data.getString("ssoid"));
        assertEquals("tk", token.data.getString("authToken"));
        assertTrue(login.data.getBoolean("isLogin"));
    }

    @Test
    public void accountCallsFailWithoutAnAccount() {
        UwsServiceManager.getInstance().setServiceImpl("shop", new Account(UwsCommonResponse.fail("entity is null")),
                null, null, null, null, null);
        assertEquals(Integer.valueOf(UwsBaseExecutor.CODE_FAILED), call(new GetTokenExecutor(), page, new JSONObject()).failCode);

        // a product that registered no account service cannot answer at all
        UwsWebExtFragment other = new NoAccountPage();
        page.getParentFragmentManager().beginTransaction().add(other, "other").commitNow();
        assertEquals(Integer.valueOf(UwsBaseExecutor.CODE_UNSUPPORTED), call(new IsLoginExecutor(), other, new JSONObject()).failCode);
    }

    @Test
    public void statisticsReachTheProductsServiceAndNeedAnEvent() throws Exception {
        Events events = new Events();
        UwsServiceManager.getInstance().setServiceImpl("shop", null, null, null, events, null, null);

        Answer missing = call(new StatisticsExecutor(), page, new JSONObject().put("logTag", "page"));
        assertEquals(Integer.valueOf(UwsBaseExecutor.CODE_ILLEGAL), missing.failCode);
        assertNull(events.eventId);

        Answer sent = call(new StatisticsExecutor(), page, new JSONObject().put("logTag", "page")
                .put("eventId", "open").put("logMap", new JSONObject().put("from", "banner")));
        assertNull(sent.failCode);
        assertEquals("open", events.eventId);
        assertEquals("banner", events.logMap.get("from"));
    }

    @Test
    public void pageStoreKeepsWhatThePageSets() throws Exception {
        Answer set = call(new UwsOperateSpExecutor(), page, new JSONObject().put("type", "set").put("key", "k").put("value", "v1"));
        Answer get = call(new UwsOperateSpExecutor(), page, new JSONObject().put("type", "get").put("key", "k"));
        Answer unset = call(new UwsOperateSpExecutor(), page, new JSONObject().put("type", "get").put("key", "none"));
        Answer bad = call(new UwsOperateSpExecutor(), page, new JSONObject().put("type", "delete").put("key", "k"));

        assertNull(set.failCode);
        assertEquals("v1", get.data.getString("result"));
        assertEquals("", unset.data.getString("result"));
        assertEquals(Integer.valueOf(UwsBaseExecutor.CODE_ILLEGAL), bad.failCode);
        assertFalse(get.data.has("value"));
    }
}
