/*
 * Checks that starting the account step as the shop does leaves a working account engine. The
 * setup installs the device key store, tears down any engine from an earlier test, installs the
 * route tables, sets region and language to "in"/"en" and runs the account step of the shop's
 * initializer. The test then uses HtClient.get(), which must hand back an engine bound to the
 * application, and creates the account core component from the client component. It injects that
 * component into AccountUiInject and checks that its Android injector exists.
 */
package com.platform.usercenter.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.testing.DeviceKeyStore;
import com.lanmenix.store.testing.RouteTables;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.rm.base.app.helper.RegionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account engine as the shop starts it: the start's account step (open path, no account app
 * here) leaves the engine to be built on first use, and the account screens' Dagger graph is
 * made from it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEngineStartTest {
    private Application app;

    @Before
    public void startAsTheShopDoes() throws Exception {
        DeviceKeyStore.install();
        app = RuntimeEnvironment.getApplication();
        // Without the teardown an engine built in an earlier test would be reused, and the check
        // on its context would say nothing about this start.
        HtClient.tearDown();
        RouteTables.install(app);
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        RmSdkInitializer.getInstance().initAccount();
    }

    @Test
    public void theEngineAndTheAccountGraphAreBuiltOnFirstUse() {
        // The engine's context must be the application itself, not some other context.
        assertSame(app, HtClient.get().getContext());
        assertNotNull(HtClient.get().getComponentService());

        HtClientComponent component = AccountInject.getInstance().getClientComponent();
        // Injection fills AccountUiInject, so the injector can only be read after this call.
        component.provideAccountCoreComponentFactory().create().injectComponent(AccountUiInject.getInstance());
        assertNotNull(AccountUiInject.getInstance().androidInjector());
    }
}
