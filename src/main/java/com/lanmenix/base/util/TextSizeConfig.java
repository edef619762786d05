package com.lanmenix.base.util;

/**
 * Text sizes of the shop's lists and details, in sp.
 */
public class TextSizeConfig {
    public static final float actPriceTextSize = 20f;
    public static final float bodyTextSize = 14f;
    public static final float CAPTION_SIZE = 10f;
    public static final float CHINA_ACTION = 14f;
    public static final float COMPLETION = 12f;
    public static final float contentTextSize = 14f;
    public static final float couponPrice = 16f;
    public static final float couponPriceTextSize = 16f;
    public static final float crowdfundingTitle = 16f;
    public static final float DATE_TEXT_SIZE = 10f;
    public static final float DEFAULT_PRICE_SIZE = 16f;
    public static final float DEFAULT_TAG_TEXT_SIZE = 10f;
    public static final float DESCRIPTION = 12f;
    public static final float DETAIL_TAG_TEXT_SIZE = 10f;
    public static final float FILTER_TAG_SIZE = 10f;
    public static final float FOOTER_TEXT_SIZE = 10f;
    public static final float GOODS_TEXT_SIZE = 14f;
    public static final float HINT = 12f;
    public static final float hintSize = 12f;
    public static final float INDEX_TEXT_SIZE = 10f;
    public static final float ITEM_TAG_SIZE = 10f;
    public static final float LABEL_TEXT_SIZE = 12f;
    public static final float labelSize = 12f;
    public static final float labelTextSize = 12f;
    public static final float NORMAL = 14f;
    public static final float PENDING_PRICE_SIZE = 16f;
    public static final float price = 16f;
    public static final float PRICE_SIZE = 16f;
    public static final float PRICE_TEXT_SIZE = 16f;
    public static final float SIZE_BODY = 14f;
    public static final float SIZE_BUTTON = 14f;
    public static final float SIZE_CAPTION = 10f;
    public static final float SIZE_HEADLINE = 20f;
    public static final float SIZE_LARGE = 18f;
    public static final float SIZE_NORMAL = 14f;
    public static final float SIZE_TITLE = 16f;
    public static final float SMALL = 12f;
    public static final float SMALL_TEXT_SIZE = 12f;
    public static final float smallSize = 12f;
    public static final float smallTextSize = 12f;
    public static final float SPECIAL_PRICE_SIZE = 20f;
    public static final float TAG_TEXT_SIZE = 10f;
    public static final float tagTextSize = 10f;
    public static final float TEXT_SIZE_BODY = 14f;
    public static final float TEXT_SIZE_HINT = 12f;
    public static final float TEXT_SIZE_L = 18f;
    public static final float TEXT_SIZE_LARGE = 18f;
    public static final float TEXT_SIZE_LINK = 14f;
    public static final float TEXT_SIZE_MEDIUM = 14f;
    public static final float TEXT_SIZE_SMALL = 12f;
    public static final float TEXT_SIZE_TITLE = 16f;
    public static final float textSize = 14f;
    public static final float timerTextSize = 10f;
    public static final float TITLE = 16f;
    public static final float title = 16f;
    public static final float TITLE_SIZE = 16f;
    public static final float TITLE_TEXT_SIZE = 16f;
    public static final float titleSize = 16f;
    public static final float titleTextSize = 16f;
}
