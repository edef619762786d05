/*
 * Checks FeedbackActivity for a signed-in user against answers set on the shop server for its
 * feedback path. The setup installs the in-memory key store, prepares the server and stores a
 * token. The type helper finds a field by its hint, so each text lands in the field that asks for
 * it whatever its id. The tests treat the send icon's selected state as the sign of valid input.
 * After sending, they wait for the page to finish or for the icon to become clickable again.
 */
package com.lanmenix.store.setting;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.EditText;

import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.setting.view.FeedbackActivity;
import com.lanmenix.store.testing.DeviceKeyStore;
import com.rm.store.env.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The feedback page of a signed-in user: the send button is on only for a title, a text and a
 * contact of the region's form; sending posts the three to the shop and closes on its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private ShopServer server;

    @Before
    public void signedIn() throws Exception {
        // Installed first; install adds the AndroidKeyStore provider only once per JVM, so
        // repeated setups add nothing.
        DeviceKeyStore.install();
        server = prepare("in");
        PreferenceHelper.getInstance().clear();
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
        // The sign-in hands the token on to the community too, whose network the start set up.
        RmSdkInitializer.getInstance().initNetworkSdks();
        UserSessionManager.getInstance().saveToken("t1");
    }

    @After
    public void signedOut() {
        UserSessionManager.getInstance().logout2();
    }

    /** Types into the field whose hint asks for it. */
    private static void type(FeedbackActivity page, int hint, String text) {
        for (int id : new int[]{R.id.edit_title, R.id.edit_content, R.id.edit_contact}) {
            EditText field = page.findViewById(id);
            // getHint returns a CharSequence, so contentEquals compares its text with the string
            // resource.
            if (page.getString(hint).contentEquals(field.getHint())) {
                field.setText(text);
                return;
            }
        }
        // Reached only when none of the three hints matches, and the message names the hint that
        // was looked for.
        fail("no field asks for " + page.getString(hint));
    }

    @Test
    public void sendsAValidFeedbackAndCloses() throws Exception {
        server.answer("/v2/feedback", "{\"code\":200,\"msg\":\"ok\"}");
        FeedbackActivity page = open(FeedbackActivity.class, FeedbackActivity::start);

        type(page, R.string.type_the_title, "Slow delivery");
        type(page, R.string.type_the_content, "The parcel took two weeks.");
        // India's phone numbers have 10 digits; 12 digits is another region's form.
        type(page, R.string.email_or_phone, "987654321012");
        assertFalse(page.findViewById(R.id.iv_send).isSelected());
        // setText replaces the 12 digits, so the same field now holds a 10-digit number and the
        // icon turns selected.
        type(page, R.string.email_or_phone, "9876543210");
        assertTrue(page.findViewById(R.id.iv_send).isSelected());

        tap(page.findViewById(R.id.iv_send));
        // waitFor returns whether the page finished within its wait; the request must also have
        // reached the feedback path.
        assertTrue(waitFor(page::isFinishing));
        assertTrue(server.asked().contains("/v2/feedback"));
    }

    @Test
    public void aRefusedFeedbackStaysToBeSentAgain() throws Exception {
        server.answer("/v2/feedback", "{\"code\":500,\"msg\":\"busy\"}");
        FeedbackActivity page = open(FeedbackActivity.class, FeedbackActivity::start);
        type(page, R.string.type_the_title, "t");
        type(page, R.string.type_the_content, "c");
        // An email address as the contact, the other form the field's hint asks for.
        type(page, R.string.email_or_phone, "a@b.co");

        tap(page.findViewById(R.id.iv_send));
        // With code 500 the page stays open and the send icon becomes clickable again for another
        // try.
        assertTrue(waitFor(() -> page.findViewById(R.id.iv_send).isClickable()));
        assertFalse(page.isFinishing());
    }
}
