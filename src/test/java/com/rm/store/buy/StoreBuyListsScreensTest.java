/*
 * Opens the coupon and review list screens in India with a signed-in user and checks that rows
 * from the scripted answers appear. setUp prepares the region and signs in before every test, each
 * test adds the answer its screen requests and opens the screen, and tearDown clears the shared
 * StoreUserSession. The expected coupon line is built by minimumOrderText from the string resource
 * with the coupon's symbol and minimum.
 */
package com.rm.store.buy;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.touch;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.CouponsListDialogActivity;
import com.rm.store.buy.view.InternalPurchaseCouponActivity;
import com.rm.store.buy.view.ReviewsHiddenActivity;
import com.rm.store.buy.view.widget.CouponCodeDialog;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.env.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Lists around an order: the coupons an order can use (the place-order page's choice) and how
 * coupon codes work, the
 * internal-purchase coupons, and a product's folded reviews.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreBuyListsScreensTest {

    /**
     * One coupon with an amount of 500 and a minimum order of 5000, its quotes escaped for use
     * inside a JSON string. The paged answers carry records as a string holding an array, while
     * the coupon-list answer carries an array, so there the escapes are stripped with replace.
     */
    private static final String COUPON = "{\\\"prizeType\\\":4,\\\"couponAmount\\\":500,\\\"minOrderAmount\\\":5000,"
            + "\\\"currencySymbol\\\":\\\"Rs\\\"}";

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

    /**
     * Formats store_coupon_price_above with "Rs" and FormatUtil.formatPrice(5000f), matching the
     * coupon's currencySymbol and minOrderAmount.
     */
    private static String minimumOrderText(Activity activity) {
        return String.format(activity.getString(R.string.store_coupon_price_above), "Rs", FormatUtil.formatPrice(5000f));
    }

    @Test
    public void theCouponsAnOrderCanUseAreListed() throws Exception {
        server.answer("in/v2/order/coupon-list", "{\"code\":200,\"data\":{\"applicableNum\":1,\"couponList\":["
                + COUPON.replace("\\\"", "\"") + "]}}");

        CouponsListDialogActivity coupons = open(CouponsListDialogActivity.class,
                a -> CouponsListDialogActivity.start(a, "", ""));

        assertTrue(waitForText(coupons, minimumOrderText(coupons)));
        // Tapping the coupon on the applicable tab chooses it: its row is ticked and the count of
        // chosen coupons shows.
        View applicable = coupons.getSupportFragmentManager().getFragments().get(0).getView();
        // The first fragment is taken as the applicable tab, and only its view is searched, so the
        // same text on another tab cannot satisfy the checks.
        assertTrue(waitFor(() -> showsText(applicable, minimumOrderText(coupons))));
        tapText(applicable, minimumOrderText(coupons));
        // Selection shows on the row's iv_is_select, and tv_select_coupon_num becomes visible once
        // a coupon is chosen.
        assertTrue(waitFor(() -> applicable.findViewById(R.id.iv_is_select).isSelected()));
        assertTrue(applicable.findViewById(R.id.tv_select_coupon_num).isShown());
    }

    @Test
    public void theCouponListExplainsCouponCodes() throws Exception {
        // No coupons are needed here; the explanation link works on an empty list.
        server.answer("in/v2/order/coupon-list", "{\"code\":200,\"data\":{\"applicableNum\":0,\"couponList\":[]}}");
        CouponsListDialogActivity coupons = open(CouponsListDialogActivity.class,
                a -> CouponsListDialogActivity.start(a, "", ""));

        coupons.findViewById(R.id.ll_how).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CouponCodeDialog && dialog.isShowing());
        assertTrue(showsText(dialog.getWindow().getDecorView(), coupons.getString(R.string.store_coupon_code_explain)));
        View close = dialog.findViewById(R.id.iv_close);
        // The close icon is touched only after it has a height, and the dialog must be gone at
        // once.
        waitFor(() -> close.getHeight() > 0);
        touch(close);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theInternalPurchaseCouponsAreListed() throws Exception {
        // records is a JSON string, so COUPON keeps its escaped quotes here.
        server.answer("in/v2/coupon-center/list", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                + "\"recordTotal\":1,\"records\":\"[" + COUPON + "]\"}}");

        InternalPurchaseCouponActivity coupons = open(InternalPurchaseCouponActivity.class,
                InternalPurchaseCouponActivity::start);

        assertTrue(waitForText(coupons, minimumOrderText(coupons)));
    }

    @Test
    public void theFoldedReviewsAreListed() throws Exception {
        // Folded reviews are paged the same way, with the one review nested as an escaped string
        // in records.
        server.answer("in/v2/get/fold/reviews", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                + "\"recordTotal\":1,\"records\":\"[{\\\"reviewsNo\\\":\\\"R2\\\",\\\"userName\\\":\\\"Mia\\\","
                + "\\\"content\\\":\\\"Too short to judge\\\"}]\"}}");

        ReviewsHiddenActivity hidden = open(ReviewsHiddenActivity.class, a -> ReviewsHiddenActivity.start(a, "P1", "S1"));

        assertTrue(waitForText(hidden, "Too short to judge"));
    }
}
