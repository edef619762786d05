/*
 * Drives the product detail page under Robolectric against a local shop server, with each test
 * registering endpoint answers before the page opens. Most tests go through answerProduct and
 * loadedProduct: these answer product 101's detail and sale status, sign in, open the page and
 * wait for the product name. The tests then click into the page's dialogs and check what they
 * show, or which request paths the server was asked for. Extra fields reach the sku's status
 * object as a fragment that starts with a comma, so each test adds gifts, coupons, a combo or an
 * offer without restating the product. tearDown clears the user session after each test.
 */
package com.rm.store.buy;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.shown;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductChooseDialog;
import com.rm.store.buy.view.ProductComboDialog;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductDetailDialogActivity;
import com.rm.store.buy.view.widget.CouponDialog;
import com.rm.store.buy.view.widget.CouponPriceDialog;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.env.ShopServer;

import java.io.IOException;
import java.util.Collections;

import network.NetworkClientManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Opening a product asks the shop for its detail; a detail the shop refuses shows the shop's
 * message on the empty page. A loaded product opens its dialogs (choose specs, coupons, combo,
 * coupon price) and adds to the cart, a sold-out one offers to notify, a limited offer shows its
 * banner only while it runs, an Indian phone offers its trade-in and its colours; the
 * live-stream's product sheet opens straight on the choice.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so the page's list gets room beside its bottom bars and shows the product's head.
@Config(application = Application.class, qualifiers = "w411dp-h2400dp")
public class ProductDetailActivityTest {

    /**
     * Server started in setUp. Only the refusal test answers through this field; the other tests
     * declare a local server taken from prepare, which hides it.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // India with English. The request paths in this class begin with the region, as in
        // in/v2/product/detail.
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        NetworkClientManager.getInstance().initClient("store");
    }

    @Test
    public void aProductTheShopRefusesShowsTheShopsMessage() throws Exception {
        // The detail fails with code 500 and a message, while the status answer succeeds with an
        // empty map, so the detail request is the only one that fails.
        server.answer("in/v2/product/detail", "{\"code\":500,\"msg\":\"Product is off the shelf\"}")
                .answer("in/v2/product/spu/status", "{\"code\":200,\"data\":{}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start does not build the page itself: it starts an activity from the caller, whose
        // intent is read back next.
        ProductDetailActivity.start(caller, "101", "home");
        // The page is then built from exactly the intent start() produced, after its target class
        // is checked.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());

        Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        // Polls up to 300 rounds, each idling the main looper and sleeping 10 ms, so the wait
        // lasts about 3 seconds at most. It ends early as soon as any toast has appeared.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // asked() records paths with a leading slash, while answer keys are written without one.
        assertTrue(server.asked().contains("/in/v2/product/detail"));
        assertEquals("Product is off the shelf", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void tearDown() {
        // Clears the session that signIn sets in most tests, so a test that expects no sign-in
        // does not start signed in.
        StoreUserSession.getInstance().clear();
    }

    /** The shop's product 101: one colour (Black), one sku s1 whose sale status adds {@code status}. */
    static void answerProduct(ShopServer server, String region, String status) {
        // One colour c1, shown as Black, holding sku s1 at 1999 (origin 2199, at most 5). The
        // status map is keyed by colour and then sku. The status argument is appended after
        // saleStatus inside s1's object, so it must be empty or begin with a comma, for example
        // ",\"gifts\":[...]".
        server.answer(region + "/v2/product/detail", "{\"code\":200,\"data\":{\"colorAttr\":{\"c1\":\"Black\"},"
                        + "\"colors\":[{\"colorId\":\"c1\",\"skus\":[{\"skuId\":\"s1\",\"productId\":\"101\","
                        + "\"productName\":\"Phone X\",\"skuName\":\"Phone X 8+128\",\"nowPrice\":1999,\"price\":1999,"
                        + "\"originPrice\":2199,\"maxQuantity\":5}]}]}}")
                .answer(region + "/v2/product/spu/status", "{\"code\":200,\"data\":{\"c1\":{\"s1\":{\"stockStatus\":1,"
                        + "\"shelfStatus\":1,\"saleStatus\":1" + status + "}}}}");
    }

