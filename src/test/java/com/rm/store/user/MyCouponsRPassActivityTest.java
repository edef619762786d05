/*
 * Covers the combined coupon and R-Pass screen and the stand-alone R-Pass page, with a fake shop
 * server prepared for India and a signed-in user. One pass reply, PASSES, feeds both pass lists.
 * Tests open a screen through a redirect or intent, wait for text, then click a row or button and
 * check the activity started next, the dialog shown, or the path the server recorded. The session
 * is cleared after every test.
 */
package com.rm.store.user;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.rowWith;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.user.view.MyCouponsParentFragment;
import com.rm.store.user.view.MyCouponsRPassActivity;
import com.rm.store.user.view.MyRPassActivity;
import com.rm.store.user.view.MyRPassFragment;
import com.rm.store.user.view.widget.RpassHowUseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * My coupons and R-Passes: the R-Pass tab (MyRPassActivity.start's redirect) lists the user's
 * passes and a usable one opens its product; a promo code typed on the coupon tab is redeemed;
 * the stand-alone R-Pass page lists the passes and explains how to use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCouponsRPassActivityTest {

    /**
     * A single usable pass: status 0 with the matched product P9. records is a JSON string, hence
     * the doubled escapes.
     */
    private static final String PASSES = "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,\"recordTotal\":1,"
            + "\"records\":\"[{\\\"realmeCode\\\":\\\"RPAB12345678\\\",\\\"codeStatus\\\":0,"
            + "\\\"matchProductId\\\":\\\"P9\\\",\\\"applyTo\\\":\\\"Phone X\\\"}]\"}}";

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

    @Test
    public void theRPassTabListsThePassesAndAUsablePassOpensItsProduct() throws Exception {
        server.answer("in/v2/user/realmeCode/list", PASSES);

        MyCouponsRPassActivity passes = open(MyCouponsRPassActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "2", "", "mine"));
        // The list shows the code RPAB12345678 in groups of four, so the raw code would not be
        // found.
        assertTrue(waitForText(passes, "RPAB 1234 5678"));

        // The use button on a usable row opens the pass's product detail page.
        rowWith(passes, "RPAB 1234 5678").findViewById(R.id.tv_use).performClick();
        Intent next = shadowOf(passes).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPromoCodeIsRedeemedOnTheCouponTab() throws Exception {
        // The msg in this reply is the text the coupon tab shows after redeeming.
        server.answer("in/v2/coupon/promo/code/exchange",
                "{\"code\":200,\"msg\":\"Coupon added\",\"data\":{\"prizeCode\":\"PC1\"}}");

        MyCouponsRPassActivity coupons = open(MyCouponsRPassActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "7", "", "mine"));
        // The code field lives in the coupon tab's fragment, so its view is searched directly. get
        // fails the test if that fragment is missing.
        View tab = coupons.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyCouponsParentFragment).findFirst().get().getView();
        ((EditText) tab.findViewById(R.id.et_coupon_code)).setText("SAVE10");
        tab.findViewById(R.id.tv_add_button).performClick();

        assertTrue(waitForText(coupons, "Coupon added"));
        // The leading slash matches how the server records paths.
        assertTrue(server.asked().contains("/in/v2/coupon/promo/code/exchange"));
    }

    @Test
    public void theRPassPageListsThePassesAndExplainsHowToUseThem() throws Exception {
        server.answer("in/v2/user/realmeCode/list", PASSES);

        // The intent is built without a caller activity. The test checks that it targets
        // MyRPassActivity, then launches it directly.
        Intent intent = MyRPassFragment.getIntentWithContent();
        assertEquals(MyRPassActivity.class.getName(), intent.getComponent().getClassName());
        MyRPassActivity page = Robolectric.buildActivity(MyRPassActivity.class, intent).setup().get();
        assertTrue(waitForText(page, "RPAB 1234 5678"));

        // The how-to row opens RpassHowUseDialog, whose title text is checked below.
        page.findViewById(R.id.ll_how).performClick();
        Dialog how = ShadowDialog.getLatestDialog();
        assertTrue(how instanceof RpassHowUseDialog && how.isShowing());
        assertNotNull(findText(how.getWindow().getDecorView(), page.getString(R.string.store_how_it_works)));
        how.findViewById(R.id.iv_close).performClick();
        // Closing may be posted rather than immediate, so the test waits for the dialog to hide
        // before the final check.
        assertTrue(waitFor(() -> !how.isShowing()));
        assertFalse(how.isShowing());
    }
}
