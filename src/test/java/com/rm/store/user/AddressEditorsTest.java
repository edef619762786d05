/*
 * Exercises the regional address editors and the R-Pass list through the StoreScreens helpers,
 * which set up a fake shop server for a region, sign in, open a screen from a start method and
 * poll for text. Each test registers the server's JSON answers before the screen that needs them
 * asks, types into fields by id, and reads the save button's selected state as the form's verdict.
 * picksAProvinceAndGetsItsCities is shared by the Indonesian, Chinese and Bangladeshi editors: it
 * serves a one-city region file, walks the picker from province to cities, and checks the file was
 * fetched.
 */
package com.rm.store.user;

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

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.view.AddAddressActivity;
import com.rm.store.user.view.AddressActivity;
import com.rm.store.user.view.BDAddAddressActivity;
import com.rm.store.user.view.CNAddAddressActivity;
import com.rm.store.user.view.IDAddAddressActivity;
import com.rm.store.user.view.MyCouponsRPassActivity;
import com.rm.store.user.view.widget.SelectAddressDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/**
 * Adding a delivery address as each region asks for it (India by pin code; Indonesia, China and
 * Bangladesh by picking the province, then its cities from the shop's region file; Bangladesh with
 * an email), and the user's R-Passes with their state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressEditorsTest {

    @After
    public void tearDown() {
        // The session comes from a singleton, so a sign-in would otherwise carry over into the
        // next test.
        StoreUserSession.getInstance().clear();
    }

    /**
     * Sets up the region's fake shop before signing in, then returns the server so each test can
     * add its own answers.
     */
    private ShopServer signedIn(String region) throws Exception {
        ShopServer server = prepare(region);
        signIn();
        return server;
    }

    /**
     * Setting text this way still fires the field's text-change listeners, and the save state
     * checked after each call depends on that.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens the Indian editor and types a pin code the shop knows, waiting for its city. */
    private AddAddressActivity indianEditorWithPinCode(ShopServer server) throws Exception {
        // The pin-code check is answered before typing, because typing 560001 is what makes the
        // editor ask; the city in the reply is what the wait below looks for.
        server.answer("in/v2/user/address/check/pincode", "{\"code\":200,\"data\":{\"pinCode\":\"560001\","
                + "\"cityName\":\"Bengaluru\",\"provinceName\":\"Karnataka\"}}");
        AddAddressActivity editor = open(AddAddressActivity.class, AddAddressActivity::startAdd);
        type(editor, R.id.edit_pin_code, "560001");
        // Fails early if the city never shows, instead of letting a later save-state check fail
        // for an unclear reason.
        assertTrue(waitForText(editor, "Bengaluru"));
        return editor;
    }

    @Test
    public void anIndianAddressIsSavedOnceItsPinCodeIsKnown() throws Exception {
        ShopServer server = signedIn("in");
        // Answered before the editor opens; the id a9 in this reply is what the editor hands back
        // in its result.
        server.answer("in/v2/user/address/save/v2", "{\"code\":200,\"data\":{\"id\":\"a9\",\"fullName\":\"Asha K\"}}");
        AddAddressActivity editor = indianEditorWithPinCode(server);

        type(editor, R.id.edit_full_name, "Asha K");
        type(editor, R.id.edit_phonenum, "9000000001");
        type(editor, R.id.edit_address, "12 MG Road");
        type(editor, R.id.edit_email, "asha@mail.in");
        // The form scrolls as one: its fields, the city found and the default row lie inside the
        // scroll view, and the row is ticked by tapping its label.
        View form = editor.findViewById(R.id.srv_content);
        assertTrue(showsText(form, "12 MG Road") && showsText(form, "Bengaluru"));
        tapText(form, editor.getString(R.string.store_hint_default_address));
        // Both are checked: the default row is now ticked, and with every field valid, save is
        // selected.
        assertTrue(editor.findViewById(R.id.iv_default_address).isSelected());
        assertTrue(editor.findViewById(R.id.tv_save).isSelected());
        // The save request is answered asynchronously, so the wait below gives it time to finish
        // the editor.
        editor.findViewById(R.id.tv_save).performClick();

        assertTrue(waitFor(editor::isFinishing));
        // The server records paths with a leading slash, unlike the paths given to answer.
        assertTrue(server.asked().contains("/in/v2/user/address/save/v2"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        AddressEntity saved = shadowOf(editor).getResultIntent().getParcelableExtra("address");
        assertEquals("a9", saved.id);
    }

    @Test
    public void aOneLetterNameOrABadEmailKeepsSaveOff() throws Exception {
        AddAddressActivity editor = indianEditorWithPinCode(signedIn("in"));
        type(editor, R.id.edit_phonenum, "9000000001");
        type(editor, R.id.edit_address, "12 MG Road");
        type(editor, R.id.edit_email, "asha@mail.in");

        // A one-letter name alone turns save off although every other field is valid. Restoring a
        // two-word name turns it back on, which shows nothing else is holding it off.
        type(editor, R.id.edit_full_name, "A");
        assertFalse(editor.findViewById(R.id.tv_save).isSelected());
        type(editor, R.id.edit_full_name, "Asha K");
        assertTrue(editor.findViewById(R.id.tv_save).isSelected());
        // An email with no @ turns save off again.
        type(editor, R.id.edit_email, "asha-at-mail");
        assertFalse(editor.findViewById(R.id.tv_save).isSelected());
    }

    @Test
    public void inIndonesiaTheAddressIsPickedFromTheRegionList() throws Exception {
        ShopServer server = signedIn("id");
        // Empty records, so the list shows only its add entry. Here the list reply wraps the
        // addresses in records, unlike the plain array used for India.
        server.answer("id/v2/user/address/list", "{\"code\":200,\"data\":{\"records\":[]}}");
        // Opens the address list through the store's redirect codes "2" and "4" with the source
        // "mine".
        AddressActivity addresses = open(AddressActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "4", "", "mine"));
        assertTrue(waitForText(addresses, addresses.getString(R.string.store_add_address)));

        tapText(addresses.getWindow().getDecorView(), addresses.getString(R.string.store_add_address));
        // Region "id" sends the add entry to IDAddAddressActivity; the editor is then built from
        // that intent, not launched.
        Intent next = shadowOf(addresses).getNextStartedActivity();
        assertEquals(IDAddAddressActivity.class.getName(), next.getComponent().getClassName());
        IDAddAddressActivity editor = Robolectric.buildActivity(IDAddAddressActivity.class, next).setup().get();

        picksAProvinceAndGetsItsCities(server, editor, "Bali", "address/id/region105_200206.json");
    }

    @Test
    public void anIndonesianAddressBeyondLatinLettersIsNotSaved() throws Exception {
        ShopServer server = signedIn("id");
        // A stored address is passed in, so the editor opens in update mode with every other field
        // already valid.
        AddressEntity saved = new AddressEntity();
        saved.provinceId = "105";
        saved.provinceName = "Bali";
        saved.fullName = "Putri";
        saved.phoneNumber = "81200000001";
        saved.address1 = "Jalan 1";
        saved.email = "putri@mail.id";
        IDAddAddressActivity editor = open(IDAddAddressActivity.class, a -> IDAddAddressActivity.startUpdate(a, saved));

        // Non-Latin characters in the address line: the tap below shows the enter-words error and
        // the editor stays open.
        type(editor, R.id.edit_address, "\u8857\u9053 12");
        tap(editor.findViewById(R.id.tv_save));

        assertEquals(editor.getString(R.string.store_error_address_enter_words),
                ((TextView) editor.findViewById(R.id.tv_address_error)).getText().toString());
        assertFalse(editor.isFinishing());

        // The same address in Latin letters is saved: the shop sees that one update only.
        server.answer("id/v2/user/address/update/v2", "{\"code\":200,\"data\":{}}");
        type(editor, R.id.edit_address, "Jalan 12");
        // The save button takes a second tap half a second after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        editor.findViewById(R.id.tv_save).performClick();
        assertTrue(waitFor(editor::isFinishing));
        // Counting the path proves the refused first try sent nothing and the accepted one sent
        // exactly one update.
        assertEquals(1, Collections.frequency(server.asked(), "/id/v2/user/address/update/v2"));
    }

    @Test
    public void inChinaTheProvincesCitiesComeFromTheRegionFile() throws Exception {
        ShopServer server = signedIn("cn");
        CNAddAddressActivity editor = open(CNAddAddressActivity.class, CNAddAddressActivity::startAdd);

        // The Chinese editor fetches region/cn/region2.js, and the helper checks that path was
        // requested.
        picksAProvinceAndGetsItsCities(server, editor, "\u5317\u4eac", "region/cn/region2.js");
    }

    @Test
    public void inBangladeshTheAddressIsAProvinceAndCityAndSaveWaitsForAnEmail() throws Exception {
        ShopServer server = signedIn("bd");
        BDAddAddressActivity editor = open(BDAddAddressActivity.class, BDAddAddressActivity::startAdd);
        // Every field except the email is filled, so the email alone decides the save state later.
        type(editor, R.id.edit_full_name, "Rahim U");
        type(editor, R.id.edit_phonenum, "01700000001");
        type(editor, R.id.edit_address, "House 4, Road 2");

        // The picker here has two levels: the city ends it and fills the address line.
        picksAProvinceAndGetsItsCities(server, editor, "\u4e0a\u6d77", "region/bd/region22.js");
        // The latest dialog is still the picker opened by the helper, now listing the one city.
        Dialog picker = ShadowDialog.getLatestDialog();
        tapText(picker.getWindow().getDecorView(), "Harbour Town");
        assertFalse(picker.isShowing());
        // The city line joins the province and city names with a slash.
        assertEquals("\u4e0a\u6d77/Harbour Town", ((TextView) editor.findViewById(R.id.tv_city)).getText().toString());

        // Every field but the email is filled: Save waits for a well-formed email.
        assertFalse(editor.findViewById(R.id.tv_save).isSelected());
        // An email with no domain still keeps save off.
        type(editor, R.id.edit_email, "rahim@");
        assertFalse(editor.findViewById(R.id.tv_save).isSelected());
        type(editor, R.id.edit_email, "rahim@example.com");
        assertTrue(editor.findViewById(R.id.tv_save).isSelected());
    }

    /** Opens the editor's region picker and picks {@code province}, whose cities the shop's region file lists. */
    private static void picksAProvinceAndGetsItsCities(ShopServer server, Activity editor, String province,
            String file) throws Exception {
        // Every region file gets the same single city with id 9001, whatever province is picked;
        // the province list itself is not served here.
        server.answer(file, "[{\"id\":9001,\"name\":\"Harbour Town\"}]");
        // Tapping the city row is what opens SelectAddressDialog, which getLatestDialog then picks
        // up.
        tap(editor.findViewById(R.id.ll_city_town));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof SelectAddressDialog && picker.isShowing());
        // Waits until the named province is drawn in the picker before looking it up.
        assertTrue(waitFor(() -> findText(picker.getWindow().getDecorView(), province) != null));

        View row = findText(picker.getWindow().getDecorView(), province);
        // Climbs from the label to the RecyclerView's direct child, the row that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);

        assertTrue(waitFor(() -> findText(picker.getWindow().getDecorView(), "Harbour Town") != null));
        // The leading slash matches how the server records paths.
        assertTrue(server.asked().contains("/" + file));
    }

    @Test
    public void usedAndExpiredRPassesSaySo() throws Exception {
        ShopServer server = signedIn("in");
        // records is a JSON string that holds an array, so its quotes are escaped twice. The two
        // passes have different codeStatus values, and the screen must show both the used and the
        // expired label.
        server.answer("in/v2/user/realmeCode/list", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                + "\"recordTotal\":2,\"records\":\"[{\\\"realmeCode\\\":\\\"RP11\\\",\\\"codeStatus\\\":1},"
                + "{\\\"realmeCode\\\":\\\"RP22\\\",\\\"codeStatus\\\":2}]\"}}");

        // Redirect codes "2" and "2" open the combined coupon screen on its R-Pass list.
        MyCouponsRPassActivity passes = open(MyCouponsRPassActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "2", "", "mine"));

        assertTrue(waitForText(passes, passes.getString(R.string.store_used)));
        assertTrue(waitForText(passes, passes.getString(R.string.store_expired)));
    }
}
