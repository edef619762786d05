package com.platform.usercenter.bizuws;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.fennevex.jsbridge.interceptor.impl.BaseInterceptorImpl;
import com.heytap.webpro.core.FenneVexFragment;
import com.heytap.webpro.jsapi.JsApiRegister;
import com.platform.usercenter.account.sdk.open.web.interceptor.AcOpenGetClientContextInterceptorImpl;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import v3.ResultWrapper;

/** How a product's JS API interceptors answer its pages' bridge calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BizUwsAgentTest {
    /** A page of the account product, as the account web container is. */
    public static class AccountPage extends FenneVexFragment {
        @Override
        public String getProductId() {
            return "account";
        }
    }

    private FragmentActivity activity;
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JsApiRegister.INSTANCE.setDomainWhiteList(null);
    }

    private JSONObject call(FenneVexFragment page, String method) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        answers.clear();
        page.executeJsApi(method, new JSONObject(), answers::add);
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    private static BaseInterceptorImpl token(String ssoid) {
        return new BaseInterceptorImpl() {
            @Override
            public LiveData<ResultWrapper<JSONObject>> getUserEntity(Context context) {
                try {
                    return new MutableLiveData<>(ResultWrapper.success(new JSONObject().put("ssoid", ssoid)));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    @Test
    public void accountPageGetsTheOpenSdkClientContext() {
        new BizUwsAgent.Builder(activity, "account")
                .addJsApiInterceptor(new AcOpenGetClientContextInterceptorImpl())
                .build();
        JSONObject answer = call(new AccountPage(), "vip.getClientContext");
        assertEquals(activity.getPackageName(), answer.optString("packageName"));
    }

    @Test
    public void pageOfAnotherProductIsNotAnsweredByTheProductsInterceptors() {
        new BizUwsAgent.Builder(activity, "account").addJsApiInterceptor(token("1")).build();
        assertEquals(3, call(new FenneVexFragment(), "vip.getToken").optInt("code", -1));
    }

    @Test
    public void rebuildingReplacesTheProductsInterceptors() {
        new BizUwsAgent.Builder(activity, "account").addJsApiInterceptor(token("old")).build();
        new BizUwsAgent.Builder(activity, "account").addJsApiInterceptor(token("new")).build();
        JSONObject answer = call(new AccountPage(), "vip.getToken");
        assertEquals(0, answer.optInt("code", -1));
        assertEquals("new", answer.optJSONObject("data").optString("ssoid"));
    }
}
