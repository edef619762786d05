/*
 * Robolectric tests that drive the store's benefit screens against a stubbed ShopServer. Each test
 * registers canned JSON answers by path, opens an activity through StoreScreens.open and waits for
 * text or for the activity to finish. It then checks the rendered views, the next started intent
 * or the paths the server was asked for. setUp builds a fresh server and signs in before every
 * test, and tearDown clears the shared StoreUserSession singleton. Answers must be registered
 * before the screen that requests them opens. Answering the same path again changes what later
 * requests get, which the review-deletion and paging tests rely on.
 */
package com.rm.store.user;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.rowWith;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreSdkFacade;
import com.rm.store.env.ShopServer;
import com.rm.store.user.view.MyCouponsRPassActivity;
import com.rm.store.user.view.MyNotCommentedFragment;
import com.rm.store.user.view.MyReviewsActivity;
import com.rm.store.user.view.RPassUseActivity;
import com.rm.store.user.view.SdkLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The signed-in user's benefits: their coupons and reviews (opened by the store's redirects), and
 * redeeming an R-Pass code, which leads to the product it unlocks or says why it can't; and the
 * shop's SDK sign-in, which turns the host's token into the store's session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyBenefitsScreensTest {

    /**
     * Stub backend for the current test, rebuilt by setUp. answer(path, body) registers a canned
     * response and returns the server so calls chain, and asked() lists the paths requested so
     * far, each with a leading slash.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // The "in" passed here is the first segment of every path the tests answer and check.
        server = prepare("in");
        signIn();
    }

    @After
    public void tearDown() {
        // The session is a process-wide singleton, so clearing it keeps one test's sign-in,
        // including the one made by the SDK test, out of the next.
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void theUsersCouponsAreListed() throws Exception {
        // records is sent as a string holding an escaped JSON array rather than as an array, the
        // same shape every list answer in these tests uses.
        server.answer("in/v2/coupon-center/list", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                + "\"recordTotal\":1,\"records\":\"[{\\\"prizeType\\\":4,\\\"couponAmount\\\":500,"
                + "\\\"minOrderAmount\\\":5000,\\\"currencySymbol\\\":\\\"Rs\\\",\\\"prizeTplCode\\\":\\\"T1\\\","
                + "\\\"applyCategory\\\":1,\\\"validStartTime\\\":1,\\\"validEndTime\\\":4102444800000}]\"}}");

        // MyCouponsActivity.start opens the coupon tab; its rows are MyCouponsFragment's.
        MyCouponsRPassActivity coupons = open(MyCouponsRPassActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "7", "", "mine"));

        // The expected label is built from the same string resource and formatter, fed the
        // answer's currencySymbol Rs and minOrderAmount 5000, so the check does not hard-code the
        // formatted price.
        String above = String.format(coupons.getString(R.string.store_coupon_price_above), "Rs",
                FormatUtil.formatPrice(5000f));
        assertTrue(waitForText(coupons, above));
        // The coupon's "use" button lists the products it applies to.
        tapText(coupons.getWindow().getDecorView(), coupons.getString(R.string.store_use_now));
        // Under Robolectric the tap only queues the intent; getNextStartedActivity takes it from
        // the queue, so its class name shows which screen the button asked for.
        assertEquals(ProductListActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUsersReviewsAreListedByOrder() throws Exception {
        // The review carries only an order number, product, text and time, enough for the order
        // number to be found on screen.
        server.answer("in/v2/my/review/list", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                + "\"recordTotal\":1,\"records\":\"[{\\\"orderNo\\\":\\\"O7007\\\",\\\"productName\\\":"
                + "\\\"Phone X\\\",\\\"content\\\":\\\"Great\\\",\\\"orderTime\\\":1700000000000}]\"}}");

        MyReviewsActivity reviews = open(MyReviewsActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "8", "", "mine"));

        assertTrue(waitForText(reviews, "O7007"));
    }

    @Test
    public void theCommentedTabShowsTheReviewAndDeletingItReloadsTheList() throws Exception {
        server.answer("in/v2/my/review/list", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                + "\"recordTotal\":1,\"records\":\"[{\\\"orderNo\\\":\\\"O7008\\\",\\\"skuId\\\":\\\"S1\\\","
                + "\\\"reviewsNo\\\":\\\"R1\\\",\\\"productName\\\":\\\"Phone X\\\",\\\"content\\\":\\\"Great battery\\\"}]\"}}");

        // EditProductReviewActivity opens the commented tab (MyCommentedFragment) after a review is sent.
        MyReviewsActivity reviews = open(MyReviewsActivity.class, a -> MyReviewsActivity.start(a, 1));
        assertTrue(waitForText(reviews, "Great battery"));

        // Both answers are replaced before the delete is tapped: the delete call succeeds and the
        // list asked for afterwards is empty, which is what lets the row disappear.
        server.answer("in/v2/user/reviews/delete", "{\"code\":200,\"data\":\"ok\"}")
                .answer("in/v2/my/review/list", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                        + "\"recordTotal\":0,\"records\":\"[]\"}}");
        // rowWith finds the list row holding the text, so the delete icon clicked is that review's
        // own.
        rowWith(reviews, "Great battery").findViewById(R.id.iv_delete).performClick();
        // The delete icon only opens a confirmation dialog; the test must click its confirm button
        // to go on.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();

        // The row vanishing shows the list was reloaded with the empty answer, and the next line
        // shows the delete request was made.
        assertTrue(waitFor(() -> !showsText(reviews.getWindow().getDecorView(), "Great battery")));
        assertTrue(server.asked().contains("/in/v2/user/reviews/delete"));
    }

    /**
     * Shared opening of the R-Pass screen: it types the code, checks that the use button turned
     * selected once the field holds text, and taps it. It returns the activity for the caller to
     * wait on.
     */
    private RPassUseActivity typeRPass(String code) {
        RPassUseActivity use = open(RPassUseActivity.class, RPassUseActivity::start);
        ((EditText) use.findViewById(R.id.edit_use)).setText(code);
        assertTrue(use.findViewById(R.id.tv_use_now).isSelected());
        tapText(use.getWindow().getDecorView(), use.getString(R.string.store_use_now));
        return use;
    }

    @Test
    public void aValidRPassOpensTheProductItUnlocks() throws Exception {
        // The answer matches product P9 with isMultipleSpu false, which the test expects to lead
        // straight to the product detail page.
        server.answer("in/v2/coupon/realmeCode/check", "{\"code\":200,\"data\":{\"realmeCode\":\"RP123\","
                + "\"matchProductId\":\"P9\",\"isMultipleSpu\":false}}");

        RPassUseActivity use = typeRPass("RP123");
        // Waiting for isFinishing lets the screen start the product page and close before the
        // intent queue is read.
        assertTrue(waitFor(use::isFinishing));

        Intent next = shadowOf(use).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.asked().contains("/in/v2/coupon/realmeCode/check"));
    }

    @Test
    public void aValidRPassAnsweredWithoutTheMultipleFlagOpensItsProduct() throws Exception {
        // Same answer as the previous test minus isMultipleSpu, showing that a missing flag leads
        // to the same page as false.
        server.answer("in/v2/coupon/realmeCode/check", "{\"code\":200,\"data\":{\"realmeCode\":\"RP123\","
                + "\"matchProductId\":\"P9\"}}");

        RPassUseActivity use = typeRPass("RP123");
        assertTrue(waitFor(use::isFinishing));
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(use).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRejectedRPassSaysWhyAndStays() throws Exception {
        // A non-200 code carries the reason in msg, which the test expects shown exactly as sent.
        server.answer("in/v2/coupon/realmeCode/check", "{\"code\":400,\"msg\":\"This R-Pass has expired\"}");

        RPassUseActivity use = typeRPass("RP999");
        TextView error = use.findViewById(R.id.tv_error);
        // Waits until the error text view is visible before its text is read.
        waitFor(() -> error.isShown());

        assertEquals("This R-Pass has expired", error.getText().toString());
        assertFalse(use.isFinishing());
        // Null means no activity was started, so a rejected code leads nowhere.
        assertNull(shadowOf(use).getNextStartedActivity());
    }
    @Test
    public void theSdkSignInAuthorisesTheTokenAndFillsTheSession() throws Exception {
        // The auth call and the profile call are both answered; the nickname asserted later comes
        // from userName in the second.
        server.answer("in/v2/auth/login", "{\"code\":200,\"data\":\"ok\"}")
                .answer("in/v2/user/me/info", "{\"code\":200,\"data\":{\"uniqueNo\":\"U7\",\"userName\":\"Asha\"}}");
        // The token is handed to the facade before the sign-in screen opens; the screen then runs
        // the exchange with no further input from the test.
        StoreSdkFacade.getInstance().loginWithToken("tok-1", true);
        try {
            SdkLoginActivity login = open(SdkLoginActivity.class, SdkLoginActivity::start);

            assertTrue(waitFor(login::isFinishing));
            assertEquals("Asha", StoreUserSession.getInstance().getNickname());
            // The session cookie is expected to begin with token=tok-1 and a semicolon, the host
            // token given above.
            assertTrue(StoreUserSession.getInstance().getCookie().startsWith("token=tok-1;"));
        } finally {
            // Runs even when an assertion fails, so the token set above does not remain in the
            // singleton facade for later tests.
            StoreSdkFacade.getInstance().loginWithToken("", true);
        }
    }

    @Test
    public void anEmptyNextPageKeepsTheCountOfProductsToReview() throws Exception {
        // Kept with its leading slash because that is the form asked() records; the same string is
        // also used to register both answers.
        String list = "/in/v2/my/review/list";
        // recordTotal 21 with pageSize 20 describes a second page beyond the first, so the
        // not-commented tab still has more to load. 21 is also the figure the header is expected
        // to show.
        server.answer(list, "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                + "\"recordTotal\":21,\"records\":\"[{\\\"orderNo\\\":\\\"O7009\\\",\\\"skuId\\\":\\\"S1\\\","
                + "\\\"productName\\\":\\\"Phone X\\\"}]\"}}");

        MyReviewsActivity reviews = open(MyReviewsActivity.class, MyReviewsActivity::start);
        // Expected header: the not-commented format filled with "21", the recordTotal from the
        // answer.
        String counted = String.format(reviews.getString(R.string.store_not_commented_format), "21");
        assertTrue(waitForText(reviews, counted));
        // Both tabs have asked for their first page.
        assertTrue(waitFor(() -> server.asked().stream().filter(list::equals).count() == 2));

        // The next page of products to review comes back empty.
        server.answer(list, "{\"code\":200,\"data\":{\"pageNum\":2,\"pageSize\":20,"
                + "\"recordTotal\":21,\"records\":\"[]\"}}");
        // The fragment is picked out by type from the activity's fragments, so nothing rests on
        // tab order.
        MyNotCommentedFragment notReviewed = (MyNotCommentedFragment) reviews.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof MyNotCommentedFragment).findFirst().get();
        ((XRecyclerView) notReviewed.getView().findViewById(R.id.xrv_content)).autoLoadMore();
        // idleFor moves the main looper clock ahead one second so delayed work queued by the
        // load-more gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The empty page is followed by the recommendations.
        assertTrue(waitFor(() -> server.asked().contains("/in/v2/product/search/hot/products")));
        // Runs whatever the recommendations answer posted before the header text is read again.
        shadowOf(Looper.getMainLooper()).idle();

        // After an empty page 2 and the recommendations, the header must still read 21 and not a
        // count drawn from the empty page.
        assertTrue(showsText(reviews.getWindow().getDecorView(), counted));
    }
}
