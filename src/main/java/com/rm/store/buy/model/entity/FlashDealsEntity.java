/*
 * Holds one flash-deals block: a tab code, three resolved colors, the product list and a shared
 * common block of raw settings. Each color getter returns its own field when it already holds a
 * 7-character value. Otherwise it derives a #RRGGBB string from the matching field of common,
 * expanding #RGB shorthand or falling back to a default, and stores the result so later calls
 * return it directly. The color getters therefore need common to be set whenever their field is
 * not yet 7 characters long. ContentBean works out the prices a product shows: a coupon price
 * replaces the activity price, and the crossed-out price prefers the MRP value.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import java.util.List;

public class FlashDealsEntity {

    public String tabCode = "";
    public String bgTitleColor = "";
    public String bgTagColor = "";
    public String bgPageColor = "";

    public List<ContentBean> content;
    public CommonBean common;

    /**
     * The cache test checks only the length, not a leading '#', so any 7-character value set here
     * is returned unchanged. Example: an empty field with common.titleColor "#ABC" yields and
     * stores "#AABBCC", while "ABCDEF" or "#ABCD" yields the default "#F2F2F2".
     */
    public String getBgTitleColor() {
        if (!TextUtils.isEmpty(bgTitleColor)
                && bgTitleColor.length() == 7) {
            // #FFFFFF
            return bgTitleColor;
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing title color falls back to the
        // default.
        if (TextUtils.isEmpty(common.titleColor)) {
            bgTitleColor = "#F2F2F2";
        } else {
            if (common.titleColor.startsWith("#")) {
                if (common.titleColor.length() == 7) {
                    // #AABBCC
                    bgTitleColor = common.titleColor;
                } else if (common.titleColor.length() == 4) {
                    // #ABC
                    char next1 = common.titleColor.charAt(1);
                    char next2 = common.titleColor.charAt(2);
                    char next3 = common.titleColor.charAt(3);

                    // Each shorthand digit is doubled, so "#1A3" becomes "#11AA33"; the characters
                    // are copied as they are, without any check that they are hex digits.
                    bgTitleColor = "#" + next1 + next1 + next2 + next2 + next3 + next3;
                } else {
                    bgTitleColor = "#F2F2F2";
                }

            } else {
                bgTitleColor = "#F2F2F2";
            }
        }
        return bgTitleColor;
    }


    /**
     * Same resolution as the title color, but from common.tagColor and with the default "#FE122F".
     */
    public String getBgTagColor() {
        if (!TextUtils.isEmpty(bgTagColor)
                && bgTagColor.length() == 7) {
            // #FFFFFF
            return bgTagColor;
        }

        if (TextUtils.isEmpty(common.tagColor)) {
            bgTagColor = "#FE122F";
        } else {
            if (common.tagColor.startsWith("#")) {
                if (common.tagColor.length() == 7) {
                    // #AABBCC
                    bgTagColor = common.tagColor;
                } else if (common.tagColor.length() == 4) {
                    // #ABC
                    char next1 = common.tagColor.charAt(1);
                    char next2 = common.tagColor.charAt(2);
                    char next3 = common.tagColor.charAt(3);

                    bgTagColor = "#" + next1 + next1 + next2 + next2 + next3 + next3;
                } else {
                    bgTagColor = "#FE122F";
                }

            } else {
                bgTagColor = "#FE122F";
            }
        }
        return bgTagColor;
    }

    /**
     * Same resolution again, from common.pageColor, with the default "#F2F2F2".
     */
    public String getBgPageColor() {
        if (!TextUtils.isEmpty(bgPageColor)
                && bgPageColor.length() == 7) {
            // #FFFFFF
            return bgPageColor;
        }

        if (TextUtils.isEmpty(common.pageColor)) {
            bgPageColor = "#F2F2F2";
        } else {
            if (common.pageColor.startsWith("#")) {
                if (common.pageColor.length() == 7) {
                    // #AABBCC
                    bgPageColor = common.pageColor;
                } else if (common.pageColor.length() == 4) {
                    // #ABC
                    char next1 = common.pageColor.charAt(1);
                    char next2 = common.pageColor.charAt(2);
                    char next3 = common.pageColor.charAt(3);

                    bgPageColor = "#" + next1 + next1 + next2 + next2 + next3 + next3;
                } else {
                    bgPageColor = "#F2F2F2";
                }

            } else {
                bgPageColor = "#F2F2F2";
            }
        }

        return bgPageColor;
    }


    /**
     * Raw display settings as received; the color fields may be empty, 7-character or shorthand
     * values, which the outer getters normalize.
     */
    public static class CommonBean {
        public String background = "";
        public String titleColor = "";
        public String tagColor = "";
        public String pageImg = "";
        public String pageColor = "";
        public String title = "";
    }

    /**
     * One product in the deal, with activity, original, MRP and optional coupon prices plus the
     * start and end times of the deal.
     */
    public static class ContentBean {
        public String actCode = "";
        public int productId;
        public String productName = "";
        public int skuId;
        public String skuName = "";
        public String skuSpec = "";
        public String skuColor = "";
        private String colorName = "";
        public String mainImage = "";
        public float actPrice;
        public float originPrice;
        public float mrpPrice;
        public Float useCouponPrice;
        public long startTime;
        public long endTime;

        /**
         * Joins the first color name and the spec with a space, e.g. skuColor "Black|Blue" with
         * skuSpec "8GB" gives "Black 8GB"; with no spec only "Black" is returned.
         */
        public String getColorAndSpec() {
            if (TextUtils.isEmpty(skuSpec)) {
                return getColorName();
            } else {
                return getColorName() + " " + skuSpec;
            }
        }

        /**
         * Computes the name lazily from skuColor and keeps it in colorName; once it is non-empty
         * it is never recomputed, so later changes to skuColor are not reflected. Only the first
         * '|'-separated segment is kept, e.g. "Red|Green" gives "Red".
         */
        public String getColorName() {
            if (TextUtils.isEmpty(colorName)) {
                // The pipe is escaped because split takes a regular expression, in which a bare
                // '|' means alternation.
                String[] colors = skuColor.split("\\|");
                if (colors.length == 0) {
                    colorName = "";
                } else {
                    if (colors.length == 1) {
                        colorName = colors[0];
                    } else {
                        // 只取第一个，后面的丢弃
                        colorName = colors[0];
                    }
                }
            }
            return colorName;
        }

        /**
         * The coupon price wins whenever hasCouponPrice holds, e.g. actPrice 999 with
         * useCouponPrice 899 returns 899.
         */
        public float getActPrice() {
            if (hasCouponPrice()) {
                return useCouponPrice;
            } else {
                return actPrice;
            }
        }

        /**
         * An MRP above zero always takes priority. Otherwise, with a coupon and no original price,
         * the activity price becomes the crossed-out price. Example: mrpPrice 0, originPrice 0,
         * actPrice 999, coupon 899 returns 999, shown against 899.
         */
        public float getOriginPrice() {
            if (mrpPrice > 0.0f) {
                return mrpPrice;
            } else if (hasCouponPrice() && originPrice <= 0) {
                return actPrice;
            }
            return originPrice;
        }

        /**
         * A null coupon price means no coupon; zero counts as a valid coupon price.
         */
        public boolean hasCouponPrice() {
            return useCouponPrice != null && useCouponPrice >= 0.0f;
        }

        /**
         * A crossed-out price is shown only when it is strictly higher than the displayed price;
         * with the example above, 999 > 899 gives true.
         */
        public boolean hasOriginPrice() {
            return getOriginPrice() > getActPrice();
        }
    }
}
