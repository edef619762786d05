/*
 * Holds a limited-time discount and derives its display values. The gradient colours are
 * normalized to seven-character "#RRGGBB" strings with fixed defaults. The start and end times are
 * formatted through FormatUtil. The original price is actPrice plus offerAmount, added by
 * DecimalArithmetic. The private fields cache these results on first use, so later changes to the
 * source fields are not reflected once a cache is filled.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;

/**
 * 限时折扣
 */
public class SkuLimitOfferEntity {

    /**
     * 活动编码
     */
    public String actCode = "";
    /**
     * 促销类型
     */
    public int promotionType;
    /**
     * 截止时间
     */
    public long endTime;
    /**
     * 起始颜色
     */
    public String bgColorStart = "";
    /**
     * 结束颜色
     */
    public String bgColorEnd = "";
    /**
     * 标题图片
     */
    public String titleImage = "";
    /**
     * 背景图片
     */
    public String backgroundImage = "";
    /**
     * 副标题1
     */
    public String subtitleOne = "";
    /**
     * 副标题2
     */
    public String subtitleTwo = "";
    /**
     * 倒计时背景图片
     */
    public String countdownBackgroundImage = "";
    /**
     * 活动状态
     */
    public int actStatus;
    /**
     * 是否隐藏倒计时
     */
    public boolean isHideCountdown;
    /**
     * 起始时间
     */
    public long startTime;
    /**
     * 通知时间
     */
    public long noticeTime;
    /**
     * 活动金额
     */
    public float actPrice;
    /**
     * 优惠金额
     */
    public float offerAmount;
    /**
     * skuId
     */
    public String skuId = "";
    /**
     * [颜色]
     */
    private String startColor = "";
    /**
     * [颜色]
     */
    private String endColor = "";
    /**
     * The formatted start and end times are filled lazily by getOfferStartTime and
     * getOfferEndTime.
     */
    private String startTimeFormat = "";
    private String endTimeFormat = "";

    /**
     * 获取开始颜色字符
     */
    public String getStartColor() {
        // A cached value is reused only when it has seven characters. Every value assigned below
        // has seven characters, since bgColorStart is copied only at length 7 and the default and
        // the expansion are both seven long.
        if (!TextUtils.isEmpty(startColor) && startColor.length() == 7) {
            return startColor;
        }

        if (TextUtils.isEmpty(bgColorStart)) {
            startColor = "#FF4D64";
        } else {
            // Only values starting with "#" are used. Seven characters are copied as is, and four
            // characters are expanded by doubling each digit, so "#f0a" becomes "#ff00aa". Any
            // other length falls back to the default. The characters are not checked to be hex
            // digits.
            if (bgColorStart.startsWith("#")) {
                if (bgColorStart.length() == 7) {
                    startColor = bgColorStart;
                } else if (bgColorStart.length() == 4) {
                    char pr = bgColorStart.charAt(1);
                    char pg = bgColorStart.charAt(2);
                    char pb = bgColorStart.charAt(3);
                    startColor = "#" + pr + pr + pg + pg + pb + pb;
                } else {
                    startColor = "#FF4D64";
                }
            } else {
                startColor = "#FF4D64";
            }
        }
        return startColor;
    }

    /**
     * 获取结束颜色
     */
    public String getEndColor() {
        // Same rules as getStartColor, with its own default.
        if (!TextUtils.isEmpty(endColor) && endColor.length() == 7) {
            return endColor;
        }

        if (TextUtils.isEmpty(bgColorEnd)) {
            endColor = "#FA3239";
        } else {
            if (bgColorEnd.startsWith("#")) {
                if (bgColorEnd.length() == 7) {
                    endColor = bgColorEnd;
                } else if (bgColorEnd.length() == 4) {
                    char pr = bgColorEnd.charAt(1);
                    char pg = bgColorEnd.charAt(2);
                    char pb = bgColorEnd.charAt(3);
                    endColor = "#" + pr + pr + pg + pg + pb + pb;
                } else {
                    endColor = "#FA3239";
                }
            } else {
                endColor = "#FA3239";
            }
        }

        return endColor;
    }

    /**
     * 获取开始时间
     */
    public String getOfferStartTime() {
        // If the formatter returns an empty string, formatting is retried on the next call.
        if (TextUtils.isEmpty(startTimeFormat)) {
            startTimeFormat = FormatUtil.formatMonthDayYearTimeAbbr(startTime);
        }
        return startTimeFormat;
    }

    /**
     * 结束时间
     */
    public String getOfferEndTime() {
        if (TextUtils.isEmpty(endTimeFormat)) {
            endTimeFormat = FormatUtil.formatMonthDayYearTimeAbbr(endTime);
        }
        return endTimeFormat;
    }

    /**
     * 获取原价 actPrice+offerAmount
     */
    public String getOriginalPriceDecimalFormat() {
        // For example, actPrice 899 and offerAmount 100 describe an original price of 999, which
        // addAsString returns as text.
        return DecimalArithmetic.addAsString(actPrice, offerAmount);
    }
}
