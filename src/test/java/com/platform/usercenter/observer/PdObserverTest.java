/*
 * The Host fragment creates PdObserver in onCreate, with an empty URL LiveData and a businessType
 * LiveData that the observer writes when the web flow takes the change. The test sends fragment
 * results under "check_result" and "verification_result" through the activity's FragmentManager,
 * idling the main looper after each one. It then reads businessType and the next started activity.
 * The steps share one test because they build on each other: the check result supplies the passkey
 * and process token that the verified step passes to ModifyPwdActivity.
 */
package com.platform.usercenter.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.lanmenix.store.testing.RouteTables;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The password-change flow as a host fragment builds it in its onCreate: a verified screen pass
 * opens the password page with the check's key and token; a failed one, or no check at all, hands
 * the change to the web flow.
 */
@RunWith(RobolectricTestRunner.class)
public class PdObserverTest {

    public static class Host extends Fragment {
        /**
         * Set by the observer when the web flow takes over; the test clears it between steps to
         * see whether a step writes it again.
         */
        final MutableLiveData<String> businessType = new MutableLiveData<>();
        PdObserver pd;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The URL LiveData gets no value anywhere in this test.
            pd = new PdObserver(this, new MutableLiveData<Resource<GetUrlResultBean>>(), businessType, false);
        }
    }

    private FragmentActivity activity;
    private Host host;

    @Before
    public void setUp() throws Exception {
        RouteTables.install(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(host, "pd").commitNow();
    }

    private void result(String key, Bundle bundle) {
        // The result is set on the FragmentManager the host is added to, and the main looper is
        // idled so the listeners and anything they post run before the checks.
        activity.getSupportFragmentManager().setFragmentResult(key, bundle);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVerifiedScreenPassOpensThePasswordPageOtherwiseTheWebFlowTakesIt() {
        // No screen check is asked for here: the web flow takes the change at once.
        host.pd.launch("key", PdObserver.WEB, "RESET_PD");
        // Without a screen check, the business type is written at once.
        assertEquals("RESET_PD", host.businessType.getValue());
        // Cleared so that the assertion below can show the check result alone does not reach the
        // web flow.
        host.businessType.setValue(null);
        Bundle check = new Bundle();
        // The check's code is -1010, and its JSON carries passkey "pk" and processToken "pt",
        // which the verified step below hands on.
        check.putInt("code", -1010);
        check.putString("check_result", "{\"binded\":\"binded\",\"passkey\":\"pk\",\"processToken\":\"pt\"}");
        result("check_result", check);
        // Still null, so this check result did not pass the change to the web flow.
        assertNull(host.businessType.getValue());

        Bundle verified = new Bundle();
        verified.putBoolean("verification_result", true);
        result("verification_result", verified);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyPwdActivity.class.getName(), page.getComponent().getClassName());
        // The extra names differ in case: the JSON's passkey is sent as "passKey", while
        // processToken keeps its name.
        assertEquals("pt", page.getStringExtra("processToken"));
        assertEquals("pk", page.getStringExtra("passKey"));

        // An empty bundle reads as false for verification_result, so no page starts and the web
        // flow takes the change again.
        result("verification_result", new Bundle());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("RESET_PD", host.businessType.getValue());
    }
}