    /** Product 101's page in {@code region}, signed in, once the shop's detail shows. */
    static ProductDetailActivity loadedProduct(ShopServer server, String region, String status) throws Exception {
        // Signs in before the answers are set and the page opens, so the page loads as a signed-in
        // user.
        signIn();
        answerProduct(server, region, status);
        ProductDetailActivity page = open(ProductDetailActivity.class, a -> ProductDetailActivity.start(a, "101", "home"));
        // The name shows only once the detail answer has been parsed and bound, so the dialogs
        // below have data to work on.
        assertTrue(waitForText(page, "Phone X"));
        return page;
    }

    @Test
    public void aLoadedProductShowsItsPriceAndItsSpecsToChoose() throws Exception {
        ShopServer server = prepare("in");
        ProductDetailActivity page = loadedProduct(server, "in", "");
        // The price 1999 is matched as the grouped "1,999"; contains allows for anything the page
        // puts around it.
        assertTrue(((TextView) page.findViewById(R.id.tv_sku_price)).getText().toString().contains("1,999"));

        page.findViewById(R.id.view_choose).performClick();

        // shown finds the showing dialog of that class containing "Black", the product's only
        // colour.
        Dialog choose = shown(ProductChooseDialog.class, "Black");
        tap(choose.findViewById(R.id.iv_quantity_add));
        // One tap on add raises the quantity from 1 to 2, which stays within maxQuantity 5.
        assertEquals("2", ((TextView) choose.findViewById(R.id.tv_quantity_num)).getText().toString());
        ((EditText) page.findViewById(R.id.edit_pincode_pincode)).setText("110001");
        // Checking pincode 110001 must send the address check for the sku; waitFor polls until
        // that path appears in asked().
        tap(page.findViewById(R.id.tv_pincode_check));
        assertTrue(waitFor(() -> server.asked().contains("/in/v2/user/address/check/sku")));
    }

    @Test
    public void anIndianPhoneOffersItsTradeInAndItsColours() throws Exception {
        ShopServer server = prepare("in");
        signIn();
        // Sku template with the skuId as its only placeholder, filled with s1 and s2 below. The
        // mobile category and the exchangeConfig (lowest price 500) are what give the page its
        // trade-in row.
        String sku = "{\"skuId\":\"%s\",\"productId\":\"101\",\"productName\":\"Phone X\",\"skuName\":\"Phone X 8+128\","
                + "\"nowPrice\":1999,\"price\":1999,\"maxQuantity\":5,\"prodCategoryCode\":\"mobile\","
                + "\"exchangeConfig\":{\"actCode\":\"EX1\",\"lowestPrice\":500}}";
        String onSale = "{\"stockStatus\":1,\"shelfStatus\":1,\"saleStatus\":1}";
        // Two colours, Black (c1) and Blue (c2), each holding one sku that is on sale.
        server.answer("in/v2/product/detail", "{\"code\":200,\"data\":{\"colorAttr\":{\"c1\":\"Black\",\"c2\":\"Blue\"},"
                        + "\"colors\":[{\"colorId\":\"c1\",\"skus\":[" + String.format(sku, "s1") + "]},"
                        + "{\"colorId\":\"c2\",\"skus\":[" + String.format(sku, "s2") + "]}]}}")
                .answer("in/v2/product/spu/status", "{\"code\":200,\"data\":{\"c1\":{\"s1\":" + onSale + "},"
                        + "\"c2\":{\"s2\":" + onSale + "}}}");
        ProductDetailActivity page = open(ProductDetailActivity.class, a -> ProductDetailActivity.start(a, "101", "home"));
        assertTrue(waitForText(page, "Phone X"));

        // The trade-in row shows how the exchange works and takes the offer from its button.
        View exchange = page.findViewById(R.id.view_exchange);
        // The trade-in row is checked only once it is actually shown, not just laid out.
        assertTrue(waitFor(exchange::isShown));
        assertTrue(showsText(exchange, page.getString(R.string.store_exchange_how_work)));
        tapText(exchange, page.getString(R.string.store_exchange_quickly));
        // The trade-in button opens the choose dialog with Blue among its colours. It is cancelled
        // so the next lookup finds a freshly opened dialog.
        shown(ProductChooseDialog.class, "Blue").cancel();
        // The colour strip's arrow opens the same choice.
        tap(page.findViewById(R.id.view_colors).findViewById(R.id.iv_arrow));
        shown(ProductChooseDialog.class, "Blue");
    }

