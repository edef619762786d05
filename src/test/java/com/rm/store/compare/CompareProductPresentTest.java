/*
 * The compare feature is checked in three parts without a network, all under Robolectric with a
 * bare Application. The presenter is given only one product id and reports to a recording view, so
 * its exact calls can be compared. A product card is bound directly and its coupon label is then
 * read back. The picker dialog is filled with one category and shown, and the looper is run until
 * its page is bound.
 */
package com.rm.store.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rm.store.R;
import com.rm.store.compare.contract.CompareProductContract;
import com.rm.store.compare.model.entity.CompareProductEntity;
import com.rm.store.compare.model.entity.CompareSpuInfoEntity;
import com.rm.store.compare.present.CompareProductPresent;
import com.rm.store.compare.view.widget.CompareProductDialog;
import com.rm.store.compare.view.widget.CompareProductView;
import com.rm.store.service.ViewCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

/**
 * Comparing needs two products: with one missing the screen shows an error and loads nothing. A
 * compared product's card marks a coupon price as such. The picker opens with a category that
 * comes without products.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CompareProductPresentTest {

    @Test
    public void comparingNeedsTwoProducts() {
        ViewCalls screen = new ViewCalls();
        // ViewCalls records each call on the contract's view as a string, with the method name, a
        // colon and the argument, as the expected entry below shows.
        CompareProductPresent present = new CompareProductPresent(screen.of(CompareProductContract.View.class));

        // The second product id is null, so there is only one product to compare.
        present.getCompareProductDetail("1001", null);

        // A one-element list proves the error is the only call, with no loading or data callback
        // before or after it.
        assertEquals(Collections.singletonList("showErrorView:unknown error"), screen.calls);
    }

    @Test
    public void aProductWithACouponPriceShowsTheCouponLabel() {
        CompareProductView card = new CompareProductView(RuntimeEnvironment.getApplication());
        CompareSpuInfoEntity product = new CompareSpuInfoEntity();
        product.nowPrice = 299;
        // Both prices are set, with the coupon price below the current one, as a compared product
        // carries them.
        product.useCouponPrice = 249f;

        card.updateData(0, Collections.singletonList(product), 1);

        TextView coupon = card.findViewById(R.id.tv_coupon_price);
        assertEquals(View.VISIBLE, coupon.getVisibility());
        // The label is compared with the store_coupon resource rather than a literal, so the check
        // holds in any locale.
        assertEquals(card.getContext().getString(R.string.store_coupon), coupon.getText().toString());
    }

    @Test
    public void aCategoryWithoutProductsStillOpensThePicker() {
        // The dialog is given a fully set-up activity as its context rather than the application.
        CompareProductDialog dialog = new CompareProductDialog(Robolectric.buildActivity(Activity.class).setup().get());
        CompareProductEntity category = new CompareProductEntity();
        // Only the name is set, so the category's product list keeps its default.
        category.categoryName = "Phones";

        dialog.refreshData(Collections.singletonList(category));
        // Laying the dialog out binds the category's page.
        dialog.show();
        // A second of main-looper time lets the posted layout run, and that layout is where the
        // category's page gets bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(dialog.isShowing());
    }
}
