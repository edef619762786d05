/*
 * Opens the product page, and one gift package page, with shop data that fills one explanation row
 * at a time, then taps that row and checks the dialog that opens with the data's text. product()
 * builds product 101 in India for a signed-in user and pastes extra fields into the sku's detail
 * and into its status. Selling point titles hold a clickable span instead of a listener, which
 * clickLearnMore fires directly. tearDown clears the session between tests.
 */
package com.rm.store.buy;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.shown;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.BenefitPackageActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.widget.BenefitRuleDialog;
import com.rm.store.buy.view.widget.PresaleDescriptionDialog;
import com.rm.store.buy.view.widget.ProductMrpInfoDialog;
import com.rm.store.buy.view.widget.ProductParameterDialog;
import com.rm.store.buy.view.widget.ProductSellingPointDialog;
import com.rm.store.buy.view.widget.ProductSupportDialog;
import com.rm.store.buy.view.widget.SellingPointDialog;
import com.rm.store.buy.view.widget.SellingPointInstantDiscountDialog;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.env.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The product page's explanations, each opened from the row the shop's data shows: the MRP
 * details, the specs, the after-sales supports, the selling points (their popups and the "more"
 * list), a presale's rules, and a gift package's rules.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so the page's list gets room beside its bottom bars and shows the product's head.
@Config(application = Application.class, qualifiers = "w411dp-h2400dp")
public class ProductDetailDialogsTest {

    /**
     * Five selling points. The test expects redirectType 3 to open a popup built from popupMsg,
     * which is JSON written inside a string (hence the doubled escapes), and redirectType 5 to
     * open the instant discount list. The last three are plain titles, and the last of them is
     * looked for in the "more" dialog.
     */
    private static final String POINTS = ",\"productDesc\":["
            + "{\"title\":\"Card offer\",\"shortDesc\":\"Save\",\"colorCode\":\"#333333\",\"redirectType\":3,"
            + "\"popupMsg\":\"[{\\\"spec\\\":\\\"Bonus\\\",\\\"specDes\\\":\\\"Extra 500 off\\\"}]\"},"
            + "{\"title\":\"Bank discount\",\"shortDesc\":\"Save\",\"colorCode\":\"#333333\",\"redirectType\":5,"
            + "\"instantDiscountList\":[{\"bankName\":\"ICICI Bank\",\"discount\":\"10%\"}]},"
            + "{\"title\":\"Warranty\",\"colorCode\":\"#333333\"},{\"title\":\"Fast delivery\",\"colorCode\":\"#333333\"},"
            + "{\"title\":\"Gift wrap\",\"colorCode\":\"#333333\"}]";

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    /** Product 101 in India whose sku adds {@code sku} to its detail and {@code status} to its status. */
    private static ProductDetailActivity product(String sku, String status) throws Exception {
        // sku goes after maxQuantity inside the sku object and status goes after price inside its
        // status, so each must be empty or start with a comma.
        ShopServer server = prepare("in");
        signIn();
        server.answer("in/v2/product/detail", "{\"code\":200,\"data\":{\"colorAttr\":{\"c1\":\"Black\"},"
                        + "\"colors\":[{\"colorId\":\"c1\",\"skus\":[{\"skuId\":\"s1\",\"productId\":\"101\","
                        + "\"productName\":\"Phone X\",\"skuName\":\"Phone X 8+128\",\"nowPrice\":1999,\"price\":1999,"
                        + "\"originPrice\":2199,\"maxQuantity\":5" + sku + "}]}]}}")
                .answer("in/v2/product/spu/status", "{\"code\":200,\"data\":{\"c1\":{\"s1\":{\"stockStatus\":1,"
                        + "\"shelfStatus\":1,\"saleStatus\":1,\"price\":1999" + status + "}}}}");
        ProductDetailActivity page = open(ProductDetailActivity.class, a -> ProductDetailActivity.start(a, "101", "home"));
        assertTrue(waitForText(page, "Phone X"));
        return page;
    }

    private static void clickLearnMore(View in, String title) {
        TextView text = findText(in, title);
        Spanned spanned = (Spanned) text.getText();
        // Requires the title's text to be Spanned with at least one ClickableSpan. It fires the
        // first span, the link inside the title, because the text view has no click listener to
        // perform.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
    }

