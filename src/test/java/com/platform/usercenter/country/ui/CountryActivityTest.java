/*
 * Opens the password login page through the account router and taps the region control of its
 * username field. It then builds the country picker from the intent that page started for a
 * result, and clicks the row whose text ends in "+44". The picker's result is handed back to the
 * login page by hand, because Robolectric does not pass activity results between activities by
 * itself. The username field must then show that calling code.
 */
package com.platform.usercenter.country.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.widget.AccountUserNameEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The country picker, opened from the password login's calling code as its country observer does. */
@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest {

    @After
    public void stop() {
        // Runs after every test, passed or failed, to end what AccountScreens.start began.
        AccountScreens.stop();
    }

    @Test
    public void chosenCountryComesBackToThePasswordPage() throws Exception {
        AccountScreens.Caller caller = AccountScreens.start();
        // The dl_name extra names the password-login route; the wait below confirms the primary
        // fragment really became the password fragment.
        ARouter.getInstance().build("/account/login").withString("dl_name", "/account/login/password_login").navigation(caller);
        AccountLoginActivity page = AccountScreens.open(caller, AccountLoginActivity.class);
        // The primary fragment is not there at once, so the test polls until it is the password
        // fragment before it touches its view.
        AccountScreens.waitUntil(() -> primary(page) instanceof AccountLoginPasswordFragment);
        AccountUserNameEditText name = primary(page).requireView().findViewById(R.id.account_login_username);

        name.findViewById(R.id.account_login_region_layout).performClick();
        // The click starts the picker for a result. The test keeps that exact intent, so that the
        // picker and the later receiveResult refer to the same request.
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        CountryActivity picker = Robolectric.buildActivity(CountryActivity.class, started).setup().get();
        // The list is read as the first child of the content frame, so a wrapper view added to the
        // picker's layout would break this cast.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Walks the rows until an adapter item's string ends in "+44"; if no row matches, the
        // index runs past the adapter's end.
        int row = 0;
        while (!String.valueOf(list.getAdapter().getItem(row)).endsWith("+44")) row++;
        shadowOf(list).performItemClick(row);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Delivers the picker's code and data to the login page as the answer to the same intent,
        // which is the result the region field waits for.
        shadowOf(page).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AccountScreens.idle();
        // Idling first lets posted work update the field before its region is read.
        assertEquals("+44", name.getRegion());
    }

    private static Fragment primary(AccountLoginActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.nav_host_account_login).getChildFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentById(R.id.account_login_primary);
    }
}
