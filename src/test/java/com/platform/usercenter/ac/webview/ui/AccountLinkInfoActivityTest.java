/*
 * Sets up the account module in @Before as the shop's start does: it installs the device key
 * store, resets HtClient, installs the route tables, fixes the region and runs initAccount. Then
 * each test follows the activity chain by hand. Robolectric does not launch started activities, so
 * each test takes the next started intent from the previous activity's shadow and builds the
 * target from it. Results are fed back with receiveResult.
 */
package com.platform.usercenter.ac.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.testing.DeviceKeyStore;
import com.lanmenix.store.testing.RouteTables;
import com.platform.usercenter.R;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.webview.data.DefaultResultData;
import com.platform.usercenter.ac.webview.data.WebViewConfig;
import com.platform.usercenter.ac.webview.observer.AccountWebViewObserver;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.rm.base.app.helper.RegionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account's link page as the settings screens open it (the account core provider's
 * startWebExtActivity): it opens the account web page with the link, which shows the web
 * fragment; the web page's answer closes it. Without a link it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLinkInfoActivityTest {
    /**
     * Only its exact echo in the intent extra is checked; no page is loaded.
     */
    private static final String URL = "https://account.invalid/link";

    @Before
    public void startAsTheShopDoes() throws Exception {
        DeviceKeyStore.install();
        // Cleared before the routes and init, so this test's init runs on a new client.
        HtClient.tearDown();
        RouteTables.install(RuntimeEnvironment.getApplication());
        // Set before initAccount, so the init sees this region.
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        RmSdkInitializer.getInstance().initAccount();
    }

    @Test
    public void theLinkOpensTheWebPageAndItsAnswerClosesIt() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IAccountCoreProvider core = (IAccountCoreProvider) ARouter.getInstance()
                .build("/account_core/account_base_main").navigation();
        core.startWebExtActivity(caller, URL);
        // The provider only starts the link activity; the intent it built is taken from the
        // caller's shadow and used to build AccountLinkInfoActivity.
        Intent link = shadowOf(caller).getNextStartedActivity();
        AccountLinkInfoActivity page = Robolectric.buildActivity(AccountLinkInfoActivity.class, link).setup().get();

        // setup runs the link page's onCreate, which is where it forwards the URL to the web page.
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(AccountWebExtActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(URL, web.getStringExtra("key_web_url"));
        AccountWebExtActivity webPage = Robolectric.buildActivity(AccountWebExtActivity.class, web).setup().get();
        assertTrue(webPage.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view)
                instanceof AcWebViewWebExtFragment);

        // Returns RESULT_OK to the link page with an empty JSON object under key_web_view_result,
        // after which the page must be finishing.
        shadowOf(page).receiveResult(web, Activity.RESULT_OK, new Intent().putExtra("key_web_view_result", "{}"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aShownScreenOpensTheWebPage() {
        FragmentActivity shown = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens the web page straight from an observer, with no link page in between, and expects
        // the same target activity.
        new AccountWebViewObserver().startWebViewActivity(DefaultResultData.class, shown,
                new WebViewConfig.Build().url(URL).create());
        Intent web = shadowOf(shown).getNextStartedActivity();
        assertEquals(AccountWebExtActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void withoutALinkItCloses() {
        // create alone is enough: with no URL extra the page finishes during onCreate.
        assertTrue(Robolectric.buildActivity(AccountLinkInfoActivity.class, new Intent()).create().get().isFinishing());
    }
}
