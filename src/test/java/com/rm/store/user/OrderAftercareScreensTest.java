/*
 * Robolectric tests for the screens a signed-in user reaches after ordering: order detail and
 * cancelling, parcel tracking, and reviewing the products. Each test runs against a ShopServer
 * stub that setUp rebuilds and signs into, and tearDown clears the shared session. Tests register
 * canned JSON per path, open a screen and wait for text. They then check views, toasts, started
 * intents, activity results and requested paths. The cancel flow spans two activities: the detail
 * page's cancel button only queues an intent, and the test builds CancellationActivity from that
 * very intent, so the order number it carries is the one checked.
 */
package com.rm.store.user;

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
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.user.view.CancellationActivity;
import com.rm.store.user.view.EditProductReviewActivity;
import com.rm.store.user.view.IDLogisticsQueryActivity;
import com.rm.store.user.view.OrderDetailActivity;
import com.rm.store.user.view.ProductReviewListActivity;
import com.rm.store.user.view.SelfLogisticsQueryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * After an order is placed: its detail page (opened by the store's redirect), cancelling it from
 * there with a reason, following its parcel (also on the waybill's own page), and the list of its
 * products to review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderAftercareScreensTest {

    /**
     * Order detail answer used by the cancel test: order O1001 with canCancel true and status 10,
     * totalling 199, with a single Phone X item whose name the test waits for.
     */
    private static final String DETAIL = "{\"code\":200,\"data\":{\"orderNo\":\"O1001\",\"type\":1,"
            + "\"orderStatus\":10,\"canCancel\":true,\"payMode\":\"Prepaid\",\"currencySymbol\":\"Rs\","
            + "\"orderTotalAmount\":199,\"items\":[{\"productName\":\"Phone X\",\"skuCount\":1}]}}";

    /**
     * Stub backend, rebuilt before each test; answers chain, and asked() lists requested paths
     * with a leading slash.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
        signIn();
    }

    @After
    public void tearDown() {
        // Clearing the singleton session keeps the sign-in from setUp out of other tests.
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void anOrderIsCancelledFromItsDetailWithTheChosenReason() throws Exception {
        // Three answers: the detail, two cancel reasons of which only the second sets userInput,
        // and an empty success for the cancel call itself.
        server.answer("in/v2/order/detail", DETAIL)
                .answer("in/v2/order/cancel-reasons", "{\"code\":200,\"data\":[{\"cancelReason\":\"Changed my mind\","
                        + "\"cancelReasonType\":1},{\"cancelReason\":\"Other\",\"cancelReasonType\":9,\"userInput\":true}]}")
                .answer("in/v2/order/cancel", "{\"code\":200,\"data\":\"\"}");

        // The redirect's JSON parameter carries the same orderNo and type as DETAIL.
        OrderDetailActivity detail = open(OrderDetailActivity.class, a -> RmStoreActivityStartHelper.get()
                .start(a, "2", "21", "{\"orderNo\":\"O1001\",\"type\":1}", "push"));
        assertTrue(waitForText(detail, "Phone X"));
        assertTrue(showsText(detail.getWindow().getDecorView(), "O1001"));

        detail.findViewById(R.id.tv_cancel).performClick();
        // Robolectric does not launch the next activity; the intent is only queued, so it is taken
        // here and checked for its class and order_id extra.
        Intent cancelIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CancellationActivity.class.getName(), cancelIntent.getComponent().getClassName());
        assertEquals("O1001", cancelIntent.getStringExtra("order_id"));
        // setup() creates, starts and resumes the activity from the queued intent, so it reads the
        // same order_id the detail page put in.
        CancellationActivity cancel = Robolectric.buildActivity(CancellationActivity.class, cancelIntent).setup().get();
        ViewGroup reasons = cancel.findViewById(R.id.ll_cancel_reasons);
        // Two children match the two reasons answered; waiting on the count makes sure they are
        // loaded before one is tapped.
        assertTrue(waitFor(() -> reasons.getChildCount() == 2));

        // The first reason does not set userInput, so submitting with it needs no typed text.
        tap(reasons.getChildAt(0));
        tapText(cancel.getWindow().getDecorView(), cancel.getString(R.string.store_submit));
        assertTrue(waitFor(cancel::isFinishing));
        assertTrue(server.asked().contains("/in/v2/order/cancel"));
        // The screen reports back with RESULT_OK and an order_cancel_result extra set to true.
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        assertTrue(shadowOf(cancel).getResultIntent().getBooleanExtra("order_cancel_result", false));
    }

    @Test
    public void cancellingAsksForAReasonFirstAndForTextWhenTheReasonNeedsIt() throws Exception {
        server.answer("in/v2/order/cancel-reasons", "{\"code\":200,\"data\":[{\"cancelReason\":\"Changed my mind\","
                + "\"cancelReasonType\":1},{\"cancelReason\":\"Other\",\"cancelReasonType\":9,\"userInput\":true}]}");
        // A bare activity serves only as the context for the intent; the extras supply order O1001
        // and status 10.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), CancellationActivity.class)
                .putExtra("order_id", "O1001").putExtra("order_status", 10);
        CancellationActivity cancel = Robolectric.buildActivity(CancellationActivity.class, intent).setup().get();
        ViewGroup reasons = cancel.findViewById(R.id.ll_cancel_reasons);
        assertTrue(waitFor(() -> reasons.getChildCount() == 2));

        // With no reason picked, submit shows the no-reason toast.
        cancel.findViewById(R.id.tv_submit).performClick();
        assertEquals(cancel.getString(R.string.store_no_choose_for_cancel_reason), ShadowToast.getTextOfLatestToast());
        // The second reason is the one with userInput set; with its text left empty, submit shows
        // the input hint instead.
        reasons.getChildAt(1).performClick();
        cancel.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> false);
        assertEquals(cancel.getString(R.string.store_cancel_no_input_reason_hint), ShadowToast.getTextOfLatestToast());
        // Neither attempt reaches the server, and the screen stays open.
        assertFalse(server.asked().contains("/in/v2/order/cancel"));
        assertFalse(cancel.isFinishing());
    }

    @Test
    public void theParcelsRouteIsShown() throws Exception {
        // One route entry; the screen is expected to show its remark followed by acceptAddress in
        // square brackets.
        server.answer("in/v2/order/routes", "{\"code\":200,\"data\":[{\"acceptTime\":\"2026-12-01 10:00\","
                + "\"remark\":\"Parcel picked up\",\"acceptAddress\":\"Delhi\"}]}");

        SelfLogisticsQueryActivity logistics = open(SelfLogisticsQueryActivity.class,
                a -> SelfLogisticsQueryActivity.startActivity(a, "W77", "O1001", 1_700_000_000_000L));

        assertTrue(waitForText(logistics, "Parcel picked up [Delhi]"));
        // The sheet the code slides in and out holds its title, the waybill number and the route.
        View sheet = logistics.findViewById(R.id.cl_content);
        // Checking inside the sheet rather than the whole window ties the title, the waybill
        // number and the route to that one view.
        assertTrue(showsText(sheet, logistics.getString(R.string.store_logistics_details)));
        assertTrue(showsText(sheet, "W77"));
        assertTrue(showsText(sheet, "Parcel picked up [Delhi]"));
    }

    @Test
    public void theWaybillsOwnPageShowsItsRoute() throws Exception {
        // Same route shape as before; the text checked is again the remark with the address in
        // brackets.
        server.answer("in/v2/order/routes", "{\"code\":200,\"data\":[{\"acceptTime\":\"2026-12-02 09:00\","
                + "\"remark\":\"Out for delivery\",\"acceptAddress\":\"Jakarta\"}]}");

        IDLogisticsQueryActivity logistics = open(IDLogisticsQueryActivity.class,
                a -> IDLogisticsQueryActivity.start(a, "W78", 1_700_000_000_000L));

        assertTrue(waitForText(logistics, "Out for delivery [Jakarta]"));
        // The waybill number given to start is expected on the page as well.
        assertTrue(showsText(logistics.getWindow().getDecorView(), "W78"));
    }

    @Test
    public void theOrdersProductsAreListedForReview() throws Exception {
        // skuInfos returns the order's products; productName and skuSpec are the two fields
        // checked on screen.
        server.answer("in/v2/user/reviews/skuInfos", "{\"code\":200,\"data\":[{\"orderNo\":\"O1001\","
                + "\"productName\":\"Phone X\",\"colorName\":\"Blue\",\"skuSpec\":\"8+128\"}]}");

        ProductReviewListActivity list = open(ProductReviewListActivity.class,
                a -> ProductReviewListActivity.start(a, "O1001"));

        assertTrue(waitForText(list, "Phone X"));
        assertTrue(showsText(list.getWindow().getDecorView(), "8+128"));
    }

    @Test
    public void theReviewEditorShowsTheOrderedProduct() throws Exception {
        server.answer("in/v2/user/reviews/skuInfos", "{\"code\":200,\"data\":[{\"orderNo\":\"O1001\","
                + "\"skuId\":\"S1\",\"productName\":\"Phone X\",\"skuSpec\":\"8+128\"}]}");

        // The redirect's JSON names the order, SKU S1 and a product; the skuInfos answer for that
        // order supplies the name shown.
        EditProductReviewActivity edit = open(EditProductReviewActivity.class, a -> RmStoreActivityStartHelper.get()
                .start(a, "2", "22", "{\"orderNo\":\"O1001\",\"skuId\":\"S1\",\"productId\":\"P1\"}", "mine"));

        assertTrue(waitForText(edit, "Phone X"));
        // Submitting with no comment typed is refused with a toast.
        tapText(edit.getWindow().getDecorView(), edit.getString(R.string.store_submit));
        assertEquals(edit.getString(R.string.store_submit_empty_comment_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachProductToReviewShowsTheDateItWasOrdered() throws Exception {
        server.answer("in/v2/user/reviews/skuInfos", "{\"code\":200,\"data\":[{\"orderNo\":\"O1001\","
                + "\"productName\":\"Phone X\",\"orderTime\":1700000000000}]}");

        ProductReviewListActivity list = open(ProductReviewListActivity.class,
                a -> ProductReviewListActivity.start(a, "O1001"));

        assertTrue(waitForText(list, "Phone X"));
        // The expected date text comes from the same resource and FormatUtil call applied to the
        // answered orderTime, so the check does not depend on the formatter's exact output.
        assertTrue(showsText(list.getWindow().getDecorView(), String.format(list.getString(R.string.store_order_on_colon2),
                FormatUtil.formatMonthDayYearTimeAbbr(1700000000000L))));
    }
}
