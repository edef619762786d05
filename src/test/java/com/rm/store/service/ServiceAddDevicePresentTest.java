/*
 * Drives the add-device presenter against a recording view and checks that an empty IMEI produces
 * exactly one view call, an error carrying the blank-IMEI hint. AppContextHolder is set up before
 * the presenter is built. The whole call list is compared, so any extra recorded call fails the
 * test.
 */
package com.rm.store.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.store.service.contract.ServiceAddDeviceContract;
import com.rm.store.service.present.ServiceAddDevicePresent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Adding a device on the service tab needs its IMEI: a blank one gets the input hint and sends
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceAddDevicePresentTest {

    @Test
    public void aBlankImeiGetsTheHintAndAddsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ViewCalls screen = new ViewCalls();
        ServiceAddDevicePresent present = new ServiceAddDevicePresent(screen.of(ServiceAddDeviceContract.View.class));

        present.addDevice("duid-1", "");

        // The entry follows the recorder's "name:firstArgument" form. setPresenter is never
        // recorded, so a constructor that calls it still matches this one-element list.
        assertEquals(Collections.singletonList("showErrorView:" + app.getString(R.string.store_imei_input_blank_error_hint)),
                screen.calls);
    }
}
