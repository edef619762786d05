/*
 * Opens the account's web page screen the way SafeSecurityJumpHelper does, and checks its toolbar,
 * its action bar and the web fragment that holds the page URL. It also checks that
 * WebViewJumpHelper, given the same request, only shows a toast and starts nothing. The engine is
 * stopped after each test.
 */
package com.platform.usercenter.support.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.platform.usercenter.SafeSecurityJumpHelper;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.webview.WebViewJumpHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account's web page screen, opened as the security helper opens the server's page. */
@RunWith(RobolectricTestRunner.class)
public class UcLoadingWebActivityTest {
    /**
     * The page URL passed to both helpers; the fragment must receive it unchanged under
     * WEB_VIEW_INIT_URL, and a .invalid host never resolves.
     */
    private static final String PAGE = "https://security.invalid/logout?title=Security";

    @After
    public void stop() {
        AccountScreens.stop();
    }

    @Test
    public void securityPageOpensWithItsBarAndThePage() throws Exception {
        AccountScreens.Caller caller = AccountScreens.start();
        // The helper starts the screen from caller; open then returns the started activity as a
        // UcLoadingWebActivity.
        SafeSecurityJumpHelper.startSecurityActivity(caller, false, PAGE, true, SafeSecurityJumpHelper.REQUEST_CODE_FIND_PWD_2_LOGOUT, false);
        UcLoadingWebActivity page = AccountScreens.open(caller, UcLoadingWebActivity.class);

        assertNotNull(page.mToolbar);
        assertNotNull(page.getSupportActionBar());
        // The fragment the activity keeps in its field must be the same object as the one in its
        // frame layout.
        assertSame(page.mFragmentWebViewLoading, page.getSupportFragmentManager().findFragmentById(com.calrario.usercenter.webview.R.id.activity_fragment_frame_layout));
        assertNotNull(page.mFragmentWebViewLoading.getWebView());
        assertEquals(PAGE, page.mFragmentWebViewLoading.requireArguments().getString(FragmentWebLoadingBase.WEB_VIEW_INIT_URL));
    }

    @Test
    public void webHelperWithoutTheSecurityActivityOnlySaysSo() throws Exception {
        AccountScreens.Caller caller = AccountScreens.start();
        // Same arguments, but through WebViewJumpHelper: the latest toast must be its message, and
        // caller must have started no activity.
        WebViewJumpHelper.startSecurityActivity(caller, true, PAGE, true, SafeSecurityJumpHelper.REQUEST_CODE_FIND_PWD_2_LOGOUT, false);
        assertEquals("UserSecurityWebActivity不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
