/*
 * Exercises the offers a product page shows beside its price, by building each widget on a plain
 * host activity or opening ProductDetailActivity or a review screen, and checking the visible text
 * and dialogs. Each test first calls prepare with a region, which returns the ShopServer that the
 * test then scripts with JSON answers for the paths its screen requests. Dialogs are read back
 * through Robolectric's ShadowDialog, and started activities through the shadow's recorded
 * intents. Signed-in state lives in the StoreUserSession singleton, which tearDown clears after
 * every test so that none inherits another's user.
 */
package com.rm.store.buy;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.lanmenix.base.util.PreferenceHelper;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.SkuDepositPresaleEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SkuSellingPointCashbackDetailItemEntity;
import com.rm.store.buy.model.entity.SkuSellingPointEntity;
import com.rm.store.buy.view.ExchangeWebDialog;
import com.rm.store.buy.view.PlaceOrderActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ReviewsDetailActivity;
import com.rm.store.buy.view.ReviewsViewerActivity;
import com.rm.store.buy.view.widget.DepositPresaleDialog;
import com.rm.store.buy.view.widget.ProductCashbackDialog;
import com.rm.store.buy.view.widget.ProductDepositPresaleView;
import com.rm.store.buy.view.widget.ProductExchangeDeviceDialog;
import com.rm.store.buy.view.widget.ProductInExchangeCenterView;
import com.rm.store.buy.view.widget.ProductInstallmentDialog;
import com.rm.store.buy.view.widget.ProductSellingPointNoCostEmiDialog;
import com.rm.store.buy.view.widget.ProductSellingPointView;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.env.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * What a product page offers beside its price: bank cashback (searchable by bank), a deposit
 * presale's rules, India's trade-in by pincode, China's interest-free instalments (India's open
 * the banks' no-cost EMI), China's trade-in page that ends in placing the order, and a review's
 * photos opened full screen (a double tap zooms, a tap closes).
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so the page's list gets room beside its bottom bars and shows the product's head.
@Config(application = Application.class, qualifiers = "w411dp-h2400dp")
public class ProductDetailOffersTest {

    /**
     * StoreUserSession is one instance shared by every test in the run, so its user is cleared
     * after each test, including tests that never called signIn.
     */
    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    /**
     * A bare Activity taken through create, start and resume by setup(), giving the widgets built
     * directly a real context without any store screen's own loading.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * One cashback row. Every bank gets the same 5% discount, so the search checks turn on the
     * bank's name alone.
     */
    private static SkuSellingPointCashbackDetailItemEntity bank(String name) {
        SkuSellingPointCashbackDetailItemEntity bank = new SkuSellingPointCashbackDetailItemEntity();
        bank.bankName = name;
        bank.discount = "5%";
        return bank;
    }

    @Test
    public void theCashbackLinkListsTheBanksAndSearchesByName() throws Exception {
        prepare("in");
        Activity activity = host();
        ProductSellingPointView points = new ProductSellingPointView(activity);
        SkuSellingPointEntity cashback = new SkuSellingPointEntity();
        cashback.title = "Bank cashback";
        cashback.colorCode = "#333333";
        cashback.redirectType = 6;
        cashback.cashbackList = Arrays.asList(bank("HDFC Bank"), bank("Axis Bank"));
        // The selling point's title goes into tv_advantage_title as a Spanned carrying a clickable
        // span, and it is the span, not the view, that opens the bank list.
        points.bindSellingPoints(new SkuEntity(), Collections.singletonList(cashback));

        TextView title = points.findViewById(R.id.tv_advantage_title);
        Spanned text = (Spanned) title.getText();
        // The first ClickableSpan is called directly, as a link movement method would call it on a
        // tap; the test relies on that first span being the cashback link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProductCashbackDialog);
        View sheet = dialog.getWindow().getDecorView();
        assertTrue(waitFor(() -> showsText(sheet, "Axis Bank")));

        ((EditText) dialog.findViewById(R.id.edit_input)).setText("hd");

        // The lowercase query "hd" keeps the bank whose name begins with those letters in capitals
        // and drops the other, so matching ignores case.
        assertTrue(waitFor(() -> !showsText(sheet, "Axis Bank")));
        assertTrue(showsText(sheet, "HDFC Bank"));
        // A name no bank has says so.
        String none = activity.getString(R.string.store_no_result_found);
        // The no-result text is first shown to be absent, so its appearance after "zz" can only
        // come from that query matching no bank.
        assertFalse(showsText(sheet, none));
        ((EditText) dialog.findViewById(R.id.edit_input)).setText("zz");
        assertTrue(waitFor(() -> showsText(sheet, none)));
        // The clear icon empties the query, which brings back both banks and hides the no-result
        // text again.
        tap(dialog.findViewById(R.id.iv_clear_input));
        assertTrue(waitFor(() -> showsText(sheet, "Axis Bank")));
        assertFalse(showsText(sheet, none));
    }

