package com.platform.usercenter.ac.utils.sim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The SIM status the one-key login branches on (1 both, 2 card 1, 3 card 2, 4 none, 5 one slot). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoubleSimCardHelperTest {

    @Test
    public void simStatusFollowsTheReadySlots() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf(context.getSystemService(TelephonyManager.class));
        int ready = TelephonyManager.SIM_STATE_READY;
        int absent = TelephonyManager.SIM_STATE_ABSENT;

        phone.setPhoneCount(2);
        phone.setSimState(0, ready);
        phone.setSimState(1, ready);
        assertEquals(DoubleSimCardHelper.STATUS_DOUBLE, DoubleSimCardHelper.initIsDoubleTelephone(context));
        phone.setSimState(1, absent);
        assertEquals(DoubleSimCardHelper.STATUS_FIRST, DoubleSimCardHelper.initIsDoubleTelephone(context));
        phone.setSimState(0, absent);
        phone.setSimState(1, ready);
        assertEquals(DoubleSimCardHelper.STATUS_SECOND, DoubleSimCardHelper.initIsDoubleTelephone(context));
        phone.setSimState(1, absent);
        assertEquals(DoubleSimCardHelper.STATUS_NO_SIM, DoubleSimCardHelper.initIsDoubleTelephone(context));

        phone.setPhoneCount(1);
        phone.setSimState(0, ready);
        assertEquals(DoubleSimCardHelper.STATUS_SINGLE, DoubleSimCardHelper.initIsDoubleTelephone(context));
        phone.setSimState(0, absent);
        assertEquals(DoubleSimCardHelper.STATUS_NO_SIM, DoubleSimCardHelper.initIsDoubleTelephone(context));
    }
}
