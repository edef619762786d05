/*
 * Holds shared text sizes as int constants. Many names are synonyms, and every value is one of 10,
 * 12, 14, 16, 18 or 20.
 */
package com.lanmenix.base.util;

/**
 * Text sizes of the shop's lists and details, in sp.
 */
public class TextSizeConfig {
    /**
     * Each name is its own compile-time constant and is copied into the code that reads it. A
     * changed value therefore reaches users only once they are rebuilt, and it never changes a
     * synonym: PRICE_SIZE and price are separate 16s.
     */
    public static final int actPriceTextSize = 20;
    public static final int bodyTextSize = 14;
    /**
     * Caption, tag, date, footer, index and timer sizes are all 10.
     */
    public static final int CAPTION_SIZE = 10;
    public static final int CHINA_ACTION = 14;
    public static final int COMPLETION = 12;
    public static final int contentTextSize = 14;
    public static final int couponPrice = 16;
    public static final int couponPriceTextSize = 16;
    public static final int crowdfundingTitle = 16;
    public static final int DATE_TEXT_SIZE = 10;
    public static final int DEFAULT_PRICE_SIZE = 16;
    public static final int DEFAULT_TAG_TEXT_SIZE = 10;
    public static final int DESCRIPTION = 12;
    public static final int DETAIL_TAG_TEXT_SIZE = 10;
    public static final int FILTER_TAG_SIZE = 10;
    public static final int FOOTER_TEXT_SIZE = 10;
    public static final int GOODS_TEXT_SIZE = 14;
    /**
     * Hint, label and small sizes are all 12.
     */
    public static final int HINT = 12;
    public static final int hintSize = 12;
    public static final int INDEX_TEXT_SIZE = 10;
    public static final int ITEM_TAG_SIZE = 10;
    public static final int LABEL_TEXT_SIZE = 12;
    public static final int labelSize = 12;
    public static final int labelTextSize = 12;
    /**
     * Body, normal, content, button and medium sizes are 14; title and price sizes are 16.
     */
    public static final int NORMAL = 14;
    public static final int PENDING_PRICE_SIZE = 16;
    public static final int price = 16;
    public static final int PRICE_SIZE = 16;
    public static final int PRICE_TEXT_SIZE = 16;
    public static final int SIZE_BODY = 14;
    public static final int SIZE_BUTTON = 14;
    public static final int SIZE_CAPTION = 10;
    /**
     * These are the largest values: 18 for the large sizes, and 20 for headline, special and act
     * prices.
     */
    public static final int SIZE_HEADLINE = 20;
    public static final int SIZE_LARGE = 18;
    public static final int SIZE_NORMAL = 14;
    public static final int SIZE_TITLE = 16;
    public static final int SMALL = 12;
    public static final int SMALL_TEXT_SIZE = 12;
    public static final int smallSize = 12;
    public static final int smallTextSize = 12;
    public static final int SPECIAL_PRICE_SIZE = 20;
    public static final int TAG_TEXT_SIZE = 10;
    public static final int TEXT_SIZE = 12;
    public static final int tagTextSize = 10;
    public static final int TEXT_SIZE_BODY = 14;
    public static final int TEXT_SIZE_HINT = 12;
    public static final int TEXT_SIZE_L = 18;
    public static final int TEXT_SIZE_LARGE = 18;
    public static final int TEXT_SIZE_LINK = 14;
    public static final int TEXT_SIZE_MEDIUM = 14;
    public static final int TEXT_SIZE_SMALL = 12;
    public static final int TEXT_SIZE_TITLE = 16;
    /**
     * textSize is 14 while TEXT_SIZE is 12, so the two names are not interchangeable.
     */
    public static final int textSize = 14;
    public static final int timerTextSize = 10;
    public static final int TITLE = 16;
    public static final int title = 16;
    public static final int TITLE_SIZE = 16;
    public static final int TITLE_TEXT_SIZE = 16;
    public static final int titleSize = 16;
    public static final int titleTextSize = 16;
}