    /**
     * A presale with a fixed deposit of 100, a price of 1000 and a rules text, running from start
     * to end in milliseconds on the same clock as ServerTimeSync's server time.
     */
    private static SkuDepositPresaleEntity presale(long start, long end) {
        SkuDepositPresaleEntity presale = new SkuDepositPresaleEntity();
        presale.startTime = start;
        presale.endTime = end;
        presale.depositAmount = 100;
        presale.presalePrice = 1000;
        presale.presaleRules = "The deposit is not refunded";
        return presale;
    }

    @Test
    public void aRunningDepositPresaleShowsItsRules() throws Exception {
        prepare("in");
        ProductDepositPresaleView view = new ProductDepositPresaleView(host());
        // Worked window: with now taken from server time, now - 3,600,000 ms is an hour earlier
        // and now + 3,600,000 ms an hour later, so the presale is running.
        long now = ServerTimeSync.getInstance().getServerTime();
        // With the third argument true, the given spannable shows in the view's price-reduction
        // block.
        view.setPresaleData(presale(now - 3_600_000L, now + 3_600_000L), 0, true, new SpannableString("Save 200"));
        assertTrue(showsText(view, "Save 200"));
        // Without the price reduction its block, text included, is hidden.
        view.setPresaleData(presale(now - 3_600_000L, now + 3_600_000L), 0, false, null);
        // The presale is still running, so the view itself stays visible and only the reduction
        // block goes.
        assertEquals(View.VISIBLE, view.getVisibility());
        assertFalse(showsText(view, "Save 200"));

        // The tail hint icon opens DepositPresaleDialog, which shows the presale's rules text
        // unchanged.
        view.findViewById(R.id.iv_tail_hint).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DepositPresaleDialog);
        assertTrue(showsText(dialog.getWindow().getDecorView(), "The deposit is not refunded"));
    }

    @Test
    public void anEndedDepositPresaleIsHidden() throws Exception {
        prepare("in");
        ProductDepositPresaleView view = new ProductDepositPresaleView(host());
        long now = ServerTimeSync.getInstance().getServerTime();

        // Worked window: it started at now - 7,200,000 ms (two hours back) and ended at now -
        // 60,000 ms (a minute back). The end lies before now, so the whole view is GONE, not just
        // one block.
        view.setPresaleData(presale(now - 7_200_000L, now - 60_000L), 0, false, null);

        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void anExchangePincodeTheShopRefusesSaysWhy() throws Exception {
        ShopServer server = prepare("in");
        // An empty stored pincode makes the dialog start without one, so the pincode typed below
        // is the one checked.
        PreferenceHelper.getInstance().putString("store_in_exchange_pincode", "");
        // The refusal comes as code 500 with a msg, and the dialog is expected to show that msg
        // word for word.
        server.answer("in/v2/exchange/device/pinCode/check", "{\"code\":500,\"msg\":\"No exchange at this pincode\"}");
        SkuEntity phone = new SkuEntity();
        // With a mobile category, an activity code and a lowest price set, updateSku leaves the
        // exchange view visible, as asserted below.
        phone.prodCategoryCode = "mobile";
        phone.exchangeConfig.actCode = "EX1";
        phone.exchangeConfig.lowestPrice = 500;
        ProductInExchangeCenterView exchange = new ProductInExchangeCenterView(host());
        exchange.updateSku(phone);
        assertEquals(View.VISIBLE, exchange.getVisibility());
        // The product page opens the trade-in choice when the user takes the exchange offer.
        exchange.showExchangeDialog(new DetailsOrderPostEntity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProductExchangeDeviceDialog);

        ((EditText) dialog.findViewById(R.id.edit_pincode)).setText("110001");
        dialog.findViewById(R.id.tv_check_pincode).performClick();

        assertTrue(waitFor(() -> showsText(dialog.getWindow().getDecorView(), "No exchange at this pincode")));
        // asked() records each request path with its leading slash, while the answer keys above
        // are given without it.
        assertTrue(server.asked().contains("/in/v2/exchange/device/pinCode/check"));
    }

    /**
     * One 12-period interest-free plan at 166.58 per period and 5.55 per day, plus one bank's
     * no-cost EMI row. China's test checks the bold amounts and India's the bank name.
     */
    private static final String INSTALMENTS = "{\"code\":200,\"data\":{\"maxFreeInterestPeriod\":12,"
            + "\"maxPerPrincipalAmount\":166.58,\"maxPerPrincipalDayAmount\":5.55,\"hbInstalmentItems\":[{\"period\":12,"
            + "\"perInstalmentAmount\":166.58,\"isInterestFree\":true}],\"juspayInstalmentCalcItems\":[{\"bankName\":"
            + "\"HDFC Bank\",\"maxFreeInterestPeriod\":6}]}}";

    /** Product 101's page in {@code region} with 12 interest-free instalments, once they show. */
    private static ProductDetailActivity pageWithInstalments(String region) throws Exception {
        // The calculate answer is set before the page loads so that the instalment request finds
        // it. The helper returns only once ll_instalments_info is visible, so callers start from a
        // filled block.
        ShopServer server = prepare(region);
        server.answer(region + "/v2/product/period/calculate", INSTALMENTS);
        ProductDetailActivity page = ProductDetailActivityTest.loadedProduct(server, region, "");
        assertTrue(waitFor(() -> page.findViewById(R.id.ll_instalments_info).getVisibility() == View.VISIBLE));
        return page;
    }

    @Test
    public void chinasInstalmentsHighlightThePerPeriodAndDailyAmountsAndListThePlans() throws Exception {
        ProductDetailActivity page = pageWithInstalments("cn");
        Spanned info = (Spanned) ((TextView) page.findViewById(R.id.tv_instalments_info)).getText();
        // Collects the text under every StyleSpan into a set, so their order does not matter and
        // any extra bold run makes the equality fail.
        HashSet<String> bold = new HashSet<>();
        for (StyleSpan span : info.getSpans(0, info.length(), StyleSpan.class)) {
            bold.add(info.subSequence(info.getSpanStart(span), info.getSpanEnd(span)).toString());
        }
        // The symbol is read from RegionConfig after prepare("cn"), so the expected strings follow
        // the region's currency.
        String symbol = RegionConfig.getInstance().getCurrencySymbol();
        // Exactly two bold runs are expected: the symbol joined to 166.58, and store_sku_price
        // formatted with the symbol and 5.55.
        assertEquals(new HashSet<>(Arrays.asList(symbol + "166.58", page.getString(R.string.store_sku_price, symbol, "5.55"))), bold);

        page.findViewById(R.id.ll_instalments_info).performClick();

        Dialog plans = ShadowDialog.getLatestDialog();
        assertTrue(plans instanceof ProductInstallmentDialog && plans.isShowing());
        // The result is not asserted; the wait only lets the dialog get a height before its
        // confirm text is tapped.
        waitFor(() -> plans.getWindow().getDecorView().getHeight() > 0);
        tapText(plans.getWindow().getDecorView(), page.getString(R.string.store_confirm));
        assertFalse(plans.isShowing());
    }

    @Test
    public void indiasInstalmentsOpenTheBanksNoCostEmi() throws Exception {
        ProductDetailActivity page = pageWithInstalments("in");

        page.findViewById(R.id.ll_instalments_info).performClick();

        // The no-cost EMI dialog is picked by type from every shown dialog, not taken as the
        // latest one. If none matches, the failure message lists all shown dialogs.
        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown instanceof ProductSellingPointNoCostEmiDialog).findFirst().orElse(null);
        assertTrue("shown: " + ShadowDialog.getShownDialogs(), dialog != null);
        assertTrue(waitFor(() -> showsText(dialog.getWindow().getDecorView(), "HDFC Bank")));
        tap(dialog.findViewById(R.id.iv_close));
        assertTrue(waitFor(() -> !dialog.isShowing()));
    }

    /** A product page in China (its detail refused, so nothing else fills it). */
    private static ProductDetailActivity chinaProductPage() throws Exception {
        // Signs in, refuses the product detail with code 500 and answers the spu status with empty
        // data, so the page opens with no product filled in and tests can call its methods
        // directly.
        ShopServer server = prepare("cn");
        signIn();
        server.answer("cn/v2/product/detail", "{\"code\":500,\"msg\":\"Product is off the shelf\"}")
                .answer("cn/v2/product/spu/status", "{\"code\":200,\"data\":{}}");
        ProductDetailActivity page = open(ProductDetailActivity.class, a -> ProductDetailActivity.start(a, "101", "home"));
        // Waits, without asserting, until the detail request has gone out, so the page has made
        // its first load before the caller acts on it.
        waitFor(() -> server.asked().contains("/cn/v2/product/detail"));
        return page;
    }

    /**
     * Searches the view tree depth first and returns the first WebView found, or null when the
     * tree has none; the dialog's decor view is searched from the top.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chinasTradeInPageEndsInPlacingTheOrder() throws Exception {
        ProductDetailActivity page = chinaProductPage();
        // The trade-in address is built from StoreUrlConfig's main host, and the dialog is
        // expected to load it unchanged.
        String tradeIn = "https://www." + StoreUrlConfig.getInstance().getMainLevel1Host() + "/trade-in";
        // The presenter opens the trade-in page when the user buys with a device to trade in.
        page.showDHExchangeChooseDialog(tradeIn, "sku1", 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExchangeWebDialog);
        WebView web = webViewIn(dialog.getWindow().getDecorView());
        assertEquals(tradeIn, shadowOf(web).getLastLoadedUrl());

        // The trade-in page, once the device is chosen, goes to the shop's check address.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, StoreUrlConfig.getInstance().getCheckUrl() + "?id=1");

        // Passing the check URL with a query to the WebView client's shouldOverrideUrlLoading
        // closes the dialog and starts PlaceOrderActivity. The SKU id given to
        // showDHExchangeChooseDialog travels as main_sku_id.
        assertFalse(dialog.isShowing());
        // getNextStartedActivity takes the next intent the shadow recorded. Nothing is launched,
        // and a null here means no activity was started.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PlaceOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sku1", next.getStringExtra("main_sku_id"));
    }

    @Test
    public void aReviewsPhotoOpensFullScreenWhereADoubleTapZoomsAndATapCloses() throws Exception {
        ShopServer server = prepare("in");
        signIn();
        // The photo's URL is built on the address held in the system property named by
        // ShopServer.PROPERTY, and the same URL is placed in the review's reviewUrls.
        String photo = System.getProperty(ShopServer.PROPERTY) + "img/r1.jpg";
        server.answer("in/v2/get/reviews/detail", "{\"code\":200,\"data\":{\"reviewsNo\":\"R1\",\"userName\":\"Ravi\","
                + "\"content\":\"Battery lasts two days\",\"score\":5,\"reviewUrls\":\"" + photo + "\"}}");
        ReviewsDetailActivity detail = open(ReviewsDetailActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "32", "{\"reviewsNo\":\"R1\"}", "push"));
        assertTrue(waitForText(detail, "Battery lasts two days"));

        // Tapping the review's image only records an intent for ReviewsViewerActivity; the viewer
        // is then built from that intent by hand.
        detail.findViewById(R.id.iv_content).performClick();

        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReviewsViewerActivity.class.getName(), viewer.getComponent().getClassName());
        ReviewsViewerActivity photos = Robolectric.buildActivity(ReviewsViewerActivity.class, viewer).setup().get();
        assertTrue(waitForText(photos, "Battery lasts two days"));
        assertTrue(showsText(photos.getWindow().getDecorView(), "Ravi"));

        // A double tap zooms the photo to its middle level; the viewer stays.
        PhotoView view = photos.findViewById(R.id.iv_content);
        // The photo must be laid out, since fingerTap aims at the middle of its width and height.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        // Two taps 150 ms apart at the same point form a double tap. Idling the main looper for a
        // second lets the zoom run to its end before the scale is read, and the scale is expected
        // to be 1.4 within 0.001.
        fingerTap(view, now);
        fingerTap(view, now + 150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.4f, view.getAttacher().getScale(), 0.001f);
        assertFalse(photos.isFinishing());

        // A single tap, once no second tap follows, closes the viewer.
        fingerTap(view, SystemClock.uptimeMillis());
        // Just after a lone tap the viewer has not finished. A single tap only counts once the
        // double-tap timeout has passed with no second tap, and the one-second idle covers that
        // timeout.
        assertFalse(photos.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(photos.isFinishing());
    }

    /** A finger down on the middle of {@code view} at {@code time}, and up 50 ms later. */
    private static void fingerTap(View view, long time) {
        // Both events share the down time: DOWN happens at time and UP at time + 50. Each is
        // placed at the view's centre with no meta state and recycled back to the pool after
        // dispatch.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, action == MotionEvent.ACTION_DOWN ? time : time + 50, action,
                    view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
