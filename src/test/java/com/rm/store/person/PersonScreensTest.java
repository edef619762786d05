/*
 * Walks from the personal information list to one kind's record page against a local shop server
 * with a signed-in user. Robolectric only records the started detail page, so each one is built by
 * hand from the intent the list recorded. The second test swaps the record answer after the first
 * load, so the count shown after choosing seven days shows that a new request was made.
 */
package com.rm.store.person;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.env.ShopServer;
import com.rm.store.person.view.PersonDetailActivity;
import com.rm.store.person.view.PersonListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.store.dialog.PersonDetailTimeDialog;

/**
 * The personal information list (from the settings) and one kind's record: what the shop holds and
 * how often it was used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonScreensTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
        signIn();
    }

    @After
    public void tearDown() {
        // Signs out after each test, since setUp signs in.
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void theNameRecordShowsWhatTheShopHolds() throws Exception {
        // The content and count in this answer are what the detail page is expected to show.
        server.answer("in/v2/user/information/record", "{\"code\":200,\"data\":{\"situationType\":1,"
                + "\"content\":\"Asha K\",\"count\":4}}");

        PersonListActivity list = open(PersonListActivity.class, PersonListActivity::start);
        // The name row is reached by tapping its label text.
        tapText(list.getWindow().getDecorView(), list.getString(R.string.store_person_name));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PersonDetailActivity.class.getName(), next.getComponent().getClassName());
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, next).setup().get();

        assertTrue(waitForText(detail, "Asha K"));
        assertTrue(showsText(detail.getWindow().getDecorView(),
                detail.getString(R.string.store_person_number_of_times, "4")));
    }

    @Test
    public void theTimeRangeChoiceAsksTheRecordAgainForThatRange() throws Exception {
        server.answer("in/v2/user/information/record", "{\"code\":200,\"data\":{\"situationType\":4,"
                + "\"content\":\"Asha K\",\"count\":4}}");
        PersonListActivity list = open(PersonListActivity.class, PersonListActivity::start);
        // Clicking the name row itself reaches the same detail page as tapping its label.
        list.findViewById(R.id.cl_name).performClick();
        PersonDetailActivity page = Robolectric.buildActivity(PersonDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(waitForText(page, "Asha K"));
        // Registered only after the first load, so a count of 1 can appear only from a later
        // request.
        server.answer("in/v2/user/information/record", "{\"code\":200,\"data\":{\"situationType\":1,"
                + "\"content\":\"Asha K\",\"count\":1}}");

        page.findViewById(R.id.cl_select_day).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        assertTrue(times instanceof PersonDetailTimeDialog);
        // Choosing seven days is expected to close the dialog and ask for the record again.
        times.findViewById(R.id.tv_seven_days).performClick();

        assertFalse(times.isShowing());
        assertTrue(waitForText(page, page.getString(R.string.store_person_number_of_times, "1")));
        // The chosen range's label is shown on the page.
        assertTrue(showsText(page.getWindow().getDecorView(), page.getString(R.string.store_person_seven_days)));
    }
}