    @Test
    public void aProductsGiftShowsOnItsPage() throws Exception {
        ShopServer server = prepare("in");
        // The gift goes into s1's status object, so it reaches the page only through the status
        // answer.
        ProductDetailActivity page = loadedProduct(server, "in", ",\"gifts\":[{\"giftSkuName\":\"Buds Air\",\"originPrice\":99}]");

        assertTrue(waitForText(page, "Buds Air"));
    }

    @Test
    public void aProductsAccessoriesShowOnItsPage() throws Exception {
        ShopServer server = prepare("in");
        // An accessory with showStatus 1, carried in the sku status as the gift is.
        ProductDetailActivity page = loadedProduct(server, "in", ",\"fittingDetail\":[{\"skuId\":\"a1\","
                + "\"skuName\":\"Phone Case\",\"price\":19,\"showStatus\":1}]");

        assertTrue(waitForText(page, "Phone Case"));
    }

    @Test
    public void aSoldOutProductOffersToNotifyTheUser() throws Exception {
        ShopServer server = prepare("in");
        // A second stockStatus, 0, follows the stockStatus of 1 in s1's object.
        ProductDetailActivity page = loadedProduct(server, "in", ",\"stockStatus\":0");
        // A sold-out sku turns the only buy button into Notify me.
        assertEquals(page.getString(R.string.store_notify_me), ((TextView) page.findViewById(R.id.tv_buy_only)).getText().toString());

        page.findViewById(R.id.tv_buy_only).performClick();

        // Clicking Notify me must send the reserve request.
        assertTrue(waitFor(() -> server.asked().contains("/in/v2/user/reserve")));
    }

    @Test
    public void addingToTheCartCountsTheCart() throws Exception {
        ShopServer server = prepare("in");
        // The cart answer is set before the page loads; its count of 3 is what the badge must
        // show.
        server.answer("in/v2/cart/add", "{\"code\":200,\"data\":{\"cartTotalCount\":3}}");
        ProductDetailActivity page = loadedProduct(server, "in", "");

        page.findViewById(R.id.tv_cart_add).performClick();
        // The page's cart button only opens the choose dialog. The dialog's own add-to-cart button
        // sends the request.
        shown(ProductChooseDialog.class, "Black").findViewById(R.id.tv_cart_add).performClick();

        TextView count = page.findViewById(R.id.tv_cart_num);
        assertTrue(waitFor(() -> "3".equals(count.getText().toString())));
        // Besides the count, the badge must be visible, not just filled in.
        assertEquals(View.VISIBLE, count.getVisibility());
    }

    /** A limited offer on sku s1 with status {@code status}, from {@code start} to {@code end} ms from now. */
    private static String limitedOffer(int status, long start, long end) {
        // Times are taken relative to the synchronized server time rather than the device clock,
        // so the offer's window is placed around the server's now. For example, start -3,600,000
        // and end 3,600,000 make an offer that began an hour ago and ends in an hour.
        long now = ServerTimeSync.getInstance().getServerTime();
        return ",\"actLimitOfferConfig\":{\"actCode\":\"L1\",\"promotionType\":1,\"actStatus\":" + status
                + ",\"startTime\":" + (now + start) + ",\"endTime\":" + (now + end) + ",\"actPrice\":1799,"
                + "\"subtitleOne\":\"Festive deal\",\"subtitleTwo\":\"Ends tonight\"}";
    }

