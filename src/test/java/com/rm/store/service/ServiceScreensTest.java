/*
 * Robolectric screen tests for the service area, each run against the ShopServer returned by
 * prepare("in") with a signed-in user whose session is cleared afterwards. Each test registers
 * canned JSON answers for the endpoints it needs before opening a screen. It then drives the UI
 * through the StoreScreens helpers and checks what is shown, which activity is started next, or
 * which paths the server was asked for.
 */
package com.rm.store.service;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.lottery.view.LotteryActivity;
import com.rm.store.service.view.ServiceMyDeviceActivity;
import com.rm.store.service.view.ServiceSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The service search finds the shop's help articles; a user with no devices adds one by its IMEI;
 * the service tab's four-image entrances and the user's device cards can be tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceScreensTest {

    /**
     * Created anew in setUp for every test; each test adds its answers before opening the screen
     * that needs them.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
        signIn();
    }

    @After
    public void tearDown() {
        // StoreUserSession.getInstance() is shared state, so clearing it keeps one test's sign-in
        // from carrying into the next.
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void theSearchFindsHelpArticles() throws Exception {
        // resultData is itself a JSON array encoded as a string, hence the doubled escaping;
        // resultCount 1 matches its single article.
        server.answer("in/v2/app/service/page/searchDoc", "{\"code\":200,\"data\":{\"resultCount\":1,\"pos\":0,\"cnt\":20,"
                + "\"resultData\":\"[{\\\"title\\\":\\\"Battery care\\\",\\\"content\\\":\\\"Keep it cool\\\"}]\"}}");
        // The searchBar module's content is again a string-encoded array: one group whose two
        // titles the test then finds by text.
        server.answer("in/v2/app/service/page/config/get", "{\"code\":200,\"data\":[{\"moduleCode\":\"searchBar\","
                + "\"content\":\"[{\\\"name\\\":\\\"Hot\\\",\\\"titleList\\\":[{\\\"title\\\":\\\"Battery drains\\\"},"
                + "{\\\"title\\\":\\\"Screen repair\\\"}]}]\"}]}");

        // Opened with the keyword "repair" through the activity's own start method rather than a
        // hand-built intent.
        ServiceSearchActivity search = open(ServiceSearchActivity.class, a -> ServiceSearchActivity.start(a, "repair"));
        // The hot searches are listed one under the other, each with its text and rank medal.
        assertTrue(waitForText(search, "Screen repair"));
        View first = findText(search.getWindow().getDecorView(), "Battery drains");
        View second = findText(search.getWindow().getDecorView(), "Screen repair");
        // Both titles must have been laid out, not just added, before their positions mean
        // anything.
        assertTrue(first.getWidth() > 0 && second.getWidth() > 0);
        int[] firstAt = new int[2];
        int[] secondAt = new int[2];
        first.getLocationInWindow(firstAt);
        second.getLocationInWindow(secondAt);
        // The second title's top must be at or below the first title's bottom; two titles side by
        // side on one row would fail here.
        assertTrue(secondAt[1] >= firstAt[1] + first.getHeight());
        // The medal is searched only within the second title's parent, so it must belong to that
        // row rather than to any row on screen.
        View medal = ((View) second.getParent()).findViewById(R.id.iv_number);
        assertTrue(medal.isShown() && medal.getWidth() > 0 && medal.getHeight() > 0);
        ((EditText) search.findViewById(R.id.et_input)).setText("battery");
        // The button is found by its label; the searchDoc answer above is what makes the article
        // appear.
        tapText(search.getWindow().getDecorView(), search.getString(R.string.store_search));

        assertTrue(waitForText(search, "Battery care"));
        // Back first leaves the results for the search history, then leaves the page.
        tap(search.findViewById(R.id.lv_back));
        assertEquals(View.VISIBLE, search.findViewById(R.id.sl_history).getVisibility());
        // A second back press, now from the history view, finishes the activity.
        tap(search.findViewById(R.id.lv_back));
        assertTrue(search.isFinishing());
    }

    @Test
    public void aDeviceIsAddedByItsImei() throws Exception {
        // The user's device list is answered empty, the case in which the add-device entry is
        // expected to show.
        server.answer("v2/app/service/page/device/list", "{\"code\":200,\"data\":[]}");
        ServiceMyDeviceActivity devices = open(ServiceMyDeviceActivity.class, ServiceMyDeviceActivity::start);
        assertTrue(waitFor(() -> devices.findViewById(R.id.cl_add_device) != null
                && devices.findViewById(R.id.cl_add_device).isShown()));

        devices.findViewById(R.id.cl_add_device).performClick();
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, here the one the
        // click opened.
        Dialog add = ShadowDialog.getLatestDialog();
        View form = add.getWindow().getDecorView();
        assertTrue(showsText(form, devices.getString(R.string.store_service_add_device)));
        // The close icon closes the dialog; it opens again with its field and buttons shown.
        View close = add.findViewById(R.id.iv_close);
        // The icon is tapped only once layout has given it a width.
        assertTrue(waitFor(() -> close.getWidth() > 0));
        tap(close);
        assertFalse(add.isShowing());
        // The same Dialog object is shown again, which is why the assertions keep using add
        // instead of fetching a new dialog.
        devices.findViewById(R.id.cl_add_device).performClick();
        assertTrue(add.isShowing());
        assertTrue(showsText(form, devices.getString(R.string.store_cancel)));
        EditText imei = add.findViewById(R.id.et_imei_code);
        assertEquals(devices.getString(R.string.store_input_your_imei), String.valueOf(imei.getHint()));
        // A 15-digit value, unlike the blank one in ServiceAddDevicePresentTest, gets past the
        // presenter's check and leads to a save request.
        imei.setText("861234567890123");
        tapText(form, devices.getString(R.string.store_confirm));

        // Only the requested path, with its region segment, is checked; no answer is registered
        // for the save, so its result plays no part.
        assertTrue(waitFor(() -> server.asked().contains("/in/v2/app/service/page/device/save")));
    }

    @Test
    public void theTabsEntrancesAndDeviceCardsAreTapped() throws Exception {
        // Two modules are enabled: fourImage with one entrance, whose redirect fields the later
        // tap expects to lead to LotteryActivity, and myDevice. Calls to answer chain. Of the two
        // devices answered next, the first has isLocal true.
        server.answer("v2/app/service/page/config/get", "{\"code\":200,\"data\":[{\"moduleCode\":\"fourImage\","
                + "\"common\":\"{\\\"moduleStatus\\\":true,\\\"title\\\":\\\"Self-service\\\"}\",\"content\":"
                + "\"[{\\\"name\\\":\\\"Lucky draw\\\",\\\"redirectType\\\":\\\"2\\\",\\\"resource\\\":\\\"17\\\"}]\"},"
                + "{\"moduleCode\":\"myDevice\",\"common\":\"{\\\"moduleStatus\\\":true}\"}]}")
                .answer("v2/app/service/page/device/list", "{\"code\":200,\"data\":[{\"productName\":\"Phone S\","
                        + "\"imei\":\"861234567890123\",\"isLocal\":true},{\"productName\":\"Pad T\",\"imei\":\"861234567890124\"}]}");
        // A bare AppCompatActivity hosts the fragment that RmStoreCommonHelper builds, standing in
        // for the main screen.
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = RmStoreCommonHelper.get().getServiceFragment(main.getSupportFragmentManager());
        // The main screen adds its tabs hidden and loads a tab the first time it is shown.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).hide(tab).commitNow();
        // commitNow runs each transaction synchronously, so the show is a separate change after
        // the hidden add rather than merged with it.
        main.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        View page = tab.getView();
        boolean shown = waitFor(() -> showsText(page, "Lucky draw") && showsText(page, "Phone S"));
        // On failure, the message lists every path the server was asked for, which shows which
        // load never happened.
        assertTrue(server.asked().toString(), shown);
        // Expected because the first device was answered with isLocal true.
        assertTrue(showsText(page, main.getString(R.string.store_service_local_device)));

        tapText(page, "Lucky draw");
        // getNextStartedActivity removes the intent it returns, so the following check sees only
        // the start caused by the view-more tap.
        assertEquals(LotteryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapText(page, main.getString(R.string.store_view_more));
        assertEquals(ServiceMyDeviceActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeviceWithAShortImeiIsListed() throws Exception {
        // An eight-digit IMEI, shorter than the 15 digits used elsewhere.
        server.answer("v2/app/service/page/device/list", "{\"code\":200,\"data\":[{\"productName\":\"Watch W\","
                + "\"imei\":\"86123456\"}]}");
        ServiceMyDeviceActivity devices = open(ServiceMyDeviceActivity.class, ServiceMyDeviceActivity::start);
        assertTrue(waitForText(devices, "Watch W"));
        // Only the first three digits stay visible and the other five each become an asterisk:
        // 86123456 is shown as 861*****.
        assertTrue(showsText(devices.getWindow().getDecorView(), "861*****"));
    }
}
