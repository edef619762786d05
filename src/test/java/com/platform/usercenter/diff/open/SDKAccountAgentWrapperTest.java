/*
 * Loads SDKAccountAgentWrapper by class name through its boolean constructor, registers it with
 * AccountAgent and runs its init, then checks what init set up and how the agent behaves with no
 * signed-in account. setUp resets the engine client and the router, installs the route tables and
 * device keys, and points the account server at a loopback port where nothing listens. The tests
 * check the engine client and the uws services, the signed-out answers, the login page a token
 * request starts, the freeze-token page's entry in the visit chain, and the failure of the user
 * entity.
 */
package com.platform.usercenter.diff.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountAgentInterface;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.lanmenix.store.testing.DeviceKeyStore;
import com.lanmenix.store.testing.RouteTables;
import com.platform.usercenter.R;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.account.ams.AcOpenAccountConfig;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.diff.uws.AccountUwsService;
import com.platform.usercenter.diff.uws.UwsStatisticService;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenDispatchFragmentDirections;
import com.platform.usercenter.uws.UwsAgent;
import com.platform.usercenter.uws.core.UwsCommonResponse;
import com.platform.usercenter.uws.manager.UwsServiceManager;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account agent as com/calnotec/AcClientWrapper loads it by name: its init starts the account
 * engine and the uws agent; with no account it answers signed out and a token request opens the
 * login page, whose frozen-account dialog reports to the visit agent that init started.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKAccountAgentWrapperTest {
    private Application app;
    private AccountAgentInterface agent;

    @Before
    public void loadTheAgentAsTheLoaderDoes() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceKeyStore.install();
        // The engine client is torn down so that init has to set it up again; the first test then
        // checks that it holds this application.
        HtClient.tearDown();
        AccountScreens.freshRouter();
        RouteTables.install(app);
        // The account server: nothing answers on this loopback port.
        System.setProperty(AccountUrlProvider.PROPERTY_SERVER, "http://127.0.0.1:9/");
        // Loading by name through reflection makes a missing class or constructor fail here in
        // setUp, before any test runs.
        agent = (AccountAgentInterface) Class.forName("com.platform.usercenter.diff.open.SDKAccountAgentWrapper")
                .getConstructor(boolean.class).newInstance(true);
        // Registering the agent routes the static AccountAgent calls below to it; tearDown
        // registers null to undo this.
        AccountAgent.register(app, agent);
        // The host's sign-in SDK config (area and brand, as the open path sets them), which init rebuilds.
        AccountAgentClient.get().init(new AccountSDKConfig.Builder().context(app).area("IN")
                .brand(AcOpenAccountConfig.Brand.BRAND_REALME.getValue()).create());
        // init is called only after AccountAgentClient has its config, so it finds the area and
        // brand set.
        agent.init(app, null, null);
        AccountScreens.idle();
    }

    @After
    public void stop() {
        // Unregistering keeps this agent out of later tests in the same process.
        AccountAgent.register(app, null);
        AccountScreens.stop();
    }

    @Test
    public void theLoadedAgentStartsTheEngineAndSendsASignedOutTokenRequestToTheLogin() {
        // init must have given the engine client this application, started the uws agent, and
        // registered the account and statistic services under the name account.
        assertSame(app, HtClient.get().getContext());
        assertTrue(UwsAgent.getInstance().isInited());
        assertTrue(UwsServiceManager.getInstance().getAccountService("account") instanceof AccountUwsService);
        assertTrue(UwsServiceManager.getInstance().getStatisticService("account") instanceof UwsStatisticService);

        assertFalse(AccountAgent.isLogin(app, null));
        // The exact result code the agent returns when no account is signed in.
        assertEquals(30003042, agent.getAccountResult(app, null).getResultCode());

        // A token request with no account starts an activity; the next started intent must be the
        // container page with the token request type.
        agent.reqToken(app, new Handler(Looper.getMainLooper()), null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCenterContainerActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(UserCenterContainerActivity.REQUEST_TYPE_TOKEN, login.getIntExtra("extra_request_type_key", 0));
    }

    @Test
    public void aFrozenAccountDialogOnTheLoginPageIsReportedToTheVisitAgent() {
        agent.reqToken(app, new Handler(Looper.getMainLooper()), null);
        // The login page is built from the exact intent that reqToken started, so it receives that
        // intent's extras.
        UserCenterContainerActivity page = Robolectric.buildActivity(UserCenterContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AccountScreens.idle();
        // What the token check hands the page for a frozen account (page type "unfreeze_token").
        QueryUserinfoTokenBean.Response frozen = new QueryUserinfoTokenBean.Response();
        frozen.expiredCauseTitle = "Account frozen";
        frozen.expiredCause = "Unfreeze it to sign in";
        frozen.linkUrl = "http://127.0.0.1:9/unfreeze";
        new ViewModelProvider(page.getViewModelStore(), new ViewModelProvider.NewInstanceFactory())
                .get(RefreshTokenViewModel.class).mQueryTokenResponse.setValue(frozen);

        // After navigating to the freeze-token destination, the chain is looked up by the page's
        // hashCode, and its last node must be FrozenTokenFragment.
        AccountScreens.go(page, R.id.nav_host_refresh_token, RefreshTokenDispatchFragmentDirections.actionFreezeToken(),
                R.id.fragment_freeze_token);
        UcVisitChain chain = UcVisitAgent.getInstance().getChain(UcVisitAgent.getInstance().getChainId(page.hashCode()));
        assertEquals("FrozenTokenFragment", chain.nodes.get(chain.nodes.size() - 1).pageId);
    }

    @Test
    public void theUserEntityWithNoAccountAnswersAFailure() {
        // The account service is asked for the user entity while no account exists and no server
        // answers.
        LiveData<UwsCommonResponse<JSONObject>> entity =
                UwsServiceManager.getInstance().getAccountService("account").getUserEntity(app);
        AccountScreens.idle();

        // After idle the LiveData must hold a value, and that value must report failure rather
        // than stay empty.
        assertNotNull(entity.getValue());
        assertFalse(entity.getValue().isSuccess());
    }
}
