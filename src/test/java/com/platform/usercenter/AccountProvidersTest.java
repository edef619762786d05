/*
 * Checks, in a running account engine, that provider lookups by interface and by route path return
 * the account module's own implementations, already wired up, and that the open build's find-phone
 * call fails without a request. Each test starts the engine in @Before through
 * AccountScreens.start, which returns the caller that supplies the package name and lifecycle used
 * in the assertions. Each test stops the engine in @After, so the next test gets a new one.
 */
package com.platform.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dormefen.usercenter.account.userinfo.api.IUserInfoProvider;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.IComponentService;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.ui.api.IHeytapProvider;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.provider.OpenProvider;
import com.platform.usercenter.provider.PublicAccountProviderImpl;
import com.platform.usercenter.ui.AccountScreens;
import com.torlevex.usercenter.api.provider.IPublicServiceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The providers the account code looks up, by interface through the engine's component service
 * (HtClient.get().getComponentService().getProvider) and by path through ARouter, resolve from the
 * route tables to the account's own classes, each made ready (injected) by its own init.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProvidersTest {
    /**
     * Set anew before every test: the open provider must report its package name first, and its
     * lifecycle owns the find-phone LiveData.
     */
    private AccountScreens.Caller caller;

    @Before
    public void startEngine() throws Exception {
        caller = AccountScreens.start();
    }

    @After
    public void stopEngine() {
        AccountScreens.stop();
    }

    @Test
    public void lookedUpProvidersResolveAndAreInjected() throws Exception {
        IComponentService service = HtClient.get().getComponentService();

        IAccountProvider account = service.getProvider(IAccountProvider.class);
        assertTrue(account instanceof AccountProvider);
        account.clearPreToken(); // uses the injected traffic work
        // assertSame proves that the interface lookup and the path lookup hand back one instance,
        // so state injected into one is seen through the other.
        assertSame(account, ARouter.getInstance().build("/account/user_profile").navigation());

        IDiffProvider diff = service.getProvider(IDiffProvider.class);
        assertTrue(diff instanceof OpenProvider);
        // One OpenProvider object answers for both interfaces; a second instance would make this
        // assertSame fail.
        assertSame(diff, service.getProvider(IHeytapProvider.class));
        assertEquals(caller.getPackageName(), diff.needPackInfo()[0]);
        assertNotNull(diff.getBasicParams());

        // The cast needs the provider class in this package; its two fields being non-null shows
        // that its init ran the injection.
        UserInfoProvider userInfo = (UserInfoProvider) service.getProvider(IUserInfoProvider.class);
        assertNotNull(userInfo.mRepository);
        assertNotNull(userInfo.mSpHelper);

        assertNotNull(service.getProvider(IAccountCoreProvider.class));
        assertTrue(ARouter.getInstance().build("/PublicService/AccountProvider").navigation()
                instanceof PublicAccountProviderImpl);
        IPublicServiceProvider publicService = (IPublicServiceProvider) ARouter.getInstance()
                .build("/PublicService/provider").navigation();
        // A cloud value nobody set reads as empty, not null.
        assertEquals("", publicService.getCloudConfig("no.such.config"));
    }

    /** The open build has no find-phone: binding answers its error at once, without a request. */
    @Test
    public void openBuildAnswersFindPhoneWithItsError() throws Exception {
        IDiffProvider diff = HtClient.get().getComponentService().getProvider(IDiffProvider.class);
        // getValue is read right after bind with no looper idling, so the error has to be posted
        // synchronously.
        Resource<Integer> answer = diff.getFindPhone(caller.getLifecycle()).bind().getValue();
        assertTrue(Resource.isError(answer.status));
        // The code is compared exactly, so any change to the open build's error value fails here.
        assertEquals(-100001, answer.code);
    }
}
