/*
 * Runs under Robolectric so the entity can format its discount with string resources from the same
 * application the expected strings come from. The single test sets the public discount field twice
 * on one entity and compares each getDiscountStr result with the resource it should be formatted
 * from.
 */
package com.rm.store.toybrick;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.store.toybrick.model.entity.ToyBrickCommonCouponEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A decoration page's coupon outside China: a rate of 0.85 reads as 15 off, a rate of 0 as free.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToyBrickCommonCouponEntityTest {

    @Test
    public void aDiscountRateReadsAsThePercentOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Done before the entity is touched, so the holder and the expected strings refer to the
        // same application.
        AppContextHolder.init(app);
        ToyBrickCommonCouponEntity coupon = new ToyBrickCommonCouponEntity();
        coupon.discount = 0.85f;
        // Traced: 1 - 0.85 = 0.15, shown as the whole number 15 and passed as a string into the
        // discount template.
        assertEquals(app.getString(R.string.store_coupon_discount, "15"), coupon.getDiscountStr());

        // The same entity is reused; zero gives the free title instead of a percent-off line.
        coupon.discount = 0;
        assertEquals(app.getString(R.string.store_coupon_free_title), coupon.getDiscountStr());
    }
}
