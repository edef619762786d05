/*
 * One coin change record as shown in the detail list. The same class also serves as a month title
 * row, told apart by adapterType. Its date and amount texts are formatted on first use and cached
 * in the public string fields.
 */
package com.rm.store.coins.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

/**
 * 金币明细实体
 */
public class CoinsDetailListEntity {
    /**
     * Positional format that puts a plus sign before non-negative amounts, so 0 shows as "+0".
     */
    public static final String POSITIVE_FORMAT = "+%1$d";

    /**
     * adapterType values: a title row (100001) or a normal record row (100002, the default).
     */
    public static final int TYPE_COINS_TITLE = 100001;
    public static final int TYPE_COINS = 100002;

    // 类型, 100001 - 标题、100002 - 正常item
    public int adapterType = TYPE_COINS;

    // 业务单号
    public String bizNo = "";

    // 业务类型
    public int bizType;

    // 签到类型文案
    public String integralDesc = "";

    // 变更类型
    public int changeType;

    // 积分变更时间
    public long createTime;

    // 积分变化数量
    public int integral;

    public String format2date = "";
    public String format4date = "";
    public String showIntegral = "";

    public String getFormat2Date() {
        // Formats once and caches the result; an empty cache means not yet computed.
        if (TextUtils.isEmpty(format2date)) {
            format2date = FormatUtil.formatDotDate(createTime);
        }
        return format2date;
    }

    public String getFormat4Date() {
        // The detail list presenter compares this month-year text to decide where a new title row
        // starts.
        if (TextUtils.isEmpty(format4date)) {
            format4date = FormatUtil.formatMonthYear(createTime);
        }
        return format4date;
    }

    // 正数带上 "+" 号
    public String getShowIntegral() {
        if (TextUtils.isEmpty(showIntegral)) {
            // Example: -5 stays "-5", 0 becomes "+0" and 30 becomes "+30".
            showIntegral = this.integral < 0 ? String.valueOf(this.integral) : String.format(POSITIVE_FORMAT, this.integral);
        }
        return showIntegral;
    }

}