    @Test
    public void aLimitedOfferShowsItsBannerOnlyWhileItRuns() throws Exception {
        // actStatus 1 with now inside the window: a running offer.
        ProductDetailActivity running = loadedProduct(prepare("in"), "in", limitedOffer(1, -3_600_000L, 3_600_000L));
        assertTrue(waitForText(running, "Festive deal"));
        // The second subtitle must show alongside the first.
        assertTrue(showsText(running.getWindow().getDecorView(), "Ends tonight"));

        // The same offer, ended, shows no banner on the loaded page.
        ProductDetailActivity ended = loadedProduct(prepare("in"), "in", limitedOffer(2, -7_200_000L, -60_000L));
        // Status 2 and a window that closed a minute ago. loadedProduct already waited for the
        // name, so the banner's absence is checked on a loaded page.
        View page = ended.getWindow().getDecorView();
        assertFalse(showsText(page, "Festive deal"));
        assertFalse(showsText(page, "Ends tonight"));
    }

    @Test
    public void aComboOpensTheCombosToBuy() throws Exception {
        // One combo K1 at 2099 against a total of 2299, containing one Buds.
        ProductDetailActivity page = loadedProduct(prepare("in"), "in", ",\"productComboConfigList\":[{\"actCode\":\"K1\","
                + "\"actName\":\"Phone and buds\",\"comboPrice\":2099,\"totalNowPrice\":2299,\"productComboItemDtoList\":[{\"spuName\":\"Buds\",\"productNum\":1}]}]");
        ViewGroup combos = page.findViewById(R.id.view_combo);
        assertTrue(waitFor(() -> showsText(combos, "Phone and buds")));

        View card = page.findViewById(R.id.tv_combo_name);
        // Climbs from the combo's name to the nearest ancestor that has a click listener, the card
        // the user would tap.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();

        shown(ProductComboDialog.class, "Phone and buds");
    }

    @Test
    public void theProductsCouponsOpenTheCouponList() throws Exception {
        ShopServer server = prepare("in");
        // One product coupon C1 worth 200, answered before the page loads.
        server.answer("in/v2/product/act-coupons", "{\"code\":200,\"data\":[{\"configCode\":\"C1\","
                + "\"prizeTplName\":\"Festive coupon\",\"couponAmount\":200,\"couponRemark\":\"Festive coupon\"}]}");
        ProductDetailActivity page = loadedProduct(server, "in", "");
        ViewGroup coupons = page.findViewById(R.id.view_coupon);
        // The coupon row turns visible only after its answer arrives; its first child is the entry
        // that opens the list.
        assertTrue(waitFor(() -> coupons.getVisibility() == View.VISIBLE));

        coupons.getChildAt(0).performClick();

        shown(CouponDialog.class, "Festive coupon");
    }

    @Test
    public void aCouponPriceOpensItsPriceDetails() throws Exception {
        ShopServer server = prepare("in");
        // A coupon price of 1799, made from coupon C1's 200 off 1999. The best-coupon list gives
        // C1 as not yet gained (0 of 1).
        ProductDetailActivity page = loadedProduct(server, "in", ",\"useCouponPrice\":1799,"
                + "\"bestActPrizeDetail\":{\"configCode\":\"C1\",\"prizeTplName\":\"Festive coupon\",\"couponAmount\":200},"
                + "\"bestCouponRspDto\":{\"totalCouponDiscountAmount\":200,\"couponItemRspDtoList\":[{\"configCode\":\"C1\","
                + "\"prizeTplName\":\"Festive coupon\",\"couponAmount\":200,\"gainedNum\":0,\"maxGainNum\":1}]}");
        View couponPrice = page.findViewById(R.id.ll_coupon_price);
        // Checked without waiting: the block is already visible once the name shows.
        assertEquals(View.VISIBLE, couponPrice.getVisibility());

        couponPrice.performClick();

        // The price dialog is the showing CouponPriceDialog that contains "1,799".
        Dialog dialog = shown(CouponPriceDialog.class, "1,799");
        // The coupon's discount shows; the product has no price offer and no more offers, so
        // those blocks are hidden with their amounts; the unclaimed coupon offers Grab, not Received.
        assertTrue(dialog.findViewById(R.id.tv_offer_detail_coupon_offer).isShown());
        assertFalse(dialog.findViewById(R.id.tv_offer_detail_price_offer).isShown());
        assertFalse(dialog.findViewById(R.id.tv_coupon_price_more_offer_title).isShown());
        View decor = dialog.getWindow().getDecorView();
        // With gainedNum 0 the coupon offers Grab, and Received must not show.
        assertTrue(showsText(decor, page.getString(R.string.store_grab)));
        assertFalse(showsText(decor, page.getString(R.string.store_received)));
        // Opening the dialog must also ask for the sku's further offers.
        assertTrue(waitFor(() -> server.asked().contains("/in/v2/product/sku/offer-more")));
    }

