/*
 * Sets up the account components in order before any fragment exists: device key store, a
 * torn-down HtClient, route tables, the region helper's switch, then the account init. A
 * LoginFragment is then added; its onCreate creates a HandlePollingObserver and adds it to the
 * fragment's lifecycle. With SEND_SMS granted, start sends one text through SmsManager, read back
 * from its Robolectric shadow. The text goes to the calling code joined to the number, with the
 * rand code as its body. An ordered SMS_SENT broadcast carrying a generic-failure result code then
 * makes the observer post a resource with code 881.
 */
package com.platform.usercenter.observer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.testing.DeviceKeyStore;
import com.lanmenix.store.testing.RouteTables;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.rm.base.app.helper.RegionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The one-key login's up-link SMS as the login fragment joins it: its polling observer, added to
 * the fragment's lifecycle in onCreate, makes the SMS sender; a granted send goes out to the
 * number with its calling code, and a send the system fails ends the polling with error 881.
 */
@RunWith(RobolectricTestRunner.class)
public class SendSmsObserverTest {

    /**
     * Joins the observer as the login fragment does: created in onCreate and added to the
     * fragment's lifecycle, so it receives that lifecycle's events.
     */
    public static class LoginFragment extends Fragment {
        HandlePollingObserver polling;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            polling = new HandlePollingObserver(this, null);
            getLifecycle().addObserver(polling);
        }
    }

    private Application app;

    @Before
    public void startAsTheShopDoes() throws Exception {
        DeviceKeyStore.install();
        app = RuntimeEnvironment.getApplication();
        HtClient.tearDown();
        RouteTables.install(app);
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        RmSdkInitializer.getInstance().initAccount();
    }

    @Test
    public void theSmsGoesToTheNumberWithItsCodeAndAFailedSendEndsThePolling() {
        // Granted before start, because the text only goes out when SEND_SMS is granted.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginFragment fragment = new LoginFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "login").commitNow();
        AtomicReference<Resource<OneKeyCheckRandCodeBean.Result>> result = new AtomicReference<>();
        // The fragment is the owner, and the reference keeps only the latest resource that was
        // posted.
        fragment.polling.observe(fragment, result::set);

        SimCardInfoBean card = new SimCardInfoBean();
        card.mCountryCallingCode = "+91";
        card.mNumber = "10690000";
        card.mRandCode = "rand-1";
        // The calling code "+91" and the number "10690000" are joined with no separator, giving
        // "+9110690000" below.
        fragment.polling.start(card, "LOGIN", false);
        // Runs the posted send before the shadow's last sent message is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+9110690000", sent.getDestinationAddress());
        assertEquals("rand-1", sent.getText());

        // The ordered broadcast starts with RESULT_ERROR_GENERIC_FAILURE as its result code, the
        // status of a failed send; setPackage keeps it inside this app.
        app.sendOrderedBroadcast(new Intent("com.platform.usercenter.action.SMS_SENT").setPackage(app.getPackageName()),
                null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The last resource posted by the polling carries code 881 for this failed send.
        assertEquals(881, result.get().code);
    }
}
