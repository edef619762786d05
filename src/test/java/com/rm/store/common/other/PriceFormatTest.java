package com.rm.store.common.other;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The price rules the product, cart and order pages show and add up prices with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriceFormatTest {

    @After
    public void backToDefaultRegion() {
        FormatUtil.applyRegion("in");
    }

    @Test
    public void pricesAreGroupedByTheRegionsConvention() {
        FormatUtil.applyRegion("in");
        assertEquals("12,999.5", FormatUtil.formatPrice(12999.5));
        assertEquals("2,000", FormatUtil.formatPrice(2000f));
        assertEquals("12999.5", FormatUtil.formatPriceCompact(12999.5f));

        FormatUtil.applyRegion("id");
        assertEquals("1.299.000", FormatUtil.formatPrice(1299000));
        assertEquals("0,5", FormatUtil.formatPriceCompact(0.5f));
    }

    @Test
    public void priceArithmeticHasNoFloatingPointError() {
        assertEquals(0.3f, DecimalArithmetic.addFloat(0.1f, 0.2f), 0f);
        assertEquals(899.9f, DecimalArithmetic.subtractFloat(999.9f, 100f), 0f);
        assertEquals(59.97f, DecimalArithmetic.multiplyFloat(19.99f, 3), 0f);
        assertEquals("999", DecimalArithmetic.addAsString(899f, 100f));
        assertEquals("100.5", DecimalArithmetic.subtractAsString(1000f, 899.5));
        assertEquals(0.6, DecimalArithmetic.sum(0.1, 0.2, 0.3), 0d);
    }

    @Test
    public void configuredColoursAreNormalised() {
        assertEquals("#112233", FormatUtil.expandHexColor("#123"));
        assertEquals("#a1b2c3", FormatUtil.expandHexColor("#a1b2c3"));
        assertEquals("", FormatUtil.expandHexColor("a1b2c3"));
        assertEquals("", FormatUtil.expandHexColor("#12345"));
    }

    @Test
    public void countsAndDeliveryDays() {
        assertEquals("999", FormatUtil.intToString(999));
        assertEquals("1.2k", FormatUtil.intToString(1240));
        assertEquals("12k", FormatUtil.intToString(12000));
        assertEquals(5, FormatUtil.getEtaDays(5, 2));
        assertEquals(2, FormatUtil.getEtaDays(0, 2));
        assertEquals("22nd", FormatUtil.formatDay("22"));
        assertEquals("11th", FormatUtil.formatDay("11"));
    }
}