    @Test
    public void theLiveProductSheetOpensOnTheChoice() throws Exception {
        ShopServer server = prepare("in");
        signIn();
        // Only the product answers are set here; the sheet is opened from a live stream, not from
        // the detail page.
        answerProduct(server, "in", "");

        // startFromLive carries product 101 and sku s1, so the sheet opens already on the choice.
        open(ProductDetailDialogActivity.class, a -> ProductDetailDialogActivity.startFromLive(a, "101", "s1", "L1", "live"));

        // Waits until the most recent dialog is the choose dialog before looking for the Black
        // colour in it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProductChooseDialog));
        shown(ProductChooseDialog.class, "Black");
    }

    @Test
    public void aCouponRequestThatFailsWithoutAMessageStopsItsLoading() throws Exception {
        ShopServer server = prepare("in");
        // Two coupons. C1 is grabbed for free; X1 is an integral coupon that costs 50 and is
        // redeemed instead.
        server.answer("in/v2/product/act-coupons", "{\"code\":200,\"data\":[{\"configCode\":\"C1\","
                + "\"prizeTplName\":\"Festive coupon\",\"couponAmount\":200,\"maxGainNum\":1},{\"actCode\":\"X1\","
                + "\"prizeTplName\":\"Coins coupon\",\"couponAmount\":100,\"isIntegralCoupon\":true,\"needIntegral\":50}]}");
        ProductDetailActivity page = loadedProduct(server, "in", "");
        // The connection drops on the grab and redeem requests, and the failure carries no message.
        NetworkManagerHolder.getInstance().initServiceWithInterceptors(StoreUrlConfig.getInstance().getApiHost(),
                Collections.singletonList(chain -> {
                    // Requests are matched by the end of their encoded path, so only the grab and
                    // redeem calls are cut off.
                    String path = chain.request().url().encodedPath();
                    if (path.endsWith("/v2/gain/prize") || path.endsWith("/coupon/exchange")) {
                        // An IOException built with no message, so the failure the page handles
                        // carries no text to show.
                        throw new IOException();
                    }
                    // Every other request goes through unchanged.
                    return chain.proceed(chain.request());
                }), null);
        ViewGroup coupons = page.findViewById(R.id.view_coupon);
        // The coupon list still loads normally, because its path is not intercepted.
        assertTrue(waitFor(() -> coupons.getVisibility() == View.VISIBLE));
        coupons.getChildAt(0).performClick();
        Dialog dialog = shown(CouponDialog.class, "Coins coupon");
        // view_base is the dialog's loading cover, shown while a request runs.
        View loading = dialog.findViewById(R.id.view_base);

        tapText(dialog.getWindow().getDecorView(), page.getString(R.string.store_grab));
        // The cover goes up at the tap, and must go back down once the failed grab is handled.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(waitFor(() -> loading.getVisibility() == View.GONE));

        tapText(dialog.getWindow().getDecorView(), page.getString(R.string.store_redeem));
        // Redeeming first asks for confirmation in a new dialog; confirming it sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The failed redeem, too, must take the loading cover down.
        assertTrue(waitFor(() -> loading.getVisibility() == View.GONE));
    }
}