    @Test
    public void theMrpIconShowsTheMrpDetails() throws Exception {
        // extraInfo is a JSON object encoded as a string. The dialog is expected to show its
        // facImpInfo value.
        ProductDetailActivity page = product(",\"mrpPrice\":2499,\"extraInfo\":\"{\\\"facImpInfo\\\":\\\"Made by Realm Ltd\\\","
                + "\\\"packingList\\\":\\\"Phone, charger\\\"}\"", "");
        View mrp = page.findViewById(R.id.iv_mrp_price_info);
        assertTrue(waitFor(() -> mrp.getVisibility() == View.VISIBLE));

        mrp.performClick();

        shown(ProductMrpInfoDialog.class, "Made by Realm Ltd");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured for real (else a character counts a pixel)
    public void theSpecsOpenTheParameters() throws Exception {
        ProductDetailActivity page = product(",\"productSpecs\":\"[{\\\"title\\\":\\\"Display\\\",\\\"content\\\":\\\"6.7 inch AMOLED\\\"},"
                + "{\\\"title\\\":\\\"Battery\\\",\\\"content\\\":\\\"5000 mAh\\\"}]\"", "");
        View parameters = page.findViewById(R.id.view_parameter);
        assertTrue(waitFor(() -> showsText(parameters, "6.7 inch AMOLED") && showsText(parameters, "5000 mAh")));
        // The spec's column is as wide as its words, not its 24dp icon (48dp with its padding).
        View column = parameters.findViewById(R.id.ll_parameter_content);
        // 60dp in pixels is the density times 60, so at a density of 2 the column must be at least
        // 120 px wide. That is more than the 48dp the icon and its padding take alone.
        assertTrue(column.getWidth() >= 60 * page.getResources().getDisplayMetrics().density);

        column.performClick();

        shown(ProductParameterDialog.class, "6.7 inch AMOLED");
    }

    @Test
    public void theSupportsOpenTheirDetails() throws Exception {
        ProductDetailActivity page = product(",\"productSupport\":[{\"title\":\"Free shipping\",\"detail\":\"Ships free across India\"}]", "");
        View supports = page.findViewById(R.id.view_support);
        assertTrue(waitFor(() -> showsText(supports, "Free shipping")));

        supports.performClick();

        shown(ProductSupportDialog.class, "Ships free across India");
    }

    @Test
    public void theSellingPointsOpenTheirPopupsAndTheRest() throws Exception {
        ProductDetailActivity page = product(POINTS, "");
        View points = page.findViewById(R.id.view_selling_point);
        assertTrue(waitFor(() -> showsText(points, "Card offer")));

        clickLearnMore(points, "Card offer");
        shown(SellingPointDialog.class, "Extra 500 off").cancel();
        clickLearnMore(points, "Bank discount");
        shown(SellingPointInstantDiscountDialog.class, "ICICI Bank").cancel();
        // The "more" label is rebuilt from the same string resource with 1 as its number, and then
        // found by that exact text.
        View more = findText(points, String.format(page.getString(R.string.store_more_three_benefits), "1"));
        // As with the combo card, the label itself has no listener, so the walk climbs to the
        // parent that holds it.
        while (!more.hasOnClickListeners()) {
            more = (View) more.getParent();
        }
        more.performClick();

        shown(ProductSellingPointDialog.class, "Gift wrap");
    }

    @Test
    public void aComingPresaleShowsItsRules() throws Exception {
        long now = ServerTimeSync.getInstance().getServerTime();
        // The hint runs from an hour ago to an hour from now, and the presale itself starts in an
        // hour and ends in two, so the presale is still to come. The times use ServerTimeSync's
        // clock.
        ProductDetailActivity page = product("", ",\"fullBookHintConfig\":{\"isPreSaleHint\":true,\"preSaleHintTime\":"
                + (now - 3_600_000L) + ",\"preSaleHintEndTime\":" + (now + 3_600_000L) + ",\"startTime\":" + (now + 3_600_000L)
                + ",\"endTime\":" + (now + 7_200_000L) + ",\"presalePrice\":1799,\"shippingDesc\":\"Ships in May\","
                + "\"rules\":\"Deposits are not refunded\"}");
        View presale = page.findViewById(R.id.view_full_presale);
        assertTrue(waitFor(() -> showsText(presale, "Ships in May")));

        // The rules are reached through the process info icon, not through the presale row itself.
        tap(presale.findViewById(R.id.iv_process_info));

        shown(PresaleDescriptionDialog.class, "Deposits are not refunded");
    }

    @Test
    public void aGiftPackagesRulesOpenFromItsRuleRow() throws Exception {
        ShopServer server = prepare("in");
        signIn();
        // The package detail's actCode B1 matches the activityCode passed in the start parameters
        // below.
        server.answer("in/v2/benefit/package/detail", "{\"code\":200,\"data\":{\"actCode\":\"B1\",\"mainSpuName\":"
                + "\"Phone X bundle\",\"actRuleContent\":\"One package per user\",\"actStatus\":1,\"stockStatus\":true,"
                + "\"originalPrice\":120,\"nowPrice\":100}}");
        // The gift page is not opened directly. It is reached through the start helper, with the
        // activity code in a JSON parameter and "push" as the source.
        BenefitPackageActivity gift = open(BenefitPackageActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "31", "{\"activityCode\":\"B1\"}", "push"));
        assertTrue(waitForText(gift, "Phone X bundle"));

        gift.findViewById(R.id.ll_benefit_rule).performClick();

        Dialog rules = shown(BenefitRuleDialog.class, "One package per user");
        tap(rules.findViewById(R.id.iv_close));
        // Closing with the close icon dismisses the rule dialog, so it no longer reports showing.
        assertFalse(rules.isShowing());
    }
}
