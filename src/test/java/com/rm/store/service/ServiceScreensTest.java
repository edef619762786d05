package com.rm.store.service;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.env.ShopServer;
import com.rm.store.service.view.ServiceMyDeviceActivity;
import com.rm.store.service.view.ServiceSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The service search finds the shop's help articles; a user with no devices adds one by its IMEI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceScreensTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
        signIn();
    }

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void theSearchFindsHelpArticles() throws Exception {
        server.answer("in/v2/app/service/page/searchDoc", "{\"code\":200,\"data\":{\"resultCount\":1,\"pos\":0,\"cnt\":20,"
                + "\"resultData\":\"[{\\\"title\\\":\\\"Battery care\\\",\\\"content\\\":\\\"Keep it cool\\\"}]\"}}");

        ServiceSearchActivity search = open(ServiceSearchActivity.class, a -> ServiceSearchActivity.start(a, "repair"));
        ((EditText) search.findViewById(R.id.et_input)).setText("battery");
        search.findViewById(R.id.tv_search).performClick();

        assertTrue(waitForText(search, "Battery care"));
    }

    @Test
    public void aDeviceIsAddedByItsImei() throws Exception {
        server.answer("v2/app/service/page/device/list", "{\"code\":200,\"data\":[]}");
        ServiceMyDeviceActivity devices = open(ServiceMyDeviceActivity.class, ServiceMyDeviceActivity::start);
        assertTrue(waitFor(() -> devices.findViewById(R.id.cl_add_device) != null
                && devices.findViewById(R.id.cl_add_device).isShown()));

        devices.findViewById(R.id.cl_add_device).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_imei_code)).setText("861234567890123");
        add.findViewById(R.id.tv_confirm).performClick();

        assertTrue(waitFor(() -> server.asked().contains("/in/v2/app/service/page/device/save")));
    }
}
