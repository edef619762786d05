/*
 * Checks the values FlashDealsEntity derives under Robolectric. These are the title, tag and page
 * colours built from CommonBean strings, the shown deal price and original price of a ContentBean,
 * and its colour-and-spec label. withColours builds an entity holding only the common colours, so
 * each colour getter is tested apart from the rest of the data.
 */
package com.rm.store.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rm.store.buy.model.entity.FlashDealsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The flash deals page colours itself and prices each deal from the server's entity.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashDealsEntityTest {

    private static FlashDealsEntity withColours(String title, String tag, String page) {
        FlashDealsEntity entity = new FlashDealsEntity();
        entity.common = new FlashDealsEntity.CommonBean();
        entity.common.titleColor = title;
        entity.common.tagColor = tag;
        entity.common.pageColor = page;
        return entity;
    }

    @Test
    public void shorthandColoursExpandAndBadOnesFallBack() {
        FlashDealsEntity entity = withColours("#1A3", "#F03", "#123456");
        // Three-digit shorthand doubles each digit: "#1A3" becomes "#11AA33" and "#F03" becomes
        // "#FF0033", while a six-digit code passes unchanged.
        assertEquals("#11AA33", entity.getBgTitleColor());
        assertEquals("#FF0033", entity.getBgTagColor());
        assertEquals("#123456", entity.getBgPageColor());

        FlashDealsEntity bad = withColours("red", "#12345", "");
        // A colour name, a five-digit code and an empty string all fall back. Title and page share
        // one fallback and the tag has its own.
        assertEquals("#F2F2F2", bad.getBgTitleColor());
        assertEquals("#FE122F", bad.getBgTagColor());
        assertEquals("#F2F2F2", bad.getBgPageColor());
    }

    @Test
    public void couponPriceAndMrpDecideTheShownPrices() {
        FlashDealsEntity.ContentBean deal = new FlashDealsEntity.ContentBean();
        deal.actPrice = 900f;
        deal.originPrice = 1000f;
        // A shown price of 900 against an original of 1000: the original is above the price, so it
        // counts.
        assertTrue(deal.hasOriginPrice());

        // A coupon price replaces the deal price; without an original price the deal price is
        // shown struck through instead.
        deal.useCouponPrice = 850f;
        deal.originPrice = 0f;
        // With a coupon price of 850 and an original of 0, 850 is shown and the old deal price,
        // 900, becomes the original.
        assertEquals(850f, deal.getActPrice(), 0f);
        assertEquals(900f, deal.getOriginPrice(), 0f);

        // An MRP always wins as the original price; one not above the price shown is hidden.
        deal.mrpPrice = 800f;
        assertEquals(800f, deal.getOriginPrice(), 0f);
        // 800 is not above the shown 850, so hasOriginPrice is false even though the MRP is now
        // the original.
        assertFalse(deal.hasOriginPrice());
    }

    @Test
    public void colourAndSpecKeepOnlyTheFirstColour() {
        FlashDealsEntity.ContentBean deal = new FlashDealsEntity.ContentBean();
        deal.skuColor = "Blue|Green";
        deal.skuSpec = "8+128";
        // Only the text before the first "|" is kept and joined to the spec with a space:
        // "Blue|Green" and "8+128" give "Blue 8+128".
        assertEquals("Blue 8+128", deal.getColorAndSpec());
    }
}
