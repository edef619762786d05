/*
 * Opens the protection activities under Robolectric with the StoreScreens helpers and a ShopServer
 * that returns canned JSON for given paths. Each test gets a fresh server from prepare in setUp,
 * and tearDown clears the shared session so a sign-in from the order test does not reach later
 * tests. The choice screens are reached three ways: through the store's redirect helper, through
 * the IMEI check handing over a device entity, or directly with a built device. Each test checks
 * what the user can see and tap rather than calling the presenters.
 */
package com.rm.store.protection;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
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
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.buy.view.PlaceOrderActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.protection.view.CnProtectionPurchaseChoiceActivity;
import com.rm.store.protection.view.ProtectionPurchaseChoiceActivity;
import com.rm.store.protection.view.ProtectionPurchaseImeiCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The protection screens: the IMEI check that the store's redirect opens takes a whole IMEI before
 * it can be sent, the plan it opens for a checked device orders the chosen plan, and the plan choice
 * for a device with no plans shows the no-plan panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtectionScreensTest {

    /**
     * Set anew before every test; answer registers the body it returns for a path.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
    }

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void theImeiCheckTakesAWholeImei() throws Exception {
        // Opened through the redirect helper with the arguments the redirect uses; the test reads
        // only the activity it lands on.
        ProtectionPurchaseImeiCheckActivity check = open(ProtectionPurchaseImeiCheckActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "27", "", "push"));
        EditText imei = check.findViewById(R.id.et_imei_code);
        assertEquals(check.getString(R.string.store_input_your_imei), String.valueOf(imei.getHint()));
        View confirm = findText(check.getWindow().getDecorView(), check.getString(R.string.store_confirm));
        // findText may return null, so the null check comes first; a height above zero means the
        // button was laid out, not just inflated.
        assertTrue(confirm != null && confirm.getHeight() > 0);

        // With 14 characters the button stays unclickable and with 15 it becomes clickable, so the
        // limit lies between those two lengths.
        imei.setText("86123456789012");
        assertFalse(confirm.isClickable());
        imei.setText("861234567890123");
        assertTrue(confirm.isClickable());

        View clear = check.findViewById(R.id.iv_imei_clear);
        // waitFor polls the condition; the clear icon is tapped only once it has a width, and the
        // tap must leave the field empty.
        assertTrue(waitFor(() -> clear.getWidth() > 0));
        tap(clear);
        assertEquals("", imei.getText().toString());
    }

    /**
     * Builds a device with a name, a masked IMEI and the given plan groups; imei is left unset, so
     * a test sets it when its screen needs it.
     */
    private static ProtectionPurchaseProductEntity device(ArrayList<SkuProtectionGroupEntity> plans) {
        ProtectionPurchaseProductEntity device = new ProtectionPurchaseProductEntity();
        device.productName = "Phone C";
        device.imeiMask = "8612****0123";
        device.protectionGroups = plans;
        return device;
    }

    @Test
    public void theCheckedDevicesChosenPlanIsOrdered() throws Exception {
        // The checkout path answers success with an empty data string; after that the test checks
        // only which activity starts, not what the order page does.
        server.answer("in/v2/order/purchase/checkout", "{\"code\":200,\"data\":\"\"}");
        signIn();
        SkuProtectionEntity plan = new SkuProtectionEntity();
        plan.protectionSkuId = "P9";
        plan.protectionSkuName = "Screen care";
        plan.nowPrice = 199;
        SkuProtectionGroupEntity group = new SkuProtectionGroupEntity();
        // Adds the plan to the list the new group already holds; a group with no list would fail
        // on add here.
        group.protectionDetailSkuInfoList.add(plan);
        ProtectionPurchaseProductEntity device = device(new ArrayList<>(Collections.singletonList(group)));
        device.imei = "861234567890123";
        ProtectionPurchaseImeiCheckActivity check = open(ProtectionPurchaseImeiCheckActivity.class,
                ProtectionPurchaseImeiCheckActivity::start);

        // Robolectric records the started intent instead of opening the screen, so the next line
        // builds the choice activity from that intent and the device extras reach it.
        check.startToChoiceActivity(device);
        ProtectionPurchaseChoiceActivity choice = Robolectric.buildActivity(ProtectionPurchaseChoiceActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        View root = choice.getWindow().getDecorView();
        // Pay stays unclickable until a plan is tapped; tapping Screen care then puts its price of
        // 199 in the bottom bar.
        assertFalse(choice.findViewById(R.id.tv_pay).isClickable());
        tapText(root, "Screen care");
        assertTrue(((TextView) choice.findViewById(R.id.tv_price_bottom)).getText().toString().contains("199"));
        tapText(root, choice.getString(R.string.store_pay_now));

        // Paying goes through the checkout request, so the test waits for an intent instead of
        // reading it at once; peek leaves the intent in place for getNextStartedActivity below.
        assertTrue(waitFor(() -> shadowOf(choice).peekNextStartedActivity() != null));
        Intent order = shadowOf(choice).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order page gets the plan's sku id P9 as main_sku_id, and the choice screen finishes
        // itself after starting it.
        assertEquals("P9", order.getStringExtra("main_sku_id"));
        assertTrue(choice.isFinishing());
    }

    @Test
    public void aDeviceWithNoPlansShowsTheNoPlanPanel() {
        // The empty plan list goes straight into the start method, with no server answer and no
        // sign-in.
        CnProtectionPurchaseChoiceActivity choice = open(CnProtectionPurchaseChoiceActivity.class,
                a -> CnProtectionPurchaseChoiceActivity.start(a, device(new ArrayList<>())));

        assertEquals(View.GONE, choice.findViewById(R.id.ll_buy).getVisibility());
        assertEquals(View.VISIBLE, choice.findViewById(R.id.cl_protection_no_data).getVisibility());
        // With no plan there is nothing to pay for: the price and the pay button go with the buy bar.
        assertFalse(choice.findViewById(R.id.tv_pay).isShown());
        assertFalse(choice.findViewById(R.id.tv_price_bottom).isShown());
    }
}
