/*
 * Checks that the account's provider interfaces resolve through ARouter paths once the account
 * start-up has run. It also checks that the public account provider answers from whichever
 * AccountAgentInterface is registered. setUp installs the device key store, calls
 * HtClient.tearDown(), loads the route tables into the application, sets the region, and only then
 * runs initAccount. Teardown registers a null agent, so a signed-in proxy from one test never
 * reaches the next.
 */
package com.torlevex.usercenter.api.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calrario.usercenter.webview.account.UcAccountApiProvider;
import com.dormefen.usercenter.account.userinfo.api.IUserInfoProvider;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentInterface;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.testing.DeviceKeyStore;
import com.lanmenix.store.testing.RouteTables;
import com.platform.usercenter.ac.components.HtClient;
import com.rm.base.app.helper.RegionHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * The account's provider interfaces as its code looks them up: by ARouter path, from the route
 * tables of the account modules.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderRoutesTest {
    /**
     * The Robolectric application; it receives the route tables and serves as the context for
     * agent registration and for every provider call.
     */
    private Application app;

    @Before
    public void startAsTheShopDoes() throws Exception {
        DeviceKeyStore.install();
        app = RuntimeEnvironment.getApplication();
        HtClient.tearDown();
        // The tables must be in place before initAccount and before any navigation(), because the
        // lookups below find providers only through them.
        RouteTables.install(app);
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        RmSdkInitializer.getInstance().initAccount();
    }

    @After
    public void signOut() {
        AccountAgent.register(app, null);
    }

    @Test
    public void providersAreFoundByTheirPaths() {
        // instanceof is false for null as well, so each check proves the path is registered and
        // that it returns the expected interface.
        assertTrue(ARouter.getInstance().build("/PublicService/provider").navigation() instanceof IPublicServiceProvider);
        assertTrue(ARouter.getInstance().build("/user_info/user_info/provider").navigation() instanceof IUserInfoProvider);
        assertNotNull(UcAccountApiProvider.getAccountBaseProvider());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void accountProviderAnswersFromTheSignInService() {
        // signed in: the sign-in service's account (CommonJumpHelper looks the provider up so)
        SignInAccount account = new SignInAccount();
        account.isLogin = true;
        account.token = "token-1";
        account.userInfo = new BasicUserInfo();
        account.userInfo.ssoid = "42";
        // A dynamic proxy stands in for the sign-in service. getSignInAccount hands the prepared
        // account to its third argument, a callback, right away.
        AccountAgent.register(app, (AccountAgentInterface) Proxy.newProxyInstance(
                AccountAgentInterface.class.getClassLoader(), new Class<?>[]{AccountAgentInterface.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getSignInAccount")) {
                        ((AccountNameTask.onReqAccountCallback<SignInAccount>) args[2]).onReqFinish(account);
                    }
                    // Methods returning boolean get true and all others get null. A method with
                    // any other primitive return type would throw NullPointerException on
                    // unboxing, so the provider may only call object- or boolean-returning methods
                    // on this proxy.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        IPublicAccountProvider provider = (IPublicAccountProvider) ARouter.getInstance()
                .build("/PublicService/AccountProvider").navigation();
        // Slots 0 to 2 hold ssoid, token and login state. Each assert can follow its call directly
        // only because the proxy answers inside the call.
        Object[] answers = new Object[3];
        provider.getSsoid(app, ssoid -> answers[0] = ssoid);
        provider.getToken(app, token -> answers[1] = token);
        assertEquals("42", answers[0]);
        assertEquals("token-1", answers[1]);

        // With no agent, isLogin must still call back with Boolean.FALSE during the call; a
        // missing callback would leave null and fail the assert.
        AccountAgent.register(app, null);
        provider.isLogin(app, login -> answers[2] = login);
        assertEquals(Boolean.FALSE, answers[2]);
    }
}
