/*
 * Drives the order list screen against the scripted shop server, and checks the order button strip
 * on its own. The first test signs in with a cookie and scripts the list and sign answers. It
 * starts MyOrderActivity through its own start method, then polls the main looper until a product
 * name is on screen. From there it walks one order row: detail, tracking, invoice, chat, the
 * "more" popup and confirming receipt. The other two tests build MyOrderButtonView alone and
 * rebind entities to show which buttons each type, status and flag combination yields.
 */
package com.rm.store.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.OrderDepositPresaleRspEntity;
import com.rm.store.buy.model.entity.OrderDetailEntity;
import com.rm.store.common.StoreScreens;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.user.model.entity.MyOrderItemEntity;
import com.rm.store.user.view.MyOrderActivity;
import com.rm.store.user.view.OrderDetailActivity;
import com.rm.store.user.view.widget.MyOrderButtonView;
import com.rm.store.web.EchatActivty;
import com.rm.store.web.H5Activity;

import network.NetworkClientManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My orders: the signed-in user's orders come from the shop and are listed with their products;
 * each order's buttons follow its state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyOrderActivityTest {

    @After
    public void tearDown() {
        // StoreUserSession is a singleton that lives across tests in the same process, so the
        // sign-in made here would otherwise leak into later tests.
        StoreUserSession.getInstance().clear();
    }

    /**
     * Depth-first search of the view tree that stops at the first TextView whose text contains
     * part. A leaf that is neither a TextView nor a ViewGroup, or an empty group, gives false,
     * which lets the polling loop below keep waiting.
     */
    private static boolean showsTextWith(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        // A TextView is not a ViewGroup, so only containers are recursed into.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsTextWith(((ViewGroup) view).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theUsersOrdersAreListed() throws Exception {
        ShopServer server = ShopServer.start();
        server.reset();
        // The context, the "in"/"en" region and the network client are all set before any screen
        // is built; every scripted path here carries the "in" prefix.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        NetworkClientManager.getInstance().initClient("store");
        RmStoreCommonHelper.get().refreshUserInfo("cookie-1", "", 0, "", "", "", "", 0L);
        // A shipped order (41) with a tracking page, an invoice, a product to review and a GST
        // number that may be changed; its first product comes with a gift.
        server.answer("in/v2/order/query/page/list", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,\"recordTotal\":1,\"records\":\"[{"
                + "\\\"orderNo\\\":\\\"O1001\\\",\\\"type\\\":1,\\\"orderStatus\\\":41,\\\"paymentAmount\\\":199,"
                + "\\\"deliveryUrl\\\":\\\"https://track.example/O1001\\\",\\\"invoiceUrl\\\":\\\"https://invoice.example/O1001\\\","
                + "\\\"reviewableNum\\\":1,\\\"isCanModifyGst\\\":true,\\\"items\\\":[{\\\"productName\\\":\\\"Phone X\\\",\\\"skuCount\\\":2,"
                + "\\\"additionItems\\\":[{\\\"productName\\\":\\\"Case\\\",\\\"skuCount\\\":1,\\\"itemType\\\":2}]},"
                + "{\\\"productName\\\":\\\"Charger\\\",\\\"skuCount\\\":1}]}]\"}}")
                .answer("in/v2/user/order/sign", "{\"code\":200,\"data\":\"\"}");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderActivity.start(caller);
        // The intent MyOrderActivity.start fired from the caller is replayed into buildActivity,
        // so the screen receives exactly the extras its real start sends.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();

        View decor = activity.getWindow().getDecorView();
        // Polls at most 300 rounds of an idle pass plus a 10 ms sleep, about 3 seconds, because
        // the list answer does not arrive synchronously. If "Phone X" never appears the loop
        // simply ends, and the assertions below fail.
        for (int i = 0; i < 300 && !showsTextWith(decor, "Phone X"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // asked() records paths with a leading "/", while answer() keys are written without one.
        assertTrue(server.asked().contains("/in/v2/order/query/page/list"));
        // Each product with its count, and the gift under the product it comes with.
        View row = StoreScreens.rowWith(activity, "Phone X");
        // The item's skuCount of 2 is shown as "x 2". "Case" sits in Phone X's additionItems but
        // is found in the same row as Phone X.
        assertTrue(StoreScreens.showsText(row, "x 2"));
        assertTrue(StoreScreens.showsText(row, "Case"));
        assertTrue(StoreScreens.showsText(row, "Charger"));

        // Tapping the order in MyOrderFragment's list opens its detail.
        row.performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only what
        // the tap just before it started.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order_id extra is the orderNo from the scripted list answer.
        assertEquals("O1001", detail.getStringExtra("order_id"));

        // The order's buttons, as the list shows them: tracking opens the courier's page, the
        // invoice and chat can be reached.
        StoreScreens.tapText(row, activity.getString(R.string.store_logistics_information));
        // deliveryUrl is set in the answer, so the tracking button opens the web page screen.
        Intent tracking = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), tracking.getComponent().getClassName());
        StoreScreens.tapText(row, activity.getString(R.string.store_invoice));
        StoreScreens.tap(row.findViewById(R.id.iv_order_button_chat));
        assertEquals(EchatActivty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // "More" opens the order's other actions; confirming receipt tells the shop.
        StoreScreens.tap(row.findViewById(R.id.iv_order_button_more));
        // The popup is read from the application shadow as the most recently shown PopupWindow.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        // Idles once so any work the popup posts to the main looper has run before its content is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Both extra actions come from the scripted order: reviewableNum 1 gives "comment now" and
        // isCanModifyGst true gives the GST modify entry.
        assertTrue(StoreScreens.showsText(more.getContentView(), activity.getString(R.string.store_comment_now)));
        assertTrue(StoreScreens.showsText(more.getContentView(), activity.getString(R.string.store_gst_invoice_modify)));
        StoreScreens.tapText(more.getContentView(), activity.getString(R.string.store_confirm_receipt));
        // The sign request goes out asynchronously, so the test polls for it. Only then does it
        // check that the popup has closed.
        assertTrue(StoreScreens.waitFor(() -> server.asked().contains("/in/v2/user/order/sign")));
        assertFalse(more.isShowing());
    }
    @Test
    public void theOrdersButtonsFollowItsState() {
        // One view is rebound with the same mutated entity each time. This shows that
        // bindOrderItem recomputes every button from the current fields rather than only turning
        // buttons on.
        MyOrderButtonView buttons = new MyOrderButtonView(Robolectric.buildActivity(Activity.class).setup().get());
        TextView pay = buttons.findViewById(R.id.tv_order_button_pay_now);
        MyOrderItemEntity order = new MyOrderItemEntity();
        order.type = 1;
        order.orderStatus = 11;
        order.countDown = 3600;
        order.canCancel = true;
        order.orderDepositPresaleRsp = new OrderDepositPresaleRspEntity();
        order.orderDepositPresaleRsp.depositStatus = 11;

        buttons.bindOrderItem(order);
        // With depositStatus 11 the pay button starts with the deposit label; startsWith allows
        // more text after the label.
        assertTrue(pay.getText().toString().startsWith(pay.getContext().getString(R.string.store_pay_deposit)));
        order.orderDepositPresaleRsp.depositStatus = 21;
        // depositStatus 21 hides pay. Once presaleOrderAllowPay is set as well, the button comes
        // back with the balance label.
        buttons.bindOrderItem(order);
        assertEquals(View.GONE, pay.getVisibility());
        order.presaleOrderAllowPay = true;
        buttons.bindOrderItem(order);
        assertTrue(pay.getText().toString().startsWith(pay.getContext().getString(R.string.store_pay_the_balance_advance)));

        assertEquals(View.VISIBLE, buttons.findViewById(R.id.tv_order_button_cancel).getVisibility());
        order.orderStatus = 99;
        buttons.bindOrderItem(order);
        // Moving orderStatus to 99 hides both cancel and pay, even though canCancel is still true.
        assertEquals(View.GONE, buttons.findViewById(R.id.tv_order_button_cancel).getVisibility());
        assertEquals(View.GONE, pay.getVisibility());
    }

    @Test
    public void anOrderWhoseOnlyButtonIsModifyAddressShowsIt() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        MyOrderButtonView buttons = new MyOrderButtonView(Robolectric.buildActivity(Activity.class).setup().get());
        OrderDetailEntity detail = new OrderDetailEntity();
        detail.type = 1;
        detail.orderStatus = 31;
        detail.isCanModifyAddress = true;
        buttons.bindOrderDetail(detail);
        assertEquals(View.VISIBLE, buttons.getVisibility());

        MyOrderItemEntity order = new MyOrderItemEntity();
        order.type = 1;
        order.orderStatus = 31;
        order.isCanModifyAddress = true;
        buttons.bindOrderItem(order);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertEquals(View.VISIBLE, buttons.findViewById(R.id.tv_order_button_modify_address).getVisibility());
    }
}
